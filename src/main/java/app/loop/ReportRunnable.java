package app.loop;

import app.report.VideoRenderListener;
import media.player.api.VideoInfoSource;

/**
 * The report loop of a recorder (kind 2, target: the VideoRenderListener): once a second, while the
 * listener runs, it samples the source's bytes and keeps the bitrate since the last sample.
 */
public final class ReportRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ReportRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        VideoRenderListener listener = (VideoRenderListener) target;
        while (listener.running) {
            VideoInfoSource source = listener.source;
            long now = System.currentTimeMillis();
            if (source != null) {
                long bytes = source.getReceivedBytes();
                if (listener.lastReportTime > 0 && now > listener.lastReportTime) {
                    listener.lastBitrate = (bytes - listener.totalBytes) * 8000L / (now - listener.lastReportTime);
                }
                listener.totalBytes = bytes;
            }
            listener.lastReportTime = now;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
