/*
 * A mutable holder from which KsDrawAdCallback reads the current draw loader.
 */
package app.task;

import com.bytedance.msdk.adapter.ks.KsDrawLoader;

public final class DrawLoaderHolder {
  public KsDrawLoader loader;
}
