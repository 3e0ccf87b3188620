/*
 * Immutable value object for audio volume reporting settings, compared field by field in equals
 * and hashCode and printed by toString.
 */
package medialive;

import androidx.media3.common.util.a_2;

/**
 * Audio volume report configuration
 */
public final class LiveAudioVolumeConfig {

  /**
   * Whether volume reporting is enabled
   */
  public final boolean enableReport;

  /**
   * Interval at which the volume is reported
   */
  public final long interval;

  /**
   * Smoothing value
   */
  public final long smooth;

  /**
   * Whether voice activity detection is reported
   */
  public final boolean reportVad;

  /**
   * Parameter order differs from field order: reportVad comes before smooth.
   */
  public LiveAudioVolumeConfig(boolean enableReport, long interval, boolean reportVad, long smooth) {
    this.enableReport = enableReport;
    this.interval = interval;
    this.smooth = smooth;
    this.reportVad = reportVad;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    // instanceof suffices because the class is final, so no subclass can break symmetry.
    if (!(other instanceof LiveAudioVolumeConfig)) return false;

    LiveAudioVolumeConfig liveAudioVolumeConfig = (LiveAudioVolumeConfig) other;
    if (this.enableReport != liveAudioVolumeConfig.enableReport) return false;
    if (this.interval != liveAudioVolumeConfig.interval) return false;
    if (this.smooth != liveAudioVolumeConfig.smooth) return false;
    if (this.reportVad != liveAudioVolumeConfig.reportVad) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    // Folds the four fields in declaration order starting from enableReport; reportVad's hash is
    // added last with no multiplier, so reordering these steps changes the hash values.
    int result = Boolean.hashCode(enableReport) * 31;
    result = a_2.e(result,31,interval);
    result = a_2.e(result,31,smooth);
    return Boolean.hashCode(reportVad) + result;
  }

  @Override
  public final String toString() {
    // Fields print in declaration order, smooth before reportVad, unlike the constructor's order.
    StringBuilder b = new StringBuilder("SDKMediaLiveAudioVolumeConfig(enableReport=");
    b.append(this.enableReport);
    b.append(", interval=");
    b.append(this.interval);
    b.append(", smooth=");
    b.append(this.smooth);
    b.append(", reportVad=");
    b.append(this.reportVad);
    b.append(")");
    return b.toString();
  }
}
