package agora.common;

import app.network.RequestConfig;
import servertime.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 后台调度任务封装
 * 功能：通过定时器触发预设的任务逻辑
 */
public final class BackgroundTask extends TimerTask {
    /**
     * kind selects the branch in run and fixes the type payload must have. A payload of another
     * type fails the cast.
     */
    public final int kind;

    public final Object payload;

    public BackgroundTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        // 0 resends queued reports; the other kinds (1 flushes engine logs, 2 builds or refreshes
        // the watermark, 3 notifies the network state, any other value applies a pending room key)
        // wait in src/pending/java under this name.
        switch (this.kind) {
            case 0:
                // 逐条补发队列中的上报数据，遇到失败即停止
                final ReplyCallback replyCallback = (ReplyCallback) payload;
                ConcurrentHashMap data;
                do {
                    synchronized (replyCallback.queueLock) {
                        int glFlag = GlContext.flag;
                        // Peek, not poll, keeps the entry queued until it is accepted, so a failed
                        // send retries the same entry on the next run.
                        data = (ConcurrentHashMap) replyCallback.queue.peekFirst(); //获取队列第一个数据 但不出队
                    }
                    //尝试构建请求，并修改对应参数
                    final String time = (String) data.get("time");
                    // The previous time moves to retryTime, and time becomes the current epoch
                    // seconds; for example, 12345678 ms gives 12345.
                    data.put("time", String.valueOf(SyncTimeHolder.state.currentTimeMillis() / 1000));
                    data.put("retryTime", time);
                    final StringBuilder sb = new StringBuilder();
                    final ArrayList<String> arrayList = replyCallback.signKeys;
                    // The signature input is the signKeys values joined in list order with no
                    // separator. Because time changed above, the sign must be rebuilt here. A
                    // missing key contributes the text null.
                    for (final String s2 : arrayList) {
                        sb.append((String) data.get(s2));
                    }
                    data.put("sign", SignUtil.sign(sb.toString()));
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("User-Agent", (String) data.get("User-Agent"));
                    final int code = new RequestConfig("https://sla-media.example/api/media/slalog", data, hashMap).execute().code;

                    // Both 200 and 0 count as delivered.
                    if (code == 200 || code == 0) {
                        final String s = (String) data.get("msgID");
                        final String s3 = (String) data.get("type");

                        int glFlag2 = GlContext.flag;
                        // 成功后，移除队头元素
                        synchronized (replyCallback.queueLock) {
                            final ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) replyCallback.queue.pollFirst();
                        }
                    } else {
                        final String msgID = (String) data.get("msgID");
                        replyCallback.pendingCount();
                        int glFlag3 = GlContext.flag;
                        // Any other code stops the loop and leaves the entry at the head for the
                        // next timer run.
                        break;
                    }
                }
                while (replyCallback.pendingCount() > 0);

                // The timer is cancelled and running is cleared only when the queue is fully
                // drained. After a failure with entries left, the timer keeps firing.
                if (replyCallback.pendingCount() == 0) {
                    synchronized (replyCallback.timerLock) {
                        Objects.toString(replyCallback.timer);
                        if (replyCallback.timer != null) {
                            replyCallback.timer.cancel();

                        }
                        replyCallback.timer = null;
                    }
                    replyCallback.running = false;
                }
                break;
            default:
                break;
        }
    }

}
