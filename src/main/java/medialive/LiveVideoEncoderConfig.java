/*
 * Immutable value object for video encoding size, frame rate and bit rate, with field-by-field
 * equality, hashing and a readable toString.
 */
package medialive;

import androidx.media3.common.util.a_2;

/**
 * Video encoder configuration
 */
public final class LiveVideoEncoderConfig {

  /**
   * Encoding resolution width
   */
  public final long encodeWidth;

  /**
   * Encoding resolution height
   */
  public final long encodeHeight;

  /**
   * Encoding frame rate
   */
  public final long videoFps;

  /**
   * Encoding bit rate
   */
  public final long videoBitRate;

  /**
   * Arguments follow field order: width, height, frame rate, then bit rate.
   */
  public LiveVideoEncoderConfig(long encodeWidth, long encodeHeight, long videoFps, long videoBitRate) {
    this.encodeWidth = encodeWidth;
    this.encodeHeight = encodeHeight;
    this.videoFps = videoFps;
    this.videoBitRate = videoBitRate;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    // instanceof suffices because the final class has no subclasses to break symmetry.
    if (!(other instanceof LiveVideoEncoderConfig)) return false;

    LiveVideoEncoderConfig liveVideoEncoderConfig = (LiveVideoEncoderConfig) other;
    // All four longs are compared with ==, so two configs match only when every field matches.
    if (this.encodeWidth != liveVideoEncoderConfig.encodeWidth) return false;
    if (this.encodeHeight != liveVideoEncoderConfig.encodeHeight) return false;
    if (this.videoFps != liveVideoEncoderConfig.videoFps) return false;
    if (this.videoBitRate != liveVideoEncoderConfig.videoBitRate) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    // Folds the fields in declaration order from encodeWidth; videoBitRate's hash is added last
    // with no multiplier, so reordering these steps changes the hash values.
    int result = Long.hashCode(encodeWidth) * 31;
    result = a_2.e(result,31,encodeHeight);
    result = a_2.e(result,31,videoFps);
    return Long.hashCode(videoBitRate) + result;
  }

  @Override
  public final String toString() {
    StringBuilder b = new StringBuilder("SDKMediaLiveVideoEncoderConfig(encodeWidth=");
    b.append(this.encodeWidth);
    b.append(", encodeHeight=");
    b.append(this.encodeHeight);
    b.append(", videoFPS=");
    b.append(this.videoFps);
    b.append(", videoBitRate=");
    b.append(this.videoBitRate);
    b.append(")");
    return b.toString();
  }
}
