/*
 * Runs the Android side of an instant-messaging client on top of a native core. It is one
 * process-wide object that connects, authenticates, keeps the link alive, sends and receives
 * protobuf packets, and reconnects using stepped waits. init starts four HandlerThreads: control
 * (connect, auth, disconnect, listener fields, state callbacks), receive (message receiver
 * callbacks), send (outgoing packets, send timeouts, send callbacks) and ping-pong (keepalive and
 * probe timers); most entry points only post work to one of them. login stores credentials and
 * connects, and a CONNECTED state from the native layer then triggers auth(); a successful auth
 * starts pings and resends queued messages, while timeouts, server closes, kicks and network loss
 * all lead to disconnect(), and the DISCONNECTED state schedules connectRunable. init must run
 * first in the main process, because with null handlers the listener setters and posts do nothing.
 */
package com.galravan.photon.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.galravan.photon.im.core.gen.AuthCallbackCross;
import com.galravan.photon.im.core.gen.ConnectStateCross;
import com.galravan.photon.im.core.gen.ConnectStateListenerCross;
import com.galravan.photon.im.core.gen.DBModeCross;
import com.galravan.photon.im.core.gen.IMClientCross;
import com.galravan.photon.im.core.gen.NativeIMClient;
import com.galravan.photon.im.core.gen.IMDatabaseCross;
import com.galravan.photon.im.core.gen.PacketReceiverCross;
import com.galravan.photon.im.core.gen.ReceivePongListenerCross;
import com.galravan.photon.im.core.gen.SendPacketCallbackCross;
import com.galravan.photon.im.core.gen.SyncEventCross;
import com.galravan.photon.im.core.gen.SyncEventListenerCross;
import com.galravan.photon.im.core.impl.IMTraceLogUtilListenerImpl;
import com.galravan.photon.im.dns.IMDNSConfig;
import com.galravan.photon.im.messagebody.PelleLixAudioBody;
import com.galravan.photon.im.messagebody.PelleLixBaseBody;
import com.galravan.photon.im.messagebody.PelleLixCustomBody;
import com.galravan.photon.im.messagebody.PelleLixFileBody;
import com.galravan.photon.im.messagebody.PelleLixImageBody;
import com.galravan.photon.im.messagebody.PelleLixLocationBody;
import com.galravan.photon.im.messagebody.PelleLixTextBody;
import com.galravan.photon.im.messagebody.PelleLixVideoBody;
import com.galravan.photon.im.protocol.AudioMsgData;
import com.galravan.photon.im.protocol.Auth;
import com.galravan.photon.im.protocol.Badge;
import com.galravan.photon.im.protocol.CoordinateSystem;
import com.galravan.photon.im.protocol.CustomMsg;
import com.galravan.photon.im.protocol.DelGMsg;
import com.galravan.photon.im.protocol.DelMsg;
import com.galravan.photon.im.protocol.Disconnect;
import com.galravan.photon.im.protocol.FileMsgData;
import com.galravan.photon.im.protocol.GMsg;
import com.galravan.photon.im.protocol.HashAlg;
import com.galravan.photon.im.protocol.ImStatLogConfig;
import com.galravan.photon.im.protocol.ImTraceConfig;
import com.galravan.photon.im.protocol.ImageMsgData;
import com.galravan.photon.im.protocol.IndicatorFilter;
import com.galravan.photon.im.protocol.JoinRoom;
import com.galravan.photon.im.protocol.LocationMsgData;
import com.galravan.photon.im.protocol.Msg;
import com.galravan.photon.im.protocol.MsgRead;
import com.galravan.photon.im.protocol.PBPacket;
import com.galravan.photon.im.protocol.PBPacket.DataCase;
import com.galravan.photon.im.protocol.QuitRoom;
import com.galravan.photon.im.protocol.RawMsgData;
import com.galravan.photon.im.protocol.RecallGMsg;
import com.galravan.photon.im.protocol.RecallMsg;
import com.galravan.photon.im.protocol.RoomMsg;
import com.galravan.photon.im.protocol.TextMsgData;
import com.galravan.photon.im.protocol.VideoMsgData;
import com.galravan.photon.im.statistic.IMEventStatistic;
import com.galravan.photon.im.utils.AppContext;
import com.galravan.photon.im.utils.DeviceIdUtil;
import com.galravan.photon.im.utils.DeviceUtils;
import com.galravan.photon.im.utils.LogUtil;
import com.galravan.photon.im.utils.NetUtil;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import httpdns.HttpDnsManager;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringUtils;

/**
 * Declared final with a private constructor and reached only through getInstance, so every caller
 * shares one connection state, one set of listener fields and the same four handler threads.
 */
public final class PelleLixClient {
    /**
     * Message codes. SEND_PINGPACKET, CHECK_PONGPACKET, SEND_PROBE_PACKET and CHECK_PROBE_PACKET
     * are handled by pingPongCallBack. The SET_* codes and CHECK_AUTHPACKET are handled by
     * handlerCallback. Each Handler has its own queue, so equal numbers on the two handlers do not
     * interfere.
     */
    private static final int SEND_PINGPACKET = 0x1;
    private static final int CHECK_PONGPACKET = 0x2;
    private static final int CHECK_AUTHPACKET = 0x3;
    private static final int SET_IM_STATE_LISTENER = 0x7;
    private static final int SET_IM_SYNC_LISTENER = 0x8;
    private static final int SET_IM_RESEND_CALLBACK = 0x9;
    private static final int SET_IM_MESSAGE_RECEIVER = 0x0a;
    private static final int SET_IM_EXCEPTION_LISTENER = 0x0b;
    private static final int SEND_PROBE_PACKET = 0x5;
    private static final int CHECK_PROBE_PACKET = 0x6;

    /**
     * Keys of the protobuf inter_extra map. The send paths write the same strings as literals (for
     * example "history" and "save_msg"), while getInterExtraMap reads them through these
     * constants, so renaming a key means changing both places.
     */
    private static final String INTER_EXTRA_HISTORY = "history";
    private static final String INTER_EXTRA_PUSH = "push";
    private static final String INTER_EXTRA_AUTO_INC_UNREAD_COUNT = "auto_inc_unread_count";
    private static final String INTER_EXTRA_SAVE_MSG = "save_msg";
    private static final String INTER_EXTRA_AUTO_UPDATE_SESSION_ORDERID = "auto_update_session_orderid";
    private static final String INTER_EXTRA_SRC_DESCRIPTION = "src_description";
    private static final String INTER_EXTRA_PROTOCOL_TYPE = "protocol_type";
    private static final String INTER_EXTRA_MARK_RESEND = "is_retry_msg";
    private static final String INTER_EXTRA_REMAIN_HISTORY = "remain_history";
    /**
     * Upper bound used by isNetAccessible. While the system reports no network, it still answers
     * true for counter values 0 through 2000, which allows up to 2001 offline reconnect schedules
     * before reconnects pause.
     */
    private final int CONNECT_RETRY_COUNT = 2000;
    /**
     * Keepalive timings are in seconds, and callers multiply by 1000 for Handler delays. With the
     * defaults, a ping goes out every 50 s and its pong must arrive within 15 s; getPingInterval
     * raises any custom interval below 20 to 20.
     */
    public static final int PING_INTREVAL_DEFAULT = 50;
    public static final int PONG_TIMEOUT_DEFALUT = 15;
    public static final int PING_INTERVAL_MIN = 20;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * client to other threads.
     */
    private static volatile PelleLixClient instance;
    public static String outDeviceId;
    private Context context;
    private IMClientCross _imClientCross;
    /**
     * Replaced on each login by innerPelleLixMessageReceiver and registered there for twelve
     * packet kinds; logout removes all native receivers.
     */
    private PacketReceiverCross _packetReceiverCross;
    /**
     * Set only by attachUserId. getChatWith compares received one-to-one packets against it,
     * whereas innersendMessage and the delete-notice path compare against authUserId.
     */
    private String currentUserId;
    /**
     * Written on the control thread through SET_* messages, except the exception listener, and
     * cleared by logout's removeAllCallback. An app must therefore set them again after logging
     * out.
     */
    private PelleLixStateListener pelleLixStateListener;
    private PelleLixSyncEventListener pelleLixSyncEventListener;
    private PelleLixMessageReceiver pelleLixMessageReceiver;
    private PelleLixExceptionListener pelleLixExceptionListener;
    /**
     * Stored by login. auth() refuses to build a packet while either is empty, and the network
     * receiver ignores connectivity changes until both are set.
     */
    private String authUserId;
    private String authToken;
    private Map<String, String> authExtraData;
    /**
     * Created by init only when the process name equals the package name. In any other process
     * these stay null, so postRunable, sendMessage and removeMessages return without effect, and
     * the send methods report their "No init" error codes.
     */
    private Handler handler;
    private HandlerThread processThread;
    private Handler recvHandler;
    private HandlerThread recvThread;
    private Handler sendHandler;
    private HandlerThread sendThread;

    private String appId;
    /**
     * Replaced by connect() with the address Referee picks before each native connect. Traces and
     * the Referee success and failure reports read it to name the current attempt's host and port.
     */
    private volatile Address currentAddress = new Address("default_Address", 8001);

    /**
     * isAuthSuccess gates sending. It becomes true only after an auth reply with ec 0 and becomes
     * false on disconnect(), the DISCONNECTED state or logout. isOpenSupportGroup is set by
     * supportGroup and adds group_switch to every later auth packet. isConnecting is set by
     * connectRunable and cleared at CONNECTED or DISCONNECTED; foreground and network-change
     * reconnects skip while it is set.
     */
    private volatile boolean isAuthSuccess = false;
    private volatile boolean isOpenSupportGroup = false;
    private volatile boolean isConnecting = false;

    /**
     * Cause of the current or pending reconnect. It is sent as reconnect_reason in the next auth
     * packet and cleared by an auth reply whose ec is not -1. Each trigger writes its own tag, so
     * the last writer before auth wins; the error branch of the state listener only fills it when
     * it is empty.
     */
    private volatile String reconnectReason;

    private Handler pingPongHander;
    private HandlerThread pingPongThread;

    private Handler.Callback pingPongCallBack;
    private Handler.Callback handlerCallback;

    static {
        // Runs in the static initializer, so the native library is loaded before the constructor
        // calls IMClientCross.GetInstance().
        NativeIMClient.loadLibrary("photon_im_jni");
    }

    /**
     * Shared reconnect task. Posting the same instance lets removeRunable cancel a pending
     * reconnect, and the first line drops any copies still queued. Each run stops keepalive,
     * connects, and counts the attempt against the current retry level. When that count reaches
     * the level's maximum, the level rises: level 0 allows one attempt, so after the first run the
     * level becomes 1, and after two more runs it becomes 2.
     */
    private final Runnable connectRunable = new Runnable() {
        @Override
        public void run() {
            PelleLixClient.getInstance().removeRunable(handler, connectRunable);
            // Stopping keepalive first keeps a CHECK_PONGPACKET from the old link from firing
            // during the new attempt and forcing a ping_timeout disconnect.
            stopPingPacket("reconnect");
            isConnecting = true;
            connect();
            autoRetryLevelStep[currentRetryLevel].currentRetryCount++;

            if (autoRetryLevelStep[currentRetryLevel].currentRetryCount
                    >= autoRetryLevelStep[currentRetryLevel].maxRetryCount) {
                // Index 6 is the last entry of autoRetryLevelStep. Its maxRetryCount is 0, so the
                // count check is true on every run at that level; this branch then only logs, and
                // the 32 s wait repeats.
                if (currentRetryLevel < 6) {
                    currentRetryLevel++;
                    LogUtil.e("PIM_CONN", String.format("Auto Connect retry level increase to %d", currentRetryLevel));
                } else {
                    LogUtil.e("PIM_IM", "Auto Connect at highest level");
                }
            }
        }
    };


    private boolean isOnceAuth = false;

    /**
     * Last state reported by the native layer. foregroundProbe skips its reconnect while this is
     * CONNECTED.
     */
    private ConnectStateCross currentConnectState = ConnectStateCross.CONNECTING;

    /**
     * Native callback for each connection state change. It records the state, reports the duration
     * of finished attempts, and drives the reconnect loop: CONNECTED posts auth, DISCONNECTED
     * schedules connectRunable after the current level's wait, and the error and server-close
     * states tear the link down through disconnect().
     */
    private final ConnectStateListenerCross connectStateListener = new ConnectStateListenerCross() {
        @Override
        public void method(ConnectStateCross state, long timeUsed, String description) {
            currentConnectState = state;
            // Only finished attempts that have a measured time are reported; CONNECTING has no
            // outcome yet.
            if (timeUsed > 0 && state != ConnectStateCross.CONNECTING) {
                String connectResult = state == ConnectStateCross.CONNECTED ? "true" : "false";
                Report.getInstance().reportConnect(connectResult, timeUsed);
            }
            switch (state) {
                case CONNECTING:
                    LogUtil.i("PIM_CONN", "CONNECTING");
                    invokePelleLixStateListener(IM_STATE_CONNECTING, -1, "connecting");
                    break;
                case CONNECTED:
                    LogUtil.i("PIM_CONN", "CONNECTED");
                    // Tells Referee the current address worked, before auth has even run.
                    Referee.getInstance().success(currentAddress);
                    Trace.getInstance().TraceSpanUser(authUserId, "start_auth", currentAddress.host, currentAddress.port);
                    // isOnceAuth records that a connection has succeeded at least once, and
                    // nothing in this class sets it back to false. Probe-timeout disconnects and
                    // foreground reconnects and probes require it, so those paths stay idle until
                    // the first successful connect.
                    isOnceAuth = true;
                    // Auth runs on the control thread instead of inside this native callback, so
                    // it is ordered with login, logout and disconnect, which post to the same
                    // handler.
                    PelleLixClient.getInstance().postRunable(handler, new Runnable() {
                        @Override
                        public void run() {
                            auth();
                        }
                    }, 0);
                    break;
                case CONNECTFAILED:
                    LogUtil.i("PIM_CONN", "CONNECTFAILED");
                    // Only records the cause here; this branch schedules no reconnect.
                    reconnectReason = "connect_timeout";
                    break;
                case DISCONNECTING:
                    LogUtil.i("PIM_CONN", "DISCONNECTING");
                    break;
                case DISCONNECTED:
                    LogUtil.i("PIM_CONN", "DISCONNECTED");
                    Trace.getInstance().TraceSpanUser(authUserId, "connect_failed", currentAddress.host, currentAddress.port,
                            description);
                    // Logout, auth failure (403/404) and kicks (409) set forbiddenAutoConnect. The
                    // branch then stops before touching the retry state, and no reconnect is
                    // scheduled.
                    isAuthSuccess = false;
                    if (forbiddenAutoConnect) {
                        return;
                    }
                    // A pending auth timeout would otherwise fire during the next connection and
                    // drop it as auth_timeout.
                    removeMessages(handler, CHECK_AUTHPACKET);
                    if (!forbiddenAutoConnect) {
                        Referee.getInstance().failed(currentAddress);
                    }
                    // Schedules the next attempt after the current level's wait (seconds times
                    // 1000). For a link that keeps failing, the waits are 0 s once, 1 s twice, 2 s
                    // eight times, 4 s 32 times, 8 s 64 times, 16 s 128 times, and 32 s for every
                    // attempt after that.
                    if (isNetAccessible()) {
                        LogUtil.i("PIM_CONN", String.format("Reconnect Delay %d Seconds", autoRetryLevelStep[currentRetryLevel].waitTime));
                        PelleLixClient.getInstance().postRunable(handler, connectRunable,
                                autoRetryLevelStep[currentRetryLevel].waitTime * 1000);
                    } else {
                        // With no accessible network, reconnects pause. They resume only when the
                        // network receiver sees the network return and clears pausedNetAvailable.
                        LogUtil.i("PIM_CONN", "Network Unavailable 1, Pause Reconnect");
                        pausedNetAvailable = true;
                    }
                    break;
                case ERRORDISCONNECT:
                case SERVERCLOSE:
                    LogUtil.i("PIM_INFO", "reconnectReason = " + reconnectReason);
                    LogUtil.i("PIM_INFO", "ERRORDISCONNECT");
                    // Keeps a cause that was set earlier, such as ping_timeout, instead of
                    // replacing it with the generic io_error or close_by_peer.
                    if (TextUtils.isEmpty(reconnectReason)) {
                        reconnectReason = "io_error";
                        if (state == ConnectStateCross.SERVERCLOSE) {
                            reconnectReason = "close_by_peer";
                        }
                    }
                    // Tears the native link down on the control thread; the reconnect itself comes
                    // from the DISCONNECTED branch.
                    disconnect();
                    break;
            }
            // Cleared only at a final outcome. During connecting, failure or error states, the
            // network and foreground triggers therefore cannot start a second attempt.
            if (currentConnectState == ConnectStateCross.CONNECTED
                    || currentConnectState == ConnectStateCross.DISCONNECTED) {
                isConnecting = false;
            }
        }
    };

    /**
     * Reacts to system connectivity changes, but only after login has stored both credentials.
     */
    private final NetUtil.NetChangeReceiver netChangeReceiver = new NetUtil.NetChangeReceiver() {
        @Override
        public void onNetworkChanged() {
            if (TextUtils.isEmpty(authToken) || TextUtils.isEmpty(authUserId)) {
                LogUtil.i("PIM_CONN", "AuthToken Or AuthUserId is Null");
                return;
            }

            // When the network returns, the retry level restarts at 0 and any pending probe check
            // is dropped, because a probe sent over the lost network says nothing about the new
            // one.
            isNetAvailable = NetUtil.isNetworkAvailable();
            if (isNetAvailable) {
                LogUtil.i("PIM_CONN", "NetworkChanged available " + "pausedNetAvailable " + (pausedNetAvailable ? "true" : "false") + " , forbiddenAutoConnect " + (forbiddenAutoConnect ? "true" : "false"));
                resetAutoRetryLevel();
                removeMessages(pingPongHander, CHECK_PROBE_PACKET);
                // Reconnects only if an earlier loss paused the loop, auto-connect is allowed, no
                // connect is in flight and the session is not authenticated. Otherwise any
                // existing schedule or connection simply continues.
                if (pausedNetAvailable && !forbiddenAutoConnect) {
                    pausedNetAvailable = false;
                    LogUtil.i("PIM_CONN", "Reconnect when network recover," + "isConnecting " + (isConnecting ? "true" : "false"));
                    if (!isConnecting && !isAuthSuccess) {
                        reconnectReason = "net_change";
                        PelleLixClient.getInstance().postRunable(handler, connectRunable, 0);
                    }
                }
                Trace.getInstance().TraceSpanUser(authUserId, "client_net_available", currentAddress.host, currentAddress.port);
            } else {
                LogUtil.e("PIM_CONN", "NetworkChanged Unavailable");
                // On network loss it pauses reconnects, closes the link, and tells the state
                // listener IM_STATE_NET_UNAVAILABLE with code -1.
                pausedNetAvailable = true;
                disconnect();
                invokePelleLixStateListener(IM_STATE_NET_UNAVAILABLE, -1, "net unavailable");
                Trace.getInstance().TraceSpanUser(authUserId, "client_net_unavailable", currentAddress.host, currentAddress.port);
            }
        }
    };
    /**
     * pausedNetAvailable is set when reconnects stop for lack of network, by the network receiver
     * or the DISCONNECTED branch, and cleared when the network returns or on logout.
     * isNetAvailable holds the last network state seen by the receiver or a probe timeout.
     * forbiddenAutoConnect blocks automatic reconnects after logout, auth failure and kicks, and
     * only inLogin clears it.
     */
    private volatile boolean pausedNetAvailable;
    private volatile boolean isNetAvailable = true;
    private volatile boolean forbiddenAutoConnect = false;
    /**
     * Default number of immediate re-pings after a missed pong before the link is dropped; the
     * CHECK_PONGPACKET handler uses it.
     */
    public static final int PINGPONG_TIMEOUT_RETRY_NUM = 2;
    private volatile int pongTimeOutRetryCount = 0;

    /**
     * true while a probe ping waits for its pong or its 3 s check. sendProbePacket checks it so
     * probes do not stack.
     */
    private volatile boolean isSendProbePacket = false;

    /**
     * Any pong clears both the keepalive check and a pending probe, because probes and keepalive
     * use the same native ping and their replies look the same. Resetting the retry count means
     * the next missed pong starts a fresh series.
     */
    private final ReceivePongListenerCross pongListener = new ReceivePongListenerCross() {
        @Override
        public void method() {
            Trace.getInstance().tracePong(authUserId);
            removeMessages(pingPongHander, CHECK_PONGPACKET);
            pongTimeOutRetryCount = 0;
            if (isSendProbePacket) {
                LogUtil.i("PIM_INFO", "Recv ProbePacket");
                removeMessages(pingPongHander, CHECK_PROBE_PACKET);
                isSendProbePacket = false;
            }
        }
    };
    /**
     * Number of offline reconnect allowances granted by isNetAccessible; resetAutoRetryLevel sets
     * it back to 0.
     */
    private AtomicInteger connectRetryCount = new AtomicInteger(0);

    /**
     * One step of the reconnect schedule. waitTime is the delay in seconds before each attempt at
     * this step, maxRetryCount is the number of attempts before moving to the next step, and
     * currentRetryCount is the number of attempts made so far.
     */
    public static class RETRY_LEVEL {
        int waitTime;

        int maxRetryCount;

        int currentRetryCount;

        public RETRY_LEVEL(int waitTime, int maxRetryCount, int currentRetryCount) {
            this.waitTime = waitTime;
            this.maxRetryCount = maxRetryCount;
            this.currentRetryCount = currentRetryCount;
        }
    }

    /**
     * Seven steps, indices 0 to 6. connectRunable never advances past index 6, so once reached
     * that level is left only through resetAutoRetryLevel.
     */
    RETRY_LEVEL[] autoRetryLevelStep = {new RETRY_LEVEL(0, 1, 0), new RETRY_LEVEL(1, 2, 0),
            new RETRY_LEVEL(2, 8, 0), new RETRY_LEVEL(4, 32, 0), new RETRY_LEVEL(8, 64, 0),
            new RETRY_LEVEL(16, 128, 0), new RETRY_LEVEL(32, 0, 0),};
    /**
     * Index into autoRetryLevelStep. It is reset to 0 by auth success, network return, foreground
     * entry and server Disconnect packets.
     */
    private volatile int currentRetryLevel = 0;

    /**
     * -1 means use the default. The ping, pong and retry getters read these on every use, so a
     * change applies to the next scheduling.
     */
    private int customPingInterval = -1;

    private int customPongTimeOut = -1;

    private int customPongTimeoutRetryNum = -1;

    /**
     * Receives results for sends that have no caller callback: rows loaded from the database and
     * resent after auth, and timeout-path messages queued with a null callback that are later
     * resent.
     */
    private PelleLixReSendCallback pelleLixReSendCallback;

    /**
     * Raw value from setDBMode. innersendMessage skips the local save only when it equals NO_DB,
     * and login passes it to PelleLixHelper.setUserInFo.
     */
    private int dbMode;
    public static final int NO_DB = 0;
    public static final int DB_SYNC = 1;
    public static final int DB_ASYNC = 2;

    public static final int IM_SERVER_TYPE_INLAND = 0;
    public static final int IM_SERVER_TYPE_OVERSEAS = 1;
    /**
     * Values for imState in PelleLixStateListener.onStateChange. The code argument is -1 for
     * connecting and network loss, 0 for auth success, and the server code for auth failures and
     * kicks.
     */
    public static final int IM_STATE_CONNECTING = 0;

    public static final int IM_STATE_AUTH_SUCCESS = 1;

    public static final int IM_STATE_AUTH_FAILED = 2;

    public static final int IM_STATE_KICK = 3;

    public static final int IM_STATE_NET_UNAVAILABLE = 4;

    /**
     * Values passed to PelleLixSyncEventListener.onSyncEvent; the sync bridge maps SYNCSTART and
     * SYNCEND to the first two.
     */
    public static final int SYNC_START = 0;
    public static final int SYNC_END = 1;
    public static final int SYNCT_IMEOUT = 2;

    /**
     * Code given to PelleLixExceptionListener when attachUserId or auth() finds a required value
     * empty.
     */
    public static final int IM_EXCEPTION_NULL_PARAM = 0;

    /**
     * Static so it can be set before getInstance. It receives exceptions, other than protobuf
     * parse errors, that are thrown while a received packet is handled.
     */
    public static PelleLixDebugFailedListener pelleLixDebugFailedListener;

    /**
     * Builds the two Handler callbacks and caches the native client. The handlers that use these
     * callbacks are created later by init.
     */
    private PelleLixClient() {
        // Runs on the pim_j_proc thread. Listener fields are assigned here so their writes are
        // ordered with the control work that reads them.
        handlerCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SET_IM_STATE_LISTENER:
                        pelleLixStateListener = (PelleLixStateListener) msg.obj;
                        break;
                    case SET_IM_SYNC_LISTENER:
                        pelleLixSyncEventListener = (PelleLixSyncEventListener) msg.obj;
                        break;

                    case SET_IM_RESEND_CALLBACK:
                        pelleLixReSendCallback = (PelleLixReSendCallback) msg.obj;
                        break;
                    case SET_IM_MESSAGE_RECEIVER:
                        pelleLixMessageReceiver = (PelleLixMessageReceiver) msg.obj;
                        break;

                    case SET_IM_EXCEPTION_LISTENER:
                        pelleLixExceptionListener = (PelleLixExceptionListener) msg.obj;
                        break;
                    // Fires 5000 ms after auth() sends its packet, unless the auth reply removed
                    // it first. The link is then dropped, and the DISCONNECTED path reconnects.
                    case CHECK_AUTHPACKET:
                        Trace.getInstance().TraceSpanUser(authUserId, "auth_timeout", currentAddress.host, currentAddress.port);
                        LogUtil.i("PIM_CONN", "Auth TimeOut, Disconnect");
                        reconnectReason = "auth_timeout";
                        disconnect();
                        break;
                    default:
                        break;
                }
                return true;
            }
        };
        // Keepalive and probe timers on the pim_pingpong thread.
        pingPongCallBack = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Each ping schedules the next one and arms a pong check. With the defaults:
                    // ping at 0 s, check at 15 s, next ping at 50 s; a pong before 15 s removes
                    // the check.
                    case SEND_PINGPACKET:
                        IMClientCross.GetInstance().SendPingPacket();
                        sendMessage(pingPongHander, SEND_PINGPACKET, null, getPingInterval() * 1000);
                        sendMessage(pingPongHander, CHECK_PONGPACKET, null, getPongTimeOut() * 1000);
                        Trace.getInstance().tracePing(authUserId);
                        break;
                    case CHECK_PONGPACKET:
                        LogUtil.i("PIM_INFO", "Ping TimeOut");
                        Trace.getInstance().TraceSpanUser(authUserId, "ping_timeout", currentAddress.host, currentAddress.port);
                        // Missed pong. With the default retry number 2, the first two timeouts
                        // send an immediate ping and re-arm the check, and the third consecutive
                        // timeout disconnects. With default timings: ping at 0 s, checks at 15 s,
                        // 30 s and 45 s, disconnect at 45 s.
                        if (pongTimeOutRetryCount < getPongTimeoutRetryCout()) {
                            // Removes the scheduled ping first, because the immediate ping
                            // schedules its own successor and would otherwise leave two pings
                            // queued.
                            removeMessages(pingPongHander, SEND_PINGPACKET);
                            sendMessage(pingPongHander, SEND_PINGPACKET, null, 0);
                            pongTimeOutRetryCount++;
                        } else {
                            LogUtil.i("PIM_INFO", "Ping TimeOut Twice，Disconnect");
                            removeMessages(pingPongHander, SEND_PINGPACKET);
                            removeMessages(pingPongHander, CHECK_PONGPACKET);
                            pongTimeOutRetryCount = 0;
                            reconnectReason = "ping_timeout";
                            disconnect();
                        }
                        break;
                    // A probe is a single ping with no follow-up. The separately scheduled
                    // CHECK_PROBE_PACKET judges the result.
                    case SEND_PROBE_PACKET:
                        IMClientCross.GetInstance().SendPingPacket();
                        break;
                    // The probe got no pong within 3 s. The link is dropped only if the network
                    // looks available, auto-connect is allowed and a connection has succeeded
                    // before; without a network, the network receiver handles the loss.
                    case CHECK_PROBE_PACKET:
                        LogUtil.i("PIM_INFO", "ProbePacket TimeOut");
                        isSendProbePacket = false;
                        isNetAvailable = NetUtil.isNetworkAvailable();
                        if (isNetAvailable && !forbiddenAutoConnect && isOnceAuth) {
                            LogUtil.i("PIM_INFO", "ProbePacket TimeOut,Disconnect");
                            reconnectReason = "probe_timeout";
                            disconnect();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        };
        _imClientCross = IMClientCross.GetInstance();
    }

    /**
     * errorCode is a negative local code for validation failures or -1 for a timeout; otherwise it
     * is the native result code. serverStatistics is the accompanying text. sentTimestamp is the
     * native callback's time value, or 0 for local failures.
     */
    public interface PelleLixSendCallback {
        void onSent(int errorCode, String serverStatistics, long sentTimestamp);
    }

    /**
     * Same result data plus chat type, peer and message id, because messages resent from the
     * database carry no original callback; sentTimestamp here is the time the result is delivered.
     */
    public interface PelleLixReSendCallback {
        void onSent(int errorCode, String serverStatistics, long sentTimestamp,
                    int chatType, String chatWith, String uuid);
    }

    /**
     * Class with empty default methods, so apps override only what they need. lt and lv come from
     * the packet's lt and lv fields, and room messages carry neither. Every method is called on
     * the pim_recv_thread.
     */
    public static class PelleLixMessageReceiver {
        public void onReceiveMessage(PelleLixMessage imMessage, String lt, long lv) {

        }

        public void onReceiveRecallMessage(PelleLixMessage imMessage, String lt, long lv) {

        }

        public void onReceiveReadMessage(PelleLixMessage imMessage, String lt, long lv) {

        }

        public void onReceiveDelMessage(PelleLixMessage imMessage, String lt, long lv) {

        }

        public void onReceiveRoomMessage(PelleLixMessage imMessage) {

        }
    }

    /**
     * Overridable hooks handed to PelleLixHelper; the defaults return empty strings or null.
     */
    public static class PelleLixCommonListener {
        public String onAppVersion() {
            return "";
        }

        @Deprecated
        public String onConnectHost() {
            return "";
        }

        public String onHttpReqHost() {
            return "";
        }

        public DefaultDomain getDefaultDomain() {
            return null;
        }
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids taking the lock once the
     * instance exists, and the second check stops two racing threads from each building a client.
     */
    public static PelleLixClient getInstance() {
        if (instance == null) {
            synchronized (PelleLixClient.class) {
                if (instance == null) {
                    instance = new PelleLixClient();
                }
            }
        }
        return instance;
    }

    /**
     * Turns on Java-side debug logging and native console output together.
     */
    public void openDebugLog() {
        LogUtil.OpenDebugLog();
        IMClientCross.GetInstance().EnableConsole(true);
    }

    public void init(Context context, String appId) {
        init(context, appId, null);
    }

    /**
     * AppContext and HTTP DNS are always initialized. Listeners, the network receiver and the four
     * threads are set up only in the process whose name equals the package name. inputDeviceId is
     * kept in the static outDeviceId.
     */
    public void init(Context context, String appId, String inputDeviceId) {
        outDeviceId = inputDeviceId;
        AppContext.init(context);
        HttpDnsManager.init(context, new IMDNSConfig());
        if (AppContext.getCurrentProcessName().equals(context.getPackageName())) {
            AppContext.setAppId(appId);
            NetUtil.init(context);
            this.context = context;
            this.appId = appId;
            IMEventStatistic.init(context);
            IMTraceLogUtilListenerImpl.init();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLife());
            IMClientCross.GetInstance().SetConnectStateChangeListener(connectStateListener);
            IMClientCross.GetInstance().SetReceivePongListener(pongListener);
            NetUtil.registerNetChangeReceiver(netChangeReceiver);

            // Four loopers: control work, receive callbacks, send work and keepalive timers. Each
            // has a single thread, so tasks posted to the same handler run in posting order.
            processThread = new HandlerThread("pim_j_proc");
            processThread.start();
            handler = new Handler(processThread.getLooper(), handlerCallback);

            recvThread = new HandlerThread("pim_recv_thread");
            recvThread.start();
            recvHandler = new Handler(recvThread.getLooper());

            sendThread = new HandlerThread("pim_send_thread");
            sendThread.start();
            sendHandler = new Handler(sendThread.getLooper());

            pingPongThread = new HandlerThread("pim_pingpong");
            pingPongThread.start();
            pingPongHander = new Handler(pingPongThread.getLooper(), pingPongCallBack);
        }
    }

    /**
     * Maps 1 to DBSYNC and 2 to DBASYNC, and any other value to NODB on the native side.
     */
    public void setDBMode(@DBMode int mode) {
        this.dbMode = mode;
        DBModeCross dbMode;
        switch (mode) {
            case DB_SYNC:
                dbMode = DBModeCross.DBSYNC;
                break;
            case DB_ASYNC:
                dbMode = DBModeCross.DBASYNC;
                break;
            default:
                dbMode = DBModeCross.NODB;
        }
        // Passes the mapped enum to the native client, whose local storage follows it.
        IMClientCross.GetInstance().SetDBMode(dbMode);
    }

    /**
     * In seconds. A value below 20, other than -1, is raised to 20 by getPingInterval: 10 gives
     * 20, 30 stays 30.
     */
    public void setCustomPingInterval(int customPingInterval) {
        this.customPingInterval = customPingInterval;
    }

    /**
     * In seconds. -1 restores the 15 s default; any other value is used unchanged.
     */
    public void setCustomPongTimeOut(int customPongTimeOut) {
        this.customPongTimeOut = customPongTimeOut;
    }

    /**
     * Number of immediate re-pings after a missed pong before disconnecting. 0 disconnects on the
     * first missed pong, and -1 restores the default of 2.
     */
    public void setCustomPongTimeoutRetryNum(int customPongTimeoutRetryNum) {
        this.customPongTimeoutRetryNum = customPongTimeoutRetryNum;
    }

    /**
     * Applied on the control thread. If init has not created the handler, the message is
     * discarded.
     */
    public void setPelleLixStateListener(PelleLixStateListener stateListener) {
        sendMessage(handler, SET_IM_STATE_LISTENER, stateListener, 0);
    }

    public void setPelleLixReSendCallback(PelleLixReSendCallback stateListener) {
        sendMessage(handler, SET_IM_RESEND_CALLBACK, stateListener, 0);
    }

    /**
     * Stored directly rather than through the control handler, so it takes effect before init. Its
     * callbacks run synchronously on whichever thread detected the problem.
     */
    public void setPelleLixExceptionListener(PelleLixExceptionListener stateListener) {
        this.pelleLixExceptionListener = stateListener;
    }

    public void setPelleLixServerType(@IMServerType int serverType) {
        PelleLixHelper.saveIMServerType(serverType);
    }

    private void connect(final String host, final int port) {
        this.postRunable(handler, new Runnable() {
            @Override
            public void run() {
                IMClientCross.GetInstance().Connect(host, port, 0x8);
            }
        }, 0);
    }

    /**
     * Asks Referee for an address on every attempt, so a redirect stored by processAp and the
     * failures recorded by the state listener affect the next target. Called on the control thread
     * by connectRunable and inLogin.
     */
    private void connect() {
        currentAddress = Referee.getInstance().getImAddress();
        IMClientCross.GetInstance().Connect(currentAddress.host, currentAddress.port, 0x8);
    }

    /**
     * Posted to the control thread so it runs after connect or auth work already queued there. It
     * clears the auth flag and stops keepalive before the native disconnect.
     */
    private void disconnect() {
        PelleLixClient.getInstance().postRunable(handler, new Runnable() {
            @Override
            public void run() {
                isAuthSuccess = false;
                stopPingPacket("disconnect");
                IMClientCross.GetInstance().Disconnect();
            }
        }, 0);
    }

    /**
     * forbiddenAutoConnect is set at once on the caller's thread, so a DISCONNECTED state arriving
     * before the posted cleanup cannot schedule a reconnect. The database is also closed
     * immediately.
     */
    public void logout() {
        forbiddenAutoConnect = true;
        detachUserId();
        PelleLixClient.getInstance().postRunable(handler, new Runnable() {
            @Override
            public void run() {
                isAuthSuccess = false;
                isNetAvailable = true;
                pausedNetAvailable = false;
                PelleLixHelper.clearSendingMessageQueue();
                // The native Disconnect runs here, before any login queued after this logout.
                IMClientCross.GetInstance().Disconnect();
                stopPingPacket("logout");
                // Clears the state, sync and message listeners; the exception listener and the
                // resend callback are kept.
                removeAllCallback();
                resetAutoRetryLevel();
                stopHandlerCallbacksAndMessages();
                // Unregisters every native packet receiver, so the next login's registration
                // starts from none.
                IMClientCross.GetInstance().RemoveAllPacketReceiver();
                Trace.getInstance().TraceSpanUser(authUserId, "start_logout", currentAddress.host, currentAddress.port);
            }
        }, 0);
    }

    /**
     * Posted to the control thread so it runs after any earlier logout cleanup that is still
     * queued there.
     */
    public void login(String authUserId, String authToken, Map<String, String> extraData) {
        PelleLixClient.getInstance().postRunable(handler, new Runnable() {
            @Override
            public void run() {
                inLogin(authUserId, authToken, extraData);
            }
        }, 0);
    }

    /**
     * Registers the packet receiver before connect() so packets arriving after auth have a
     * handler. reconnectReason is set after connect() but still reaches the first auth, because
     * auth is posted to this same thread by the CONNECTED callback and runs only after this method
     * returns.
     */
    private void inLogin(String authUserId, String authToken, Map<String, String> extraData) {
        this.authUserId = authUserId;
        this.authToken = authToken;
        this.authExtraData = extraData;
        forbiddenAutoConnect = false;
        PelleLixHelper.setUserInFo(authUserId, authToken, dbMode);
        innerPelleLixMessageReceiver();
        connect();
        Trace.getInstance().init(this.authToken, this.appId, this.authUserId);
        Trace.getInstance().TraceSpanUser(this.authUserId, "start_login", currentAddress.host, currentAddress.port);
        reconnectReason = "biz_init";
    }

    private void removeAllCallback() {
        pelleLixStateListener = null;
        pelleLixSyncEventListener = null;
        pelleLixMessageReceiver = null;
    }

    /**
     * Cancels a queued reconnect and a pending auth timeout on the control handler, then stops
     * tracing and reporting for the user.
     */
    private void stopHandlerCallbacksAndMessages() {
        if (handler != null) {
            removeRunable(handler, connectRunable);
            removeMessages(handler, CHECK_AUTHPACKET);
            Trace.getInstance().unInit();
            Report.detachUserId();
        }
    }

    /**
     * Closes any open database, then opens a per-user file in the app's files directory: for user
     * id u1 the path ends in cosmos/imdb_u1.db. The id also becomes currentUserId for getChatWith.
     * An empty id, an empty appId or no context (init not run in the main process) leaves the
     * database closed and reports IM_EXCEPTION_NULL_PARAM.
     */
    public void attachUserId(String peerUid) {
        IMDatabaseCross.GetInstance().Close();
        if (!TextUtils.isEmpty(peerUid) && !TextUtils.isEmpty(appId) && (context != null)) {
            this.currentUserId = peerUid;
            IMClientCross.GetInstance().SetCurrentUserId(peerUid);
            File documentDir = new File(context.getFilesDir(), "cosmos");
            if (!documentDir.exists()) {
                documentDir.mkdirs();
            }
            String imDbPath = documentDir.getAbsolutePath() + File.separator + "imdb_" + peerUid + ".db";
            IMDatabaseCross.GetInstance().Open(imDbPath);
            Report.attachUserId();
            IMEventStatistic.Report(context, appId, peerUid);
        } else {
            invokePelleLixExceptionListener(IM_EXCEPTION_NULL_PARAM, "attachUserId check : parameter illegal ");
        }
    }

    /**
     * Returns isAuthSuccess, which is true only from an auth reply with ec 0 until the next
     * disconnect or logout.
     */
    public boolean currentIMLoginStatus() {
        return isAuthSuccess;
    }

    public void detachUserId() {
        IMDatabaseCross.GetInstance().Close();
    }

    /**
     * Sends a one-off custom packet with history and save_msg set to 0, so the server is told not
     * to keep it. setOrSyncProto selects protocol_type sync (true) or set (false). It always takes
     * the timeout path, defaulting to 15000 ms when timeOut is 0 or less, and is tracked with chat
     * type 3 and the receiver id as peer. Returns the generated id, or null on bad input or
     * without init.
     */
    public String sendChannelMessage(String fromUserId, String toUserId, boolean setOrSyncProto, boolean isPush, long timeOut
            , PelleLixCustomBody customBody, PelleLixSendCallback sendCallback) {
        if (TextUtils.isEmpty(fromUserId) || TextUtils.isEmpty(toUserId) || customBody == null) {
            LogUtil.e("PIM_INFO", "sendChannelMessage Parameter is Null ");
            return null;
        }

        if (sendHandler == null) {
            LogUtil.e("PIM_INFO", "IM SDK No init Succ");
            return null;
        }
        String id = UUID.randomUUID().toString();
        Map<String, String> interExtra = new HashMap<>();
        interExtra.put("history", "0");
        interExtra.put("save_msg", "0");
        if (isPush) {
            interExtra.put("push", "1");
        } else {
            interExtra.put("push", "0");
        }

        if (setOrSyncProto) {
            interExtra.put("protocol_type", "sync");
        } else {
            interExtra.put("protocol_type", "set");
        }
        RawMsgData rawMsgData = RawMsgData.newBuilder().setArg1(customBody.arg1).setArg2(customBody.arg2).setData(
                ByteString.copyFrom(customBody.data)).setSize(customBody.size).build();
        CustomMsg customMsg = CustomMsg.newBuilder().setId(id).setFr(fromUserId).setTo(toUserId).setTime(System.currentTimeMillis())
                .setData(rawMsgData).putAllInterExtra(interExtra).build();
        PBPacket pbPacket = PBPacket.newBuilder().setCustomMsg(customMsg).build();
        if (pbPacket == null) {
            LogUtil.e("PIM_INFO", "PB Build Failed");
            return null;
        }
        this.sendPacketTimeout(3, toUserId, id, (timeOut <= 0 ? 5000 * 3 : timeOut), pbPacket.toByteArray(),
                sendCallback);
        return id;
    }

    /**
     * chatType 1 recalls a one-to-one message and 2 a group message, adding originMsgTime. Type 3
     * answers -203 "Custom No Support", and any other type leaves no packet and answers -203 "PB
     * Build Failed". The packet is sent at once on the send thread, with no queueing and no
     * timeout, so the callback comes only when the native layer answers.
     */
    public void recallMessage(int chatType, String uid, String to, String id, long originMsgTime, PelleLixSendCallback
            sendCallback) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(to) || TextUtils.isEmpty(id)) {
            if (sendCallback != null) {
                sendCallback.onSent(-200, "Recall Msg Parameter is Null", 0l);
            }
            return;
        }

        if (sendHandler == null) {
            if (sendCallback != null) {
                sendCallback.onSent(-201, "IM SDK No init Succ", 0l);
            }
            return;
        }
        String uuid = UUID.randomUUID().toString();
        PBPacket pbPacket = null;
        if (chatType == 1) {
            RecallMsg.Builder recallMsg = RecallMsg.newBuilder().setId(uuid).setTime(System.currentTimeMillis()).setFr(uid).setTo(to).setMsgId(id);
            pbPacket = PBPacket.newBuilder().setRecallMsg(recallMsg.build()).build();
        } else if (chatType == 2) {
            RecallGMsg.Builder recallMsg = RecallGMsg.newBuilder().setId(uuid).setTime(System.currentTimeMillis()).setFr(uid).setTo(to)
                    .setMsgId(id).setOriginMsgTime(originMsgTime);
            pbPacket = PBPacket.newBuilder().setRecallGMsg(recallMsg.build()).build();
        } else if (chatType == 3) {
            if (sendCallback != null) {
                sendCallback.onSent(-203, "Custom No Support", 0l);
            }
            return;
        }

        final byte[] bytes;
        if (pbPacket != null) {
            bytes = pbPacket.toByteArray();
        } else {
            if (sendCallback != null) {
                sendCallback.onSent(-203, "PB Build Failed", 0l);
            }
            return;
        }

        // The native reply is posted back to the send thread before the caller's callback runs.
        PelleLixClient.getInstance().postRunable(sendHandler, new Runnable() {
            @Override
            public void run() {
                LogUtil.i("PIM_INFO", "recall Msg ");
                IMClientCross.GetInstance().SendPacketCallBack(bytes, bytes.length, uuid, new SendPacketCallbackCross() {
                    @Override
                    public void method(int i, String s, long timeUsed, long leftBytes) {
                        if (sendCallback != null) {
                            PelleLixClient.getInstance().postRunable(sendHandler, new Runnable() {
                                @Override
                                public void run() {
                                    sendCallback.onSent(i, s, timeUsed);
                                }
                            }, 0);
                        }
                    }
                });
            }
        }, 0);
    }

    /**
     * Passes a timeout of 0. In innersendMessage, that selects the persistent resend path whenever
     * the message is kept locally.
     */
    public void sendMessage(final PelleLixMessage imMessage, PelleLixSendCallback sendCallback) {
        this.innersendMessage(imMessage, 0, sendCallback);
    }

    /**
     * Turns a timeout of 0 or less into 15000 ms, so this overload never reaches the resend path:
     * sendMessage(m, 0, cb) is tracked with a 15 s timeout.
     */
    public void sendMessage(final PelleLixMessage imMessage, long timeout, PelleLixSendCallback sendCallback) {
        timeout = timeout <= 0 ? 5000 * 3 : timeout;
        this.innersendMessage(imMessage, timeout, sendCallback);
    }

    /**
     * Validates the message, fills id and chatWith, turns its flags into inter_extra, stores it
     * locally when a database mode is set, and builds a Msg, GMsg or RoomMsg packet for chatType
     * 1, 2 or 4; any other chatType answers -103. The body's class must match messageType (1 raw,
     * 2 text, 3 image, 4 audio, 5 video, 6 file, 7 location) because the get*MsgData helpers cast
     * it.
     */
    private void innersendMessage(final PelleLixMessage imMessage, long timeout, PelleLixSendCallback sendCallback) {
        if (imMessage == null) {
            if (sendCallback != null) {
                sendCallback.onSent(-100, "send Msg is Null", 0l);
            }
            return;
        }

        if (TextUtils.isEmpty(imMessage.from) || TextUtils.isEmpty(imMessage.to)) {
            if (sendCallback != null) {
                sendCallback.onSent(-101, "Send Msg Param is Null", 0l);
            }
            return;
        }

        if (sendHandler == null) {
            if (sendCallback != null) {
                sendCallback.onSent(-102, "IM SDK No init Succ", 0l);
            }
            return;
        }
        // An id set by the caller is kept, so sending the same PelleLixMessage again reuses its
        // id.
        if (TextUtils.isEmpty(imMessage.id)) {
            imMessage.id = UUID.randomUUID().toString();
        }
        // For one-to-one chats the peer is the side that is not the logged-in user: with from a,
        // to b and authUserId a, chatWith is b. Groups and rooms use the target id.
        if (imMessage.chatType == 1) {
            imMessage.chatWith = TextUtils.equals(authUserId, imMessage.from) ? imMessage.to : imMessage.from;
        } else if (imMessage.chatType == 2) {
            imMessage.chatWith = imMessage.to;
        } else if (imMessage.chatType == 4) {
            imMessage.chatWith = imMessage.to;
        }
        // Only non-default choices are written, each as "0", so a message with every flag at its
        // default sends an empty map. Turning off the local save also forces history to 0,
        // whatever the server-history flag says.
        Map<String, String> interExtra = new HashMap<>();
        if (!imMessage.getSaveMessageOnServerValue()) {
            interExtra.put("history", "0");
        }
        if (!imMessage.getSendPushValue()) {
            interExtra.put("push", "0");
        }
        if (!imMessage.getIncreaseUnReadValue()) {
            interExtra.put("auto_inc_unread_count", "0");
        }
        if (!imMessage.getSaveMessageValue()) {
            interExtra.put("save_msg", "0");
            interExtra.put("history", "0");
        }
        if (!imMessage.getUpdateSessionOrderIdValue()) {
            interExtra.put("auto_update_session_orderid", "0");
        }
        // Text bodies (type 2) never carry src_description.
        if (imMessage.body != null && !TextUtils.isEmpty(imMessage.body.srcDescription) && imMessage.messageType != 2) {
            interExtra.put("src_description", imMessage.body.srcDescription);
        }
        if (imMessage.getMarkResendMsgValue()) {
            interExtra.put("is_retry_msg", "1");
        }
        // Saved before sending, so the local store has the row even if the send later fails or
        // times out.
        if (dbMode != NO_DB) {
            PelleLixDatabase.getInstance().saveOrUpdateMessage(imMessage);
        }
        PBPacket pbPacket = null;
        if (imMessage.chatType == 1) {
            Msg.Builder msg = Msg.newBuilder().setId(imMessage.id).setTime(imMessage.time).setFr(imMessage.from)
                    .setTo(imMessage.to).putAllExtra(imMessage.extra == null ? new HashMap<String, String>() : imMessage.extra)
                    .putAllInterExtra(interExtra);
            if (imMessage.body != null) {
                switch (imMessage.messageType) {
                    case 1:
                        msg.setRaw(getRawMsgData(imMessage.body));
                        break;
                    case 2:
                        msg.setText(getTextMsgData(imMessage.body));
                        break;
                    case 3:
                        msg.setImage(getImageMsgData(imMessage.body));
                        break;
                    case 4:
                        msg.setAudio(getAudioMsgData(imMessage.body));
                        break;
                    case 5:
                        msg.setVideo(getVideoMsgData(imMessage.body));
                        break;
                    case 6:
                        msg.setFile(getFileMsgData(imMessage.body));
                        break;
                    case 7:
                        msg.setLocation(getLocationMsgData(imMessage.body));
                        break;
                    default:
                        break;
                }
            }
            pbPacket = PBPacket.newBuilder().setMsg(msg.build()).build();
        } else if (imMessage.chatType == 2) {
            GMsg.Builder gmsg = GMsg.newBuilder().setId(imMessage.id).setTime(imMessage.time).setFr(imMessage.from)
                    .setTo(imMessage.to).setAtType(getAtType(imMessage.atType))
                    .putAllExtra(imMessage.extra == null ? new HashMap<String, String>() : imMessage.extra)
                    .putAllInterExtra(interExtra);
            if (imMessage.msgAtList != null) {
                gmsg.addAllAtList(imMessage.msgAtList);
            }
            if (imMessage.body != null) {
                switch (imMessage.messageType) {
                    case 1:
                        gmsg.setRaw(getRawMsgData(imMessage.body));
                        break;
                    case 2:
                        gmsg.setText(getTextMsgData(imMessage.body));
                        break;
                    case 3:
                        gmsg.setImage(getImageMsgData(imMessage.body));
                        break;
                    case 4:
                        gmsg.setAudio(getAudioMsgData(imMessage.body));
                        break;
                    case 5:
                        gmsg.setVideo(getVideoMsgData(imMessage.body));
                        break;
                    case 6:
                        gmsg.setFile(getFileMsgData(imMessage.body));
                        break;
                    case 7:
                        gmsg.setLocation(getLocationMsgData(imMessage.body));
                        break;
                    default:
                        break;
                }
            }
            pbPacket = PBPacket.newBuilder().setGmsg(gmsg.build()).build();
        } else if (imMessage.chatType == 4) {
            // Room packets carry extra but no inter_extra, so the delivery flags built above do
            // not reach the server for chat type 4.
            RoomMsg.Builder roomMsg = RoomMsg.newBuilder().setId(imMessage.id).setTime(imMessage.time).setFr(imMessage.from)
                    .setTo(imMessage.to).putAllExtra(imMessage.extra == null ? new HashMap<String, String>() : imMessage.extra);
            if (imMessage.body != null) {
                switch (imMessage.messageType) {
                    case 1:
                        roomMsg.setRaw(getRawMsgData(imMessage.body));
                        break;
                    case 2:
                        roomMsg.setText(getTextMsgData(imMessage.body));
                        break;
                    case 3:
                        roomMsg.setImage(getImageMsgData(imMessage.body));
                        break;
                    case 4:
                        roomMsg.setAudio(getAudioMsgData(imMessage.body));
                        break;
                    case 5:
                        roomMsg.setVideo(getVideoMsgData(imMessage.body));
                        break;
                    case 6:
                        roomMsg.setFile(getFileMsgData(imMessage.body));
                        break;
                    case 7:
                        roomMsg.setLocation(getLocationMsgData(imMessage.body));
                        break;
                    default:
                        break;
                }
            }
            pbPacket = PBPacket.newBuilder().setRoomMsg(roomMsg.build()).build();
        }

        final byte[] bytes;
        if (pbPacket != null) {
            bytes = pbPacket.toByteArray();
        } else {
            if (sendCallback != null) {
                sendCallback.onSent(-103, "PB Build Failed", 0l);
            }
            return;
        }
        // Chooses the send path. A timeout of 0 or less on a message that is kept locally goes to
        // sendPacketResend, which persists it, retries it after the next auth and sets no timeout.
        // Everything else gets a timeout: a zero timeout with saving off, for example, is tracked
        // for 15000 ms and not persisted.
        if ((timeout <= 0 && (imMessage.getSaveMessageValue()))) {
            this.sendPacketResend(imMessage.chatType, imMessage.chatWith
                    , imMessage.id, bytes,
                    sendCallback);
        } else {
            timeout = timeout <= 0 ? 5000 * 3 : timeout;
            this.sendPacketTimeout(imMessage.chatType, imMessage.chatWith
                    , imMessage.id, timeout, bytes,
                    sendCallback);
        }
    }

    /**
     * Sends a read receipt for idList from fromUserId to toUserId. Codes: -300 for empty input or
     * an empty list, -301 without init, -303 on build failure. Like recall, it is sent at once
     * without queueing or timeout.
     */
    public void sendReadMessage(final String fromUserId, final String toUserId,
                                final List<String> idList, PelleLixSendCallback sendCallback) {
        if (TextUtils.isEmpty(fromUserId) || TextUtils.isEmpty(toUserId) || idList == null || idList.isEmpty()) {
            if (sendCallback != null) {
                sendCallback.onSent(-300, "send Read Msg Parameter is Null or MsgIds.size()<=0", 0l);
            }
            return;
        }

        if (sendHandler == null) {
            if (sendCallback != null) {
                sendCallback.onSent(-301, "IM SDK No init Succ", 0l);
            }
            return;
        }
        String uuid = UUID.randomUUID().toString();
        MsgRead.Builder msgRead = MsgRead.newBuilder().setId(uuid).setFr(fromUserId)
                .setTo(toUserId);
        msgRead.addAllMsgIds(idList);
        PBPacket pbPacket = PBPacket.newBuilder().setMsgRead(msgRead.build()).build();
        final byte[] bytes;
        if (pbPacket != null) {
            bytes = pbPacket.toByteArray();
        } else {
            if (sendCallback != null) {
                sendCallback.onSent(-303, "PB Build Failed", 0l);
            }
            return;
        }
        this.postRunable(sendHandler, new Runnable() {
            @Override
            public void run() {
                LogUtil.i("PIM_INFO", "send read Msg ");
                IMClientCross.GetInstance().SendPacketCallBack(bytes, bytes.length, uuid, new SendPacketCallbackCross() {
                    @Override
                    public void method(int i, String s, long timeUsed, long leftCount) {
                        if (sendCallback != null) {
                            PelleLixClient.getInstance().postRunable(sendHandler, new Runnable() {
                                @Override
                                public void run() {
                                    sendCallback.onSent(i, s, timeUsed);
                                }
                            }, 0);
                        }
                    }
                });
            }
        }, 0);
    }

    /**
     * Asks the server to delete messages in a chat. It needs an authenticated session (-402
     * otherwise) and rejects a chatWith equal to the logged-in user (-400). chatType 1 sends
     * DelMsg from authUserId to chatWith, chatType 2 sends DelGMsg for group chatWith, and type 3
     * answers -403. The request takes the timeout path with a fixed 5000 ms.
     */
    public void sendDeleteMessage(final int chatType, final String chatWith,
                                  final List<String> idList, PelleLixSendCallback sendCallback) {
        if (TextUtils.isEmpty(chatWith)
                || idList == null || idList.isEmpty()
                || TextUtils.equals(chatWith, authUserId)) {
            if (sendCallback != null) {
                sendCallback.onSent(-400, "send Del Msg Parameter is Null or MsgIds.size()<=0", 0l);
            }
            return;
        }
        if (sendHandler == null) {
            if (sendCallback != null) {
                sendCallback.onSent(-401, "IM SDK No init Succ", 0l);
            }
            return;
        } else if (!isAuthSuccess) {
            if (sendCallback != null) {
                sendCallback.onSent(-402, "Auth Not Succ", 0l);
            }
            return;
        }
        String id = UUID.randomUUID().toString();
        PBPacket pbPacket = null;
        if (1 == chatType) {
            DelMsg delMsg = DelMsg.newBuilder().setId(id).setTime(System.currentTimeMillis())
                    .setFr(authUserId).setTo(chatWith)
                    .addAllMsgIds(idList).build();
            pbPacket = PBPacket.newBuilder().setDelMsg(delMsg).build();
        } else if (2 == chatType) {
            DelGMsg delMsg = DelGMsg.newBuilder().setId(id).setTime(System.currentTimeMillis())
                    .setGroupId(chatWith)
                    .addAllMsgIds(idList).build();
            pbPacket = PBPacket.newBuilder().setDelGMsg(delMsg).build();

        } else if (3 == chatType) {
            if (sendCallback != null) {
                sendCallback.onSent(-403, "Custom No Support", 0l);
            }
            return;
        }
        final byte[] bytes;
        if (pbPacket != null) {
            bytes = pbPacket.toByteArray();
        } else {
            if (sendCallback != null) {
                sendCallback.onSent(-403, "PB Build Failed", 0l);
            }
            return;
        }
        this.sendPacketTimeout(chatType, chatWith, id, 5000L, bytes, sendCallback);
    }

    /**
     * Takes effect at the next auth packet; an already authenticated session keeps its old
     * settings until it authenticates again.
     */
    public void supportGroup() {
        isOpenSupportGroup = true;
    }

    /**
     * Join request tracked as chat type 4 with the room id as peer; the timeout defaults to 15000
     * ms when it is 0 or less. An empty id answers -101, and a missing init answers -102.
     */
    public void sendJoinRoom(String id, long timeOut, PelleLixSendCallback sendCallback) {
        if (TextUtils.isEmpty(id)) {
            if (sendCallback != null) {
                sendCallback.onSent(-101, "Send Msg Param is Null", 0l);
            }
            return;
        }

        if (sendHandler == null) {
            if (sendCallback != null) {
                sendCallback.onSent(-102, "IM SDK No init Succ", 0l);
            }
            return;
        }

        final String uuid = UUID.randomUUID().toString();

        JoinRoom joinRoom = JoinRoom.newBuilder().setId(uuid).setRoomId(id).setTime(System.currentTimeMillis()).build();
        PBPacket pbPacket = PBPacket.newBuilder().setJoinRoom(joinRoom).build();

        final byte[] bytes;
        if (pbPacket != null) {
            bytes = pbPacket.toByteArray();
        } else {
            sendCallback.onSent(-103, "PB Build Failed", 0l);
            return;
        }
        this.sendPacketTimeout(4, id, uuid,
                timeOut <= 0 ? 5000 * 3 : timeOut, bytes, sendCallback);
    }

    /**
     * Same flow as sendJoinRoom, but the QuitRoom packet carries no time field.
     */
    public void sendQuitRoom(String id, long timeOut, PelleLixSendCallback sendCallback) {
        if (TextUtils.isEmpty(id)) {
            if (sendCallback != null) {
                sendCallback.onSent(-101, "RoomId is Null", 0l);
            }
            return;
        }

        if (sendHandler == null) {
            if (sendCallback != null) {
                sendCallback.onSent(-102, "IM SDK No init Succ", 0l);
            }
            return;
        }

        final String uuid = UUID.randomUUID().toString();

        QuitRoom quitRoom = QuitRoom.newBuilder().setId(uuid).setRoomId(id).build();
        PBPacket pb = PBPacket.newBuilder().setQuitRoom(quitRoom).build();

        final byte[] bytes;
        if (pb != null) {
            bytes = pb.toByteArray();
        } else {
            sendCallback.onSent(-103, "PB Build Failed", 0l);
            return;
        }
        this.sendPacketTimeout(4, id, uuid,
                timeOut <= 0 ? 5000 * 3 : timeOut, bytes, sendCallback);
    }

    /**
     * Fire-and-forget: no callback and no timeout, and nothing happens before init.
     */
    public void sendCurrentBadge(int currentBadge) {
        if (sendHandler != null) {
            Badge.Builder builder = Badge.newBuilder().setCurrentBadge(currentBadge);
            PBPacket pb = null;
            pb = PBPacket.newBuilder().setBadge(builder.build()).build();
            final byte[] bytes;
            if (pb != null) {
                bytes = pb.toByteArray();
            } else {
                return;
            }

            this.postRunable(sendHandler, new Runnable() {
                @Override
                public void run() {
                    IMClientCross.GetInstance().SendPacket(bytes, bytes.length);
                }
            }, 0);
        }
    }

    public void setAutoConsumePacket(boolean autoConsumePacket) {
        IMClientCross.GetInstance().SetAutoConsumePacker(autoConsumePacket);
    }

    public void consumePacket(String terminalId, long lv) {
        IMClientCross.GetInstance().ConsumePacketLV(terminalId, lv);
    }

    /**
     * The entries are copied into a new HashMap before the native call, so later changes to the
     * caller's map do not alter what was passed.
     */
    public void consumePacket(Map<String, Long> maps) {
        HashMap<String, Long> copyMaps = new HashMap<>(maps);
        IMClientCross.GetInstance().ConsumePacket(copyMaps);
    }

    public void setInsertWithDrawMsg(boolean insertWithDrawMsg) {
        IMClientCross.GetInstance().SetInsertWithDrawMsg(insertWithDrawMsg);
    }

    /**
     * Persistent send path. On the send thread the packet is put in the in-memory queue with its
     * callback and saved to the database without one; if the session is not authenticated, it
     * waits there for authSuccessReSendMessage. After the send, the reply deletes the database
     * row, and the queue entry is removed on the send thread before the callback runs. There is no
     * timeout, so the callback waits for a native reply or a later resend.
     */
    public void sendPacketResend(final int chatType, final String chatWith
            , final String id, final byte[] bytes, final PelleLixSendCallback sendCallback) {
        PelleLixClient.getInstance().postRunable(sendHandler, new Runnable() {
            @Override
            public void run() {
                Trace.getInstance().TraceSpanMsg(id, "send_msg", "msg", isAuthSuccess, false);
                PelleLixHelper.putSendingMessageQueue(id
                        , new PelleLixSendingMessage(id, chatWith, chatType, bytes,
                                bytes.length, sendCallback));
                // The saved copy has no callback, so after a restart its result can reach only
                // pelleLixReSendCallback.
                PelleLixDatabase.getInstance().saveSendingMessage(
                        new PelleLixSendingMessage(id, chatWith, chatType, bytes, bytes.length));
                if (!isAuthSuccess) {
                    return;
                }
                // Sent only if the session is authenticated when this task runs.
                IMClientCross.GetInstance().SendPacketCallBack(bytes, bytes.length, id, new SendPacketCallbackCross() {
                    @Override
                    public void method(final int i, final String s, long timeUsed, long costTime) {
                        Trace.getInstance().TraceSpanMsg(id, "msg_ret", i, s);
                        Report.getInstance().reportSendMsg(i, costTime);
                        PelleLixDatabase.getInstance().deleteSendingMessage(id);
                        PelleLixClient.getInstance().postRunable(sendHandler, new Runnable() {
                            @Override
                            public void run() {
                                PelleLixHelper.removeSendingMessageQueue(id);
                                if (sendCallback != null) {
                                    sendCallback.onSent(i, s, timeUsed);
                                }
                            }
                        }, 0);
                    }
                });
            }
        }, 0);
    }

    /**
     * Timeout send path. timeOutRunable and the send task are both posted to the send thread, and
     * whichever of the timeout or the reply runs first wins, because the reply handler and
     * queuedCallback return at once when the timeout task is no longer pending. With 15000 ms, a
     * reply at 3 s cancels the timeout and reaches sendCallback; with no reply by 15 s the caller
     * gets -1 "sendPacket timeOut" and a later reply is ignored. The message is queued in memory
     * only, not in the database.
     */
    public void sendPacketTimeout(final int chatType, final String chatWith
            , final String id, final long timeOut, final byte[] bytes, final PelleLixSendCallback sendCallback) {
        final Runnable timeOutRunable = new Runnable() {
            @Override
            public void run() {
                PelleLixHelper.removeSendingMessageQueue(id);
                // Removes the queue entry and marks the local row for this chat and id with status
                // 3 before reporting -1.
                PelleLixDatabase.getInstance().updateMessageStatus(chatType, chatWith, id
                        , 3);
                if (sendCallback != null) {
                    sendCallback.onSent(-1, "sendPacket timeOut", 0l);
                }
            }
        };
        // Used when the queued message is resent after auth; it runs on the send thread, so the
        // timeout runnable is checked and cancelled there like a direct reply.
        final PelleLixSendCallback queuedCallback = new PelleLixSendCallback() {
            @Override
            public void onSent(int errorCode, String serverStatistics, long sentTimestamp) {
                if (!hasRunable(sendHandler, timeOutRunable)) {
                    return;
                }
                removeRunable(sendHandler, timeOutRunable);
                if (sendCallback != null) {
                    sendCallback.onSent(errorCode, serverStatistics, sentTimestamp);
                } else if (pelleLixReSendCallback != null) {
                    pelleLixReSendCallback.onSent(errorCode, serverStatistics, System.currentTimeMillis(),
                            chatType, chatWith, id);
                }
            }
        };
        // The timeout is posted first, so its clock starts before the queued send task runs.
        this.postRunable(sendHandler, timeOutRunable, timeOut);
        this.postRunable(sendHandler, new Runnable() {
            @Override
            public void run() {
                PelleLixHelper.putSendingMessageQueue(id
                        , new PelleLixSendingMessage(id, chatWith, chatType, bytes,
                                bytes.length, queuedCallback));
                // If not authenticated, the entry waits in the queue. If auth succeeds before the
                // timeout, authSuccessReSendMessage sends it and reports through queuedCallback;
                // otherwise timeOutRunable removes it.
                if (!isAuthSuccess) {
                    return;
                }

                IMClientCross.GetInstance().SendPacketCallBack(bytes, bytes.length, id, new SendPacketCallbackCross() {
                    @Override
                    public void method(final int i, final String s, long timeUsed, long leftCount) {
                        PelleLixClient.getInstance().postRunable(sendHandler, new Runnable() {
                            @Override
                            public void run() {
                                // The timeout has already run, reported -1 and removed the queue
                                // entry, so this reply is dropped.
                                if (!hasRunable(sendHandler, timeOutRunable)) {
                                    return;
                                }
                                PelleLixClient.getInstance().removeRunable(sendHandler, timeOutRunable);
                                PelleLixHelper.removeSendingMessageQueue(id);
                                if (sendCallback != null) {
                                    sendCallback.onSent(i, s, timeUsed);
                                }
                            }
                        }, 0);
                    }
                });
            }
        }, 0);
    }

    /**
     * Stores the app listener through the control handler and installs a native sync bridge.
     * Events are forwarded only while the stored listener is non-null: SYNCSTART and SYNCEND
     * become SYNC_START and SYNC_END, and any other event triggers a probe ping instead.
     */
    public void setPelleLixSyncEventListener(PelleLixSyncEventListener syncEventListener) {
        sendMessage(handler, SET_IM_SYNC_LISTENER, syncEventListener, 0);
        IMClientCross.GetInstance().SetSyncEventListener(new SyncEventListenerCross() {
            @Override
            public void method(SyncEventCross syncEventCross) {
                if ((syncEventCross != null) && (pelleLixSyncEventListener != null)) {
                    switch (syncEventCross) {
                        case SYNCSTART:
                            invokePelleLixSyncListener(SYNC_START);
                            break;
                        case SYNCEND:
                            invokePelleLixSyncListener(SYNC_END);
                            break;
                        default:
                            sendProbePacket();
                    }
                }
            }
        });
    }


    public void setPelleLixCommonListener(PelleLixCommonListener commonListener) {
        PelleLixHelper.setPelleLixCommonListener(commonListener);
    }

    public void setPelleLixMessageReceiver(PelleLixMessageReceiver messageReceiver) {
        sendMessage(handler, SET_IM_MESSAGE_RECEIVER, messageReceiver, 0);
    }

    /**
     * Creates one receiver for every registered packet kind. Each packet is parsed and passed to
     * buildMessageByPBPacket, which itself delivers room, read, recall and delete messages and
     * applies control packets. Only MSG, GMSG and CUSTOMMSG are delivered here through
     * onReceiveMessage, after a duplicate-id check.
     */
    private void innerPelleLixMessageReceiver() {
        _packetReceiverCross = new PacketReceiverCross() {
            @Override
            public void method(byte[] bytes, long ts) {
                try {
                    PBPacket packet = PBPacket.parseFrom(bytes);
                    if (packet == null) {
                        return;
                    }
                    PelleLixMessage imMessage = buildMessageByPBPacket(packet);
                    DataCase dataCase = packet.getDataCase();
                    // buildMessageByPBPacket returns null for a disabled stat-log config, and
                    // control packets fail the type test, so only chat content reaches
                    // onReceiveMessage.
                    if ((dataCase == DataCase.GMSG
                            || dataCase == DataCase.MSG
                            || dataCase == DataCase.CUSTOMMSG)
                            && imMessage != null
                            && !PelleLixHelper.isRepeat(imMessage.id)) {
                        Trace.getInstance().TraceSpanMsg(imMessage.id, "callback_biz", currentAddress.host, currentAddress.port);
                        if (pelleLixMessageReceiver != null) {
                            // The receiver is checked again on the receive thread, because logout
                            // can clear it between posting and running.
                            PelleLixClient.getInstance().postRunable(recvHandler, new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (pelleLixMessageReceiver != null) {
                                            pelleLixMessageReceiver.onReceiveMessage(imMessage, packet.getLt(), packet.getLv());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 0);
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    if (pelleLixDebugFailedListener != null) {
                        pelleLixDebugFailedListener.onException("PacketReceiverCross", e);
                    }
                    // Protobuf parse errors are printed and dropped above. Any other exception is
                    // reported to the debug listener and then rethrown to the native caller.
                    throw e;
                }
            }
        };
        // Registers for twelve packet kinds; a kind not listed here never reaches this receiver.
        IMClientCross.GetInstance().RegisterPacketReceiver(DataCase.MSG.getNumber(), _packetReceiverCross);
        IMClientCross.GetInstance().RegisterPacketReceiver(DataCase.GMSG.getNumber(), _packetReceiverCross);
        IMClientCross.GetInstance().RegisterPacketReceiver(DataCase.MSGREAD.getNumber(), _packetReceiverCross);
        IMClientCross.GetInstance().RegisterPacketReceiver(DataCase.RECALLMSG.getNumber(), _packetReceiverCross);
        IMClientCross.GetInstance().RegisterPacketReceiver(DataCase.RECALLGMSG.getNumber(), _packetReceiverCross);
        IMClientCross.GetInstance().RegisterPacketReceiver(DataCase.CUSTOMMSG.getNumber(), _packetReceiverCross);
        IMClientCross.GetInstance().RegisterPacketReceiver(DataCase.DISCONNECT.getNumber(), _packetReceiverCross);
        IMClientCross.GetInstance().RegisterPacketReceiver(DataCase.IMTRACECONFIG.getNumber(), _packetReceiverCross);
        IMClientCross.GetInstance().RegisterPacketReceiver(DataCase.DELMSG.getNumber(), _packetReceiverCross);
        IMClientCross.GetInstance().RegisterPacketReceiver(DataCase.DELGMSG.getNumber(), _packetReceiverCross);
        IMClientCross.GetInstance().RegisterPacketReceiver(DataCase.IMSTATLOGCONFIG.getNumber(), _packetReceiverCross);
        IMClientCross.GetInstance().RegisterPacketReceiver(DataCase.ROOMMSG.getNumber(), _packetReceiverCross);
    }

    /**
     * Public, but more than a converter. Besides filling a PelleLixMessage, it posts receiver
     * callbacks for room, read, recall and delete packets, disconnects or stores a redirect on
     * DISCONNECT, and updates trace and report settings for config packets. Calling it on the same
     * packet again repeats these effects.
     */
    public PelleLixMessage buildMessageByPBPacket(PBPacket packet) {
        final PelleLixMessage imMessage = new PelleLixMessage();
        Msg msg;
        if (packet.getDataCase() == DataCase.MSG) {
            msg = packet.getMsg();
            imMessage.id = msg.getId();
            imMessage.chatWith = getChatWith(packet);
            imMessage.from = msg.getFr();
            imMessage.to = msg.getTo();
            imMessage.time = msg.getTime();
            imMessage.messageType = msg.getDataCase().getNumber();
            imMessage.chatType = 1;
            imMessage.status = 0;
            // extra is the protobuf map view, which protobuf returns as unmodifiable, so app code
            // cannot add to it.
            imMessage.extra = msg.getExtraMap();
            Map<String, String> interExtra = msg.getInterExtraMap();
            Msg.DataCase dataCase = msg.getDataCase();
            if (Msg.DataCase.RAW == dataCase) {
                RawMsgData rawMsgData = msg.getRaw();
                imMessage.body = buildCustomBody(rawMsgData);
            }
            if (Msg.DataCase.TEXT == dataCase) {
                TextMsgData textMsgData = msg.getText();
                imMessage.body = buildTextBody(textMsgData);
            }
            if (Msg.DataCase.IMAGE == dataCase) {
                ImageMsgData imageMsgData = msg.getImage();
                imMessage.body = buildImageBody(imageMsgData);
            }
            if (Msg.DataCase.AUDIO == dataCase) {
                AudioMsgData audioMsgData = msg.getAudio();
                imMessage.body = buildAudioBody(audioMsgData);
            }
            if (Msg.DataCase.VIDEO == dataCase) {
                VideoMsgData videoMsgData = msg.getVideo();
                imMessage.body = buildVideoBody(videoMsgData);
            }
            if (Msg.DataCase.LOCATION == dataCase) {
                LocationMsgData locationMsgData = msg.getLocation();
                imMessage.body = buildLocationBody(locationMsgData);
            }
            if (Msg.DataCase.FILE == dataCase) {
                FileMsgData fileMsgData = msg.getFile();
                imMessage.body = buildFilebody(fileMsgData);
            }
            //convert interExtra Map Data
            getInterExtraMap(imMessage, interExtra);
            Trace.getInstance().TraceSpanMsg(imMessage.id, "recv_msg", "msg");
            return imMessage;
        } else if (packet.getDataCase() == DataCase.GMSG) {
            GMsg gmsg = packet.getGmsg();
            imMessage.id = gmsg.getId();
            imMessage.chatWith = getChatWith(packet);
            imMessage.from = gmsg.getFr();
            imMessage.to = gmsg.getTo();
            imMessage.time = gmsg.getTime();
            imMessage.messageType = gmsg.getDataCase().getNumber();
            imMessage.chatType = 2;
            imMessage.status = 0;
            imMessage.extra = gmsg.getExtraMap();
            imMessage.atType = gmsg.getAtTypeValue();
            imMessage.msgAtList = gmsg.getAtListList();
            Map<String, String> interExtra = gmsg.getInterExtraMap();
            GMsg.DataCase dataCase = gmsg.getDataCase();
            if (GMsg.DataCase.RAW == dataCase) {
                RawMsgData rawMsgData = gmsg.getRaw();
                imMessage.body = buildCustomBody(rawMsgData);
            }
            if (GMsg.DataCase.TEXT == dataCase) {
                TextMsgData textMsgData = gmsg.getText();
                imMessage.body = buildTextBody(textMsgData);
            }
            if (GMsg.DataCase.IMAGE == dataCase) {
                ImageMsgData imageMsgData = gmsg.getImage();
                imMessage.body = buildImageBody(imageMsgData);
            }
            if (GMsg.DataCase.AUDIO == dataCase) {
                AudioMsgData audioMsgData = gmsg.getAudio();
                imMessage.body = buildAudioBody(audioMsgData);
            }
            if (GMsg.DataCase.VIDEO == dataCase) {
                VideoMsgData videoMsgData = gmsg.getVideo();
                imMessage.body = buildVideoBody(videoMsgData);
            }
            if (GMsg.DataCase.LOCATION == dataCase) {
                LocationMsgData locationMsgData = gmsg.getLocation();
                imMessage.body = buildLocationBody(locationMsgData);
            }
            if (GMsg.DataCase.FILE == dataCase) {
                FileMsgData fileMsgData = gmsg.getFile();
                imMessage.body = buildFilebody(fileMsgData);
            }
            //convert interExtra Map Data
            getInterExtraMap(imMessage, interExtra);
            Trace.getInstance().TraceSpanMsg(imMessage.id, "recv_msg", "gmsg");
            return imMessage;
        } else if (packet.getDataCase() == DataCase.ROOMMSG) {
            RoomMsg roomMsg = packet.getRoomMsg();
            imMessage.id = roomMsg.getId();
            imMessage.chatWith = getChatWith(packet);
            imMessage.from = roomMsg.getFr();
            imMessage.to = roomMsg.getTo();
            imMessage.time = roomMsg.getTime();
            imMessage.messageType = roomMsg.getDataCase().getNumber();
            imMessage.chatType = 4;
            imMessage.status = 0;
            imMessage.extra = roomMsg.getExtraMap();

            RoomMsg.DataCase dataCase = roomMsg.getDataCase();
            if (RoomMsg.DataCase.RAW == dataCase) {
                RawMsgData rawMsgData = roomMsg.getRaw();
                imMessage.body = buildCustomBody(rawMsgData);
            }
            if (RoomMsg.DataCase.TEXT == dataCase) {
                TextMsgData textMsgData = roomMsg.getText();
                imMessage.body = buildTextBody(textMsgData);
            }
            if (RoomMsg.DataCase.IMAGE == dataCase) {
                ImageMsgData imageMsgData = roomMsg.getImage();
                imMessage.body = buildImageBody(imageMsgData);
            }
            if (RoomMsg.DataCase.AUDIO == dataCase) {
                AudioMsgData audioMsgData = roomMsg.getAudio();
                imMessage.body = buildAudioBody(audioMsgData);
            }
            if (RoomMsg.DataCase.VIDEO == dataCase) {
                VideoMsgData videoMsgData = roomMsg.getVideo();
                imMessage.body = buildVideoBody(videoMsgData);
            }
            if (RoomMsg.DataCase.LOCATION == dataCase) {
                LocationMsgData locationMsgData = roomMsg.getLocation();
                imMessage.body = buildLocationBody(locationMsgData);
            }
            if (RoomMsg.DataCase.FILE == dataCase) {
                FileMsgData fileMsgData = roomMsg.getFile();
                imMessage.body = buildFilebody(fileMsgData);
            }
            // Room messages are delivered here, not by the packet receiver, which passes on only
            // MSG, GMSG and CUSTOMMSG.
            PelleLixClient.getInstance().postRunable(recvHandler, new Runnable() {
                @Override
                public void run() {
                    if (!PelleLixHelper.isRepeat(imMessage.id)) {
                        if (pelleLixMessageReceiver != null) {
                            pelleLixMessageReceiver.onReceiveRoomMessage(imMessage);
                        }
                    }
                }
            }, 0);
            Trace.getInstance().TraceSpanMsg(imMessage.id, "recv_msg", "room");
            return imMessage;
        } else if (packet.getDataCase() == DataCase.MSGREAD) {
            final MsgRead msgRead = packet.getMsgRead();
            imMessage.id = msgRead.getId();
            imMessage.chatWith = getChatWith(packet);
            imMessage.from = msgRead.getFr();
            imMessage.to = msgRead.getTo();
            imMessage.time = msgRead.getTime();
            imMessage.status = 6;
            imMessage.msgIds = msgRead.getMsgIdsList();
            imMessage.chatType = 1;
            // Read receipts carry the read ids in msgIds. Delivery happens on the receive thread
            // after a duplicate check on the receipt's own id.
            PelleLixClient.getInstance().postRunable(recvHandler, new Runnable() {
                @Override
                public void run() {
                    if (!PelleLixHelper.isRepeat(imMessage.id)) {
                        if (pelleLixMessageReceiver != null) {
                            pelleLixMessageReceiver.onReceiveReadMessage(imMessage, packet.getLt(), packet.getLv());
                        }
                    }
                }
            }, 0);
            Trace.getInstance().TraceSpanMsg(imMessage.id, "recv_msg", "msgRead");
            return imMessage;
        } else if (packet.getDataCase() == DataCase.RECALLMSG) {
            final RecallMsg recallMsg = packet.getRecallMsg();
            imMessage.id = recallMsg.getId();
            imMessage.chatWith = getChatWith(packet);
            imMessage.from = recallMsg.getFr();
            imMessage.to = recallMsg.getTo();
            imMessage.time = recallMsg.getTime();
            imMessage.messageType = packet.getDataCase().getNumber();
            imMessage.status = 1;
            imMessage.chatType = 1;
            imMessage.notic = recallMsg.getNotice();
            // The recalled message's id goes into msgIds. The recall packet's own id stays in id
            // and is what the duplicate check uses.
            imMessage.msgIds.add(recallMsg.getMsgId());

            PelleLixClient.getInstance().postRunable(recvHandler, new Runnable() {
                @Override
                public void run() {
                    if (!PelleLixHelper.isRepeat(imMessage.id)) {
                        if (pelleLixMessageReceiver != null) {
                            pelleLixMessageReceiver.onReceiveRecallMessage(imMessage, packet.getLt(), packet.getLv());
                        }
                    }
                }
            }, 0);

            Trace.getInstance().TraceSpanMsg(imMessage.id, "recv_msg", "recallMsg");
            return imMessage;

        } else if (packet.getDataCase() == DataCase.RECALLGMSG) {
            final RecallGMsg recallGMsg = packet.getRecallGMsg();
            imMessage.id = recallGMsg.getId();
            imMessage.chatWith = getChatWith(packet);
            imMessage.from = recallGMsg.getFr();
            imMessage.to = recallGMsg.getTo();
            imMessage.time = recallGMsg.getTime();
            imMessage.status = 1;
            imMessage.chatType = 2;
            imMessage.notic = recallGMsg.getNotice();
            imMessage.msgIds.add(recallGMsg.getMsgId());
            PelleLixClient.getInstance().postRunable(recvHandler, new Runnable() {
                @Override
                public void run() {
                    if (!PelleLixHelper.isRepeat(imMessage.id)) {
                        if (pelleLixMessageReceiver != null) {
                            pelleLixMessageReceiver.onReceiveRecallMessage(imMessage, packet.getLt(), packet.getLv());
                        }
                    }
                }
            }, 0);

            Trace.getInstance().TraceSpanMsg(imMessage.id, "recv_msg", "recallGMsg");
            return imMessage;

        } else if (packet.getDataCase() == DataCase.CUSTOMMSG) {
            // Custom packets are only converted here; the packet receiver delivers them through
            // onReceiveMessage with chat type 3. size comes from the byte length of data, not from
            // the packet's size field as in buildCustomBody.
            CustomMsg customMsg = packet.getCustomMsg();
            PelleLixCustomBody customBody = new PelleLixCustomBody();
            imMessage.chatType = 3;
            imMessage.id = customMsg.getId();
            Trace.getInstance().TraceSpanMsg(imMessage.id, "recv_msg", "customMsg");
            imMessage.chatWith = getChatWith(packet);
            imMessage.from = customMsg.getFr();
            imMessage.to = customMsg.getTo();
            imMessage.time = customMsg.getTime();
            imMessage.extra = customMsg.getExtraMap();
            customBody.arg1 = customMsg.getData().getArg1();
            customBody.arg2 = customMsg.getData().getArg2();
            customBody.data = customMsg.getData().getData().toByteArray();
            if (customMsg.getData().getData() != null) {
                customBody.size = customMsg.getData().getData().size();
            }
            imMessage.body = customBody;
            return imMessage;
        } else if (packet.getDataCase() == DataCase.DELMSG) {
            // Delete notices are built and delivered only when a message receiver is set;
            // otherwise control reaches the final return with an empty PelleLixMessage.
            if (pelleLixMessageReceiver != null) {
                DelMsg delMsg = packet.getDelMsg();
                imMessage.chatType = 1;
                imMessage.id = delMsg.getId();
                imMessage.from = delMsg.getFr();
                imMessage.to = delMsg.getTo();
                imMessage.time = delMsg.getTime();
                imMessage.msgIds = delMsg.getMsgIdsList();
                // chatWith is derived against authUserId here, unlike getChatWith, which uses
                // currentUserId.
                imMessage.chatWith = TextUtils.equals(authUserId, delMsg.getFr()) ? delMsg.getTo() : delMsg.getFr();

                PelleLixClient.getInstance().postRunable(recvHandler, new Runnable() {
                    @Override
                    public void run() {
                        if (!PelleLixHelper.isRepeat(imMessage.id)) {
                            pelleLixMessageReceiver.onReceiveDelMessage(imMessage, packet.getLt(), packet.getLv());
                        }
                    }
                }, 0);
                Trace.getInstance().TraceSpanMsg(imMessage.id, "recv_msg", "delMsg");
                return imMessage;
            }
        } else if (packet.getDataCase() == DataCase.DELGMSG) {
            if (pelleLixMessageReceiver != null) {
                DelGMsg delMsg = packet.getDelGMsg();
                imMessage.chatType = 2;
                imMessage.id = delMsg.getId();
                imMessage.to = delMsg.getGroupId();
                imMessage.chatWith = delMsg.getGroupId();
                imMessage.time = delMsg.getTime();
                imMessage.msgIds = delMsg.getMsgIdsList();
                PelleLixClient.getInstance().postRunable(recvHandler, new Runnable() {
                    @Override
                    public void run() {
                        if (!PelleLixHelper.isRepeat(imMessage.id)) {
                            pelleLixMessageReceiver.onReceiveDelMessage(imMessage, packet.getLt(), packet.getLv());
                        }
                    }
                }, 0);
                Trace.getInstance().TraceSpanMsg(imMessage.id, "recv_msg", "delGmsg");
                return imMessage;
            }

        } else if (packet.getDataCase() == DataCase.DISCONNECT) {
            Disconnect disconnect = packet.getDisconnect();
            // A server Disconnect packet resets the retry schedule, so the reconnect that follows
            // starts at level 0 with no wait.
            resetAutoRetryLevel();
            int errorCode = disconnect.getEc();

            // ec 409 means kicked: auto-connect stops and IM_STATE_KICK is raised. ec 410 or 411
            // can carry a new address in ap, which processAp stores for the next connect, and the
            // reason is built from the code with a dis_ prefix. Every ec ends in disconnect().
            if (errorCode == 409) {
                forbiddenAutoConnect = true;
                invokePelleLixStateListener(IM_STATE_KICK, 409, "be kicked!");
            } else if (errorCode == 410 || errorCode == 411) {
                String ap = disconnect.getAp();
                if (!TextUtils.isEmpty(ap)) {
                    processAp(ap);
                }
                reconnectReason = StringUtils.prefixedCode(errorCode, "dis_");
            }

            disconnect();
            Trace.getInstance().TraceSpanUser(authUserId, "recv_msg", disconnect.getEc(), disconnect.getEm(), "disconnect");
            return imMessage;
        } else if (packet.getDataCase() == DataCase.IMTRACECONFIG) {
            ImTraceConfig traceConfig = packet.getImTraceConfig();
            ImPreferenceUtils.saveTraceReportEnable(traceConfig.getEnable());
            ImPreferenceUtils.saveTraceReportInterval(traceConfig.getReportInterval());
            // Upload starts only if the flag just saved reads back as enabled.
            if (ImPreferenceUtils.getTraceReportEnable(false)) {
                Trace.getInstance().upLoadTraceLog();
            } else {
                LogUtil.e("PIM_INFO", "TraceConfig Enable False");
            }
            return imMessage;
        } else if (packet.getDataCase() == DataCase.IMSTATLOGCONFIG) {
            // Disabling reporting returns null early and leaves the filter and strategy untouched.
            ImStatLogConfig imStatLogConfig = packet.getImStatLogConfig();
            Report.getInstance().enable = imStatLogConfig.getEnable();
            if (!Report.getInstance().enable) {
                return null;
            }
            IndicatorFilter indicatorFilter = imStatLogConfig.getIndicatorFilter();
            Report.getInstance().indicatorFilter = indicatorFilter.getIndicatorsList();
            if (imStatLogConfig.getReportStrategyCase() == ImStatLogConfig.ReportStrategyCase.REALTIMEREPORT) {
                Report.getInstance().realtimeReport = true;
                Report.getInstance().realTimeReport();
            } else if (imStatLogConfig.getReportStrategyCase() == ImStatLogConfig.ReportStrategyCase.PERIODICREPORT) {
                Report.getInstance().periodicReport = true;
                int second = imStatLogConfig.getPeriodicReport().getPeriod();
                // The periodic report interval is at least 60 s: 30 becomes 60, while 120 stays
                // 120.
                Report.getInstance().period = second <= 60 ? 60 : second;
                Report.getInstance().periodicReport();
            }
        }
        return imMessage;
    }

    /**
     * Reverses the send-side flags. history, push, auto_inc_unread_count, save_msg and
     * auto_update_session_orderid set to "0" turn their option off; remain_history and
     * is_retry_msg set to "1" turn theirs on. A missing key leaves the default.
     */
    private void getInterExtraMap(PelleLixMessage imMessage, Map<String, String> interExtra) {
        if (interExtra != null) {
            if (interExtra.get(INTER_EXTRA_REMAIN_HISTORY) != null && interExtra.get(INTER_EXTRA_REMAIN_HISTORY).equals("1")) {
                imMessage.remainHistory = true;
            }
            if (interExtra.get(INTER_EXTRA_HISTORY) != null && interExtra.get(INTER_EXTRA_HISTORY).equals("0")) {
                imMessage.unSaveMessageOnServer();
            }
            if (interExtra.get(INTER_EXTRA_PUSH) != null && interExtra.get(INTER_EXTRA_PUSH).equals("0")) {
                imMessage.unSendPush();
            }
            if (interExtra.get(INTER_EXTRA_AUTO_INC_UNREAD_COUNT) != null && interExtra.get(INTER_EXTRA_AUTO_INC_UNREAD_COUNT)
                    .equals("0")) {
                imMessage.unIncreaseUnRead();
            }
            if (interExtra.get(INTER_EXTRA_SAVE_MSG) != null && interExtra.get(INTER_EXTRA_SAVE_MSG).equals("0")) {
                imMessage.unSaveMessage();
            }
            // For non-text bodies, src_description is copied even when the key is absent, which
            // sets it to null.
            if (imMessage.messageType != 2 && imMessage.body != null) {
                imMessage.body.srcDescription = interExtra.get(INTER_EXTRA_SRC_DESCRIPTION);
            }
            if (interExtra.get(INTER_EXTRA_AUTO_UPDATE_SESSION_ORDERID) != null
                    && interExtra.get(INTER_EXTRA_AUTO_UPDATE_SESSION_ORDERID).equals("0")) {
                imMessage.unUpdateSessionOrderId();
            }

            if (interExtra.get(INTER_EXTRA_MARK_RESEND) != null
                    && interExtra.get(INTER_EXTRA_MARK_RESEND).equals("1")) {
                imMessage.markResendMsg();
            }
        }
    }


    /**
     * For one-to-one packets (MSG, RECALLMSG, MSGREAD) the peer is the side that is not
     * currentUserId: fr a and to b with currentUserId b gives a. If neither side matches, or the
     * packet is of a kind not listed, the result is the empty string. Group, room and group-recall
     * packets use the to field.
     */
    public String getChatWith(PBPacket packet) {
        String chatWith = "";
        if (packet.getDataCase() == DataCase.MSG) {
            String fr = packet.getMsg().getFr();
            String to = packet.getMsg().getTo();
            if (TextUtils.equals(fr, currentUserId)) {
                chatWith = to;
            } else if (TextUtils.equals(to, currentUserId)) {
                chatWith = fr;
            }
        } else if (packet.getDataCase() == DataCase.GMSG) {
            chatWith = packet.getGmsg().getTo();
        } else if (packet.getDataCase() == DataCase.ROOMMSG) {
            chatWith = packet.getRoomMsg().getTo();
        } else if (packet.getDataCase() == DataCase.RECALLMSG) {
            String fr = packet.getRecallMsg().getFr();
            String to = packet.getRecallMsg().getTo();
            if (TextUtils.equals(fr, currentUserId)) {
                chatWith = to;
            } else if (TextUtils.equals(to, currentUserId)) {
                chatWith = fr;
            }
        } else if (packet.getDataCase() == DataCase.RECALLGMSG) {
            chatWith = packet.getRecallGMsg().getTo();
        } else if (packet.getDataCase() == DataCase.MSGREAD) {
            String fr = packet.getMsgRead().getFr();
            String to = packet.getMsgRead().getTo();
            if (TextUtils.equals(fr, currentUserId)) {
                chatWith = to;
            } else if (TextUtils.equals(to, currentUserId)) {
                chatWith = fr;
            }
        }
        return chatWith;
    }

    /**
     * Casts the body, so it must be a PelleLixTextBody. A null string is replaced by "" on the
     * caller's body object itself, because protobuf setters reject null.
     */
    public TextMsgData getTextMsgData(PelleLixBaseBody body) {
        PelleLixTextBody textBody = (PelleLixTextBody) body;
        textBody.content = textBody.content == null ? "" : textBody.content;
        TextMsgData textMsgData = TextMsgData.newBuilder().setText(textBody.content).build();
        return textMsgData;
    }

    /**
     * Replaces null url and thumbUrl with "" on the body, and narrows whRatio to float for the
     * packet.
     */
    public ImageMsgData getImageMsgData(PelleLixBaseBody body) {
        PelleLixImageBody imageBody = (PelleLixImageBody) body;
        imageBody.url = imageBody.url == null ? "" : imageBody.url;
        imageBody.thumbUrl = imageBody.thumbUrl == null ? "" : imageBody.thumbUrl;
        ImageMsgData imageMsgData = ImageMsgData.newBuilder().setUrl(imageBody.url)
                .setThumbUrl(imageBody.thumbUrl).setWhRatio((float) imageBody.whRatio).build();
        return imageMsgData;
    }

    /**
     * Cast to PelleLixAudioBody; a null url becomes "" on the body.
     */
    public AudioMsgData getAudioMsgData(PelleLixBaseBody body) {
        PelleLixAudioBody audioBody = (PelleLixAudioBody) body;
        audioBody.url = audioBody.url == null ? "" : audioBody.url;
        AudioMsgData audioMsgData = AudioMsgData.newBuilder().setUrl(audioBody.url)
                .setAudioTime(audioBody.audioTime).build();
        return audioMsgData;
    }

    /**
     * Cast to PelleLixVideoBody; null url and coverUrl become "" on the body, and whRatio is
     * narrowed to float.
     */
    public VideoMsgData getVideoMsgData(PelleLixBaseBody body) {
        PelleLixVideoBody videoBody = (PelleLixVideoBody) body;
        videoBody.url = videoBody.url == null ? "" : videoBody.url;
        videoBody.coverUrl = videoBody.coverUrl == null ? "" : videoBody.coverUrl;
        VideoMsgData videoMsgData = VideoMsgData.newBuilder().setUrl(videoBody.url).setVideoTime(videoBody.videoTime)
                .setWhRatio((float) videoBody.whRatio).setCoverUrl(videoBody.coverUrl).build();
        return videoMsgData;
    }

    /**
     * 0 maps to WGS84 and 1 to GCJ02; any other value, including negatives, maps to BD09.
     */
    public CoordinateSystem getCoordinateSystem(int coordinateSystem) {
        CoordinateSystem coord = CoordinateSystem.WGS84;
        if (coordinateSystem == 0) {
            coord = CoordinateSystem.WGS84;
        } else if (coordinateSystem == 1) {
            coord = CoordinateSystem.GCJ02;
        } else {
            coord = CoordinateSystem.BD09;
        }
        return coord;
    }

    public LocationMsgData getLocationMsgData(PelleLixBaseBody body) {
        PelleLixLocationBody locationBody = (PelleLixLocationBody) body;
        LocationMsgData locationMsgData = LocationMsgData.newBuilder().setCoordinateSystem(getCoordinateSystem
                (locationBody.coordinateSystem)).setLng(locationBody.lng).setLat(locationBody.lat).setAddress(locationBody.address)
                .setDetailedAddress(locationBody.detailedAddress).build();
        return locationMsgData;
    }

    /**
     * 0 maps to NONE, 1 to MD5, 2 to SHA1; any other value maps to SHA256.
     */
    public HashAlg getHashAlg(int hashAlg) {
        HashAlg hashValue;
        if (hashAlg == 0) {
            hashValue = HashAlg.NONE;
        } else if (hashAlg == 1) {
            hashValue = HashAlg.MD5;
        } else if (hashAlg == 2) {
            hashValue = HashAlg.SHA1;
        } else {
            hashValue = HashAlg.SHA256;
        }
        return hashValue;
    }

    /**
     * localFile is sent as the file name. Null url, hash and localFile become "" on the body, and
     * hashAlg goes through getHashAlg.
     */
    public FileMsgData getFileMsgData(PelleLixBaseBody body) {
        PelleLixFileBody fileBody = (PelleLixFileBody) body;
        fileBody.url = fileBody.url == null ? "" : fileBody.url;
        fileBody.hash = fileBody.hash == null ? "" : fileBody.hash;
        fileBody.localFile = fileBody.localFile == null ? "" : fileBody.localFile;
        FileMsgData fileMsgData = FileMsgData.newBuilder().setName(fileBody.localFile).setSize(fileBody.size).setHashAlg(getHashAlg
                (fileBody.hashAlg)).setHash(fileBody.hash).setUrl(fileBody.url).build();
        return fileMsgData;
    }

    /**
     * 0 maps to the default type and 1 to not-all; any other value maps to AtTypeAll, so 5 gives
     * AtTypeAll.
     */
    public GMsg.AtType getAtType(int atValue) {
        GMsg.AtType atType;
        if (atValue == 0) {
            atType = GMsg.AtType.AtTypeDefault;
        } else if (atValue == 1) {
            atType = GMsg.AtType.AtTypeNotAll;
        } else {
            atType = GMsg.AtType.AtTypeAll;
        }
        return atType;
    }

    /**
     * Cast to PelleLixCustomBody. ByteString.copyFrom copies data, so later changes to the array
     * do not alter the packet.
     */
    public RawMsgData getRawMsgData(PelleLixBaseBody body) {
        PelleLixCustomBody customBody = (PelleLixCustomBody) body;
        RawMsgData rawMsgData = RawMsgData.newBuilder().setArg1(customBody.arg1).setArg2(customBody.arg2)
                .setSize(customBody.size).setData(ByteString.copyFrom(customBody.data)).build();
        return rawMsgData;
    }

    /**
     * Converts received packet data back into app body objects; together with the get*MsgData
     * helpers it forms the receive and send halves of each body type.
     */
    public PelleLixTextBody buildTextBody(TextMsgData textMsgData) {
        PelleLixTextBody textBody = new PelleLixTextBody();
        textBody.content = textMsgData.getText();
        return textBody;
    }

    public PelleLixImageBody buildImageBody(ImageMsgData imageMsgData) {
        PelleLixImageBody imageBody = new PelleLixImageBody();
        imageBody.url = imageMsgData.getUrl();
        imageBody.thumbUrl = imageMsgData.getThumbUrl();
        imageBody.whRatio = imageMsgData.getWhRatio();
        return imageBody;
    }

    public PelleLixAudioBody buildAudioBody(AudioMsgData audioMsgData) {
        PelleLixAudioBody audioBody = new PelleLixAudioBody();
        audioBody.url = audioMsgData.getUrl();
        audioBody.audioTime = audioMsgData.getAudioTime();
        return audioBody;
    }

    public PelleLixVideoBody buildVideoBody(VideoMsgData videoMsgData) {
        PelleLixVideoBody vedioBody = new PelleLixVideoBody();
        vedioBody.url = videoMsgData.getUrl();
        vedioBody.videoTime = videoMsgData.getVideoTime();
        vedioBody.whRatio = videoMsgData.getWhRatio();
        vedioBody.coverUrl = videoMsgData.getCoverUrl();
        return vedioBody;
    }

    public PelleLixLocationBody buildLocationBody(LocationMsgData locationMsgData) {
        PelleLixLocationBody locationBody = new PelleLixLocationBody();
        // Keeps the raw enum number, the same int form that getCoordinateSystem takes on the way
        // out.
        locationBody.coordinateSystem = locationMsgData.getCoordinateSystemValue();
        locationBody.lng = locationMsgData.getLng();
        locationBody.lat = locationMsgData.getLat();
        locationBody.address = locationMsgData.getAddress();
        locationBody.detailedAddress = locationMsgData.getDetailedAddress();
        return locationBody;
    }

    public PelleLixFileBody buildFilebody(FileMsgData fileMsgData) {
        PelleLixFileBody fileBody = new PelleLixFileBody();
        // The packet's name maps back to localFile, and hashAlg keeps the raw enum number.
        fileBody.localFile = fileMsgData.getName();
        fileBody.size = fileMsgData.getSize();
        fileBody.hashAlg = fileMsgData.getHashAlgValue();
        fileBody.hash = fileMsgData.getHash();
        fileBody.url = fileMsgData.getUrl();
        return fileBody;
    }

    /**
     * size comes from the packet's size field, not from the length of data.
     */
    public PelleLixCustomBody buildCustomBody(RawMsgData rawMsgData) {
        PelleLixCustomBody customBody = new PelleLixCustomBody();
        customBody.arg1 = rawMsgData.getArg1();
        customBody.arg2 = rawMsgData.getArg2();
        customBody.data = rawMsgData.getData().toByteArray();
        customBody.size = rawMsgData.getSize();
        return customBody;
    }

    /**
     * Posted to the control thread, where the listener field is written. Exceptions from app code
     * are caught so they cannot stop that thread.
     */
    private void invokePelleLixStateListener(final int imState, final int ec, final String em) {
        PelleLixClient.getInstance().postRunable(handler, new Runnable() {
            @Override
            public void run() {
                if (pelleLixStateListener != null) {
                    try {
                        pelleLixStateListener.onStateChange(imState, ec, em);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 0);
    }


    /**
     * Runs synchronously on the caller's thread, without catching exceptions from the listener.
     */
    private void invokePelleLixExceptionListener(int exception, String des) {
        if (pelleLixExceptionListener != null) {
            pelleLixExceptionListener.onException(exception, des);
        }
    }

    /**
     * Same posting and exception handling as invokePelleLixStateListener, so sync events arrive on
     * the control thread.
     */
    private void invokePelleLixSyncListener(final int syncEvent) {
        PelleLixClient.getInstance().postRunable(handler, new Runnable() {
            @Override
            public void run() {
                if (pelleLixSyncEventListener != null) {
                    try {
                        pelleLixSyncEventListener.onSyncEvent(syncEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 0);
    }

    /**
     * Null-safe wrappers: each returns silently when the handler is null, which is the case before
     * init or outside the main process.
     */
    public void removeMessages(Handler handler, int what) {
        if (handler == null) {
            return;
        }
        handler.removeMessages(what);
    }

    /**
     * With a null obj, only the what code is sent; otherwise a pooled Message carries obj, as the
     * SET_* listener messages need.
     */
    public void sendMessage(Handler handler, int what, Object obj, long timeOut) {
        if (handler == null) {
            return;
        }
        if (obj == null) {
            handler.sendEmptyMessageDelayed(what, timeOut);
        } else {
            Message message = Message.obtain();
            message.what = what;
            message.obj = obj;
            handler.sendMessageDelayed(message, timeOut);
        }
    }


    public void postRunable(Handler handler, Runnable runnable, long timeOut) {
        if (handler == null) {
            return;
        }

        handler.postDelayed(runnable, timeOut);
    }

    public void removeRunable(Handler handler, Runnable runnable) {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(runnable);
    }

    /**
     * Handler.hasCallbacks is public from API 29. On older levels the same method is looked up by
     * reflection, and any failure prints the stack trace and returns false. The timeout send path
     * uses it to see whether the timeout task is still pending.
     */
    private boolean hasRunable(Handler handler, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= 29) {
            return handler.hasCallbacks(runnable);
        } else {
            try {
                Class clarr[] = new Class[1];
                clarr[0] = Runnable.class;
                Method method = Handler.class.getMethod("hasCallbacks", clarr);
                boolean ret = (boolean) method.invoke(handler, runnable);
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Builds and sends the auth packet after a connect, on the control thread. If appId, token,
     * user id or device id is empty, it reports IM_EXCEPTION_NULL_PARAM and returns without
     * sending or arming the auth timeout.
     */
    private void auth() {
        if (TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(authToken)
                || TextUtils.isEmpty(authUserId)
                || TextUtils.isEmpty(DeviceIdUtil.getDeviceId(context))) {
            LogUtil.e("PIM_CONN", "Check that the AUTH parameter is valid ");
            invokePelleLixExceptionListener(IM_EXCEPTION_NULL_PARAM, "Check that the AUTH parameter is valid");
            return;
        }
        Auth.Builder authResponse = Auth.newBuilder()
                .setAppId(appId)
                .setToken(authToken)
                .setUserId(authUserId)
                .setDeviceId(DeviceIdUtil.getDeviceId(context))
                .setClientType("android@" + DeviceUtils.getManufacturer() + " "
                        + DeviceUtils.getModle())
                .setVersion(2);
        // App extras go in first, then the SDK keys (group_switch, inner_version, outer_version,
        // channel_sn, reconnect_reason), so an app extra using one of those keys is overwritten.
        if ((authExtraData != null) && (authExtraData.size() > 0)) {
            authResponse.putAllExtra(authExtraData);
        }
        if (isOpenSupportGroup) {
            authResponse.putExtra("group_switch", "true");
        }

        authResponse.putExtra("inner_version", "2.2.20");
        String outVersion = PelleLixHelper.getAppVersion();

        if (!TextUtils.isEmpty(outVersion)) {
            authResponse.putExtra("outer_version", outVersion);
        }

        // channel_sn is the current time in milliseconds as a decimal string.
        authResponse.putExtra("channel_sn", System.currentTimeMillis() + "");
        if (!TextUtils.isEmpty(reconnectReason)) {
            authResponse.putExtra("reconnect_reason", reconnectReason);
        }

        PBPacket pb = PBPacket.newBuilder().setAuth(authResponse.build()).build();
        byte[] bytes = pb.toByteArray();

        // Armed before the native Auth call, so a reply cannot arrive before the timeout exists;
        // the reply removes it first.
        sendMessage(handler, CHECK_AUTHPACKET, null, 5000);
        IMClientCross.GetInstance().Auth(bytes, bytes.length, new AuthCallbackCross() {
            @Override
            public void method(int ec, String em, String ap, HashMap<String, String> config, long timeUsed) {
                // remove checkAuth
                removeMessages(handler, CHECK_AUTHPACKET);
                Trace.getInstance().TraceSpanUser(authUserId, "auth_ret", currentAddress.host, currentAddress.port, ec, em);
                Report.getInstance().reportConnect(ec == 0 ? "true" : "false", timeUsed);
                // ec -1 keeps reconnectReason, so the next auth reports the same cause; any other
                // reply clears it.
                if (ec != -1) {
                    LogUtil.i("PIM_INFO", "reconnectReason = " + null);
                    reconnectReason = null;
                }
                // 403 and 404 (auth failed) and 409 (kicked) stop auto-connect, disconnect and
                // notify the state listener. 405 only disconnects, so the normal schedule
                // reconnects. 410 stores any redirect in ap, then disconnects. 0 is success, and
                // other codes only trace and report.
                switch (ec) {
                    case 403:
                    case 404:
                        forbiddenAutoConnect = true;
                        disconnect();
                        invokePelleLixStateListener(IM_STATE_AUTH_FAILED, ec, em);
                        break;
                    case 409:
                        forbiddenAutoConnect = true;
                        disconnect();
                        invokePelleLixStateListener(IM_STATE_KICK, ec, em);
                        break;
                    case 405:
                        disconnect();
                        break;
                    case 410:
                        if (!TextUtils.isEmpty(ap)) {
                            processAp(ap);
                        }
                        disconnect();
                        break;
                    // Success runs in this order: apply any redirect, start keepalive, mark the
                    // session authenticated, reset the retry schedule, then resend queued messages
                    // on the send thread. isAuthSuccess is set before the resend task is posted,
                    // so the loop in authSuccessReSendMessage sees it true.
                    case 0:

                        if (!TextUtils.isEmpty(ap)) {
                            processAp(ap);
                        }
                        Trace.getInstance().traceBeginToPing(authUserId);
                        startPingPacket();
                        isAuthSuccess = true;
                        resetAutoRetryLevel();
                        PelleLixClient.getInstance().postRunable(sendHandler, new Runnable() {
                            @Override
                            public void run() {
                                authSuccessReSendMessage();
                            }
                        }, 0);
                        invokePelleLixStateListener(IM_STATE_AUTH_SUCCESS, ec, em);
                        if (ImPreferenceUtils.getTraceReportEnable(false)) {
                            Trace.getInstance().upLoadTraceLog();
                        }
                        // public_ip from the server config goes to reporting. Without a config
                        // map, reporting is not started here.
                        if (config != null) {
                            String publicIp = config.get("public_ip");
                            Report.getInstance().init(authToken, appId, authUserId, publicIp);
                            Report.getInstance().realTimeReport();
                            Report.getInstance().periodicReport();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Runs on the send thread after auth success. If the in-memory queue is empty, it is filled
     * from the database, whose rows have no callbacks. It then walks a clone of the queue while
     * the session stays authenticated, adds is_retry_msg "1" to MSG, GMSG and CUSTOMMSG packets,
     * and sends each one after the previous with a 100 ms pause. Entries not reached because auth
     * dropped stay in the real queue for the next auth.
     */
    private void authSuccessReSendMessage() {
        if (PelleLixHelper.isEmptySendingMessageQueue()) {
            ArrayList<PelleLixSendingMessage> sendingMessages = PelleLixDatabase.getInstance().findSendingMessages();
            LogUtil.i("PIM_INFO", "Load Resend Msg From DB");
            for (PelleLixSendingMessage imSendingMessage : sendingMessages) {
                PelleLixHelper.putSendingMessageQueue(imSendingMessage.id, imSendingMessage);

            }
        }


        if (!PelleLixHelper.isEmptySendingMessageQueue()) {
            Trace.getInstance().TraceSpanUser(authUserId, "resend_msg", PelleLixHelper.getSendingMessageQueue().size(), isAuthSuccess);
        }

        // Iterating a clone leaves the real queue free to change as replies remove entries;
        // iterator.remove touches only the clone.
        Iterator iterator = PelleLixHelper.cloneSendingMessageQueue().entrySet().iterator();
        while (iterator.hasNext() && isAuthSuccess) {
            Map.Entry<String, PelleLixSendingMessage> entry =
                    (Map.Entry<String, PelleLixSendingMessage>) iterator.next();
            final PelleLixSendingMessage pelleLixSendingMessage = entry.getValue();
            Trace.getInstance().TraceSpanMsg(pelleLixSendingMessage.id, "send_msg", "msg", isAuthSuccess, true);
            byte[] bytes = null;
            //重发 使用原生的 byte[] 需要兼容重发 字段 inter_extra
            try {
                // The stored bytes are parsed again so the retry mark can go into the packet's
                // inter_extra. Packets of other kinds are rebuilt without the mark.
                PBPacket pbPacket = PBPacket.parseFrom(pelleLixSendingMessage.pbData);
                PBPacket.Builder builder = pbPacket.toBuilder();
                if (builder.getDataCase() == DataCase.MSG) {
                    Msg.Builder msgBuilder = Msg.newBuilder(builder.getMsg());
                    Msg.Builder newMsgBuilder = msgBuilder.putInterExtra(INTER_EXTRA_MARK_RESEND, "1");
                    Map<String, String> maps = msgBuilder.getInterExtraMap();
                    newMsgBuilder.putAllInterExtra(maps);
                    builder.setMsg(newMsgBuilder.build());
                } else if (builder.getDataCase() == DataCase.GMSG) {
                    GMsg.Builder msgBuilder = GMsg.newBuilder(builder.getGmsg());
                    GMsg.Builder newMsgBuilder = msgBuilder.putInterExtra(INTER_EXTRA_MARK_RESEND, "1");
                    Map<String, String> maps = msgBuilder.getInterExtraMap();
                    newMsgBuilder.putAllInterExtra(maps);
                    builder.setGmsg(newMsgBuilder.build());
                } else if (builder.getDataCase() == DataCase.CUSTOMMSG) {
                    CustomMsg.Builder msgBuilder = CustomMsg.newBuilder(builder.getCustomMsg());
                    CustomMsg.Builder newMsgBuilder = msgBuilder.putInterExtra(INTER_EXTRA_MARK_RESEND, "1");
                    Map<String, String> maps = msgBuilder.getInterExtraMap();
                    newMsgBuilder.putAllInterExtra(maps);
                    builder.setCustomMsg(newMsgBuilder.build());
                }
                bytes = builder.build().toByteArray();
            } catch (Exception e) {
                LogUtil.e("PIM_INFO", "resend exption:" + e);
            }

            final byte[] bytea = bytes;

            // If parsing failed, the entry is skipped and left in both the queue and the database.
            if (bytea == null || bytea.length <= 0) {
                LogUtil.e("PIM_INFO", "消息构造失败");
                continue;
            }
            IMClientCross.GetInstance().SendPacketCallBack(bytes, bytes.length,
                    pelleLixSendingMessage.id, new SendPacketCallbackCross() {
                        @Override
                        public void method(final int i, final String s, long timeUsed, long lastBytes) {
                            Trace.getInstance().TraceSpanMsg(pelleLixSendingMessage.id, "msg_ret", i, s);
                            // A reply of any code deletes the database row and the queue entry, so
                            // a failed resend is not retried at the next auth.
                            PelleLixDatabase.getInstance().deleteSendingMessage(pelleLixSendingMessage.id);
                            PelleLixClient.getInstance().postRunable(sendHandler, new Runnable() {
                                @Override
                                public void run() {
                                    PelleLixHelper.removeSendingMessageQueue(pelleLixSendingMessage.id);
                                }
                            }, 0);
                            // Messages queued in this session keep their original callback. Rows
                            // loaded from the database have none, so they report through
                            // pelleLixReSendCallback with the current time as timestamp.
                            if (sendHandler != null) {
                                if (pelleLixSendingMessage.callback != null) {
                                    PelleLixClient.getInstance().postRunable(sendHandler, new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtil.i("PIM_INFO", "SendPacketCallBack Memery Msg");
                                            pelleLixSendingMessage.callback.onSent(i, s, timeUsed);
                                        }
                                    }, 0);
                                }
                                if (pelleLixSendingMessage.callback == null && pelleLixReSendCallback != null) {
                                    PelleLixClient.getInstance().postRunable(sendHandler, new Runnable() {
                                        @Override
                                        public void run() {
                                            if (pelleLixReSendCallback != null) {
                                                LogUtil.i("PIM_INFO", "SendPacketCallBack DB Msg");
                                                pelleLixReSendCallback.onSent(i, s, System.currentTimeMillis(),
                                                        pelleLixSendingMessage.chatType, pelleLixSendingMessage.chatWith,
                                                        pelleLixSendingMessage.id);
                                            }
                                        }
                                    }, 0);
                                }
                            }
                        }
                    });
            iterator.remove();
            try {
                // Pauses 100 ms between packets on the send thread, so 50 queued messages hold
                // other send work back for at least 5 s.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects host:port with exactly one colon: "h:443" stores host h and port 443 as the redirect
     * address in Referee. Any other shape is ignored, and a non-numeric port is only logged.
     */
    private void processAp(String ap) {
        String[] parts = ap.split(":");
        if (parts.length == 2) {
            String host = parts[0];
            try {
                int port = Integer.parseInt(parts[1]);
                Referee.getInstance().setRedirectAddress(new Address(host, port));
            } catch (Exception e) {
                LogUtil.printErrStackTrace("PIM_INFO", e);
            }
        }
    }

    /**
     * The first ping goes out after one full interval (50 s by default), not immediately.
     */
    private void startPingPacket() {
        sendMessage(pingPongHander, SEND_PINGPACKET, null, getPingInterval() * 1000);
    }

    /**
     * Examples: a custom value of 10 gives 20, 30 gives 30, and -1 gives the 50 s default.
     */
    private int getPingInterval() {
        if (customPingInterval == -1) {
            return PING_INTREVAL_DEFAULT;
        } else {
            return Math.max(customPingInterval, PING_INTERVAL_MIN);
        }
    }

    /**
     * Unlike the ping interval, no minimum applies, so a custom 0 arms the pong check immediately
     * after each ping.
     */
    private int getPongTimeOut() {
        if (customPongTimeOut == -1) {
            return PONG_TIMEOUT_DEFALUT;
        } else {
            return customPongTimeOut;
        }
    }

    /**
     * -1 selects the default of 2; see the CHECK_PONGPACKET handler for how the count is used.
     */
    private int getPongTimeoutRetryCout() {
        if (customPongTimeoutRetryNum == -1) {
            return PINGPONG_TIMEOUT_RETRY_NUM;
        } else {
            return customPongTimeoutRetryNum;
        }
    }

    /**
     * Clears both keepalive messages and the retry count; a pending probe check is left alone.
     */
    private void stopPingPacket(String stopReason) {
        Trace.getInstance().traceStopPing(authUserId, stopReason);
        removeMessages(pingPongHander, SEND_PINGPACKET);
        removeMessages(pingPongHander, CHECK_PONGPACKET);
        pongTimeOutRetryCount = 0;
    }

    /**
     * Quick liveness check: one ping now and a check after 3000 ms. A second call while the first
     * is pending does nothing.
     */
    private void sendProbePacket() {
        LogUtil.i("PIM_INFO", "Send ProbePacket");
        if (!isSendProbePacket) {
            isSendProbePacket = true;
            sendMessage(pingPongHander, SEND_PROBE_PACKET, null, 0);
            sendMessage(pingPongHander, CHECK_PROBE_PACKET, null, 3000);
        }
    }

    /**
     * Drops the locally stored and in-memory access point lists in Referee, so later connects
     * cannot pick from them.
     */
    public void clearCachedAp() {
        Referee.getInstance().removeLocalApList();
        Referee.getInstance().clearImApList();
    }

    /**
     * Counts started activities to detect the app coming to the foreground. isForeGround is true
     * only right after the count goes from 0 to 1; it turns false when another activity starts
     * while one is already started, or when the count returns to 0.
     */
    public final class ActivityLife implements Application.ActivityLifecycleCallbacks {
        private int activityResumeCount = 0;
        private boolean isForeGround = false;

        private ActivityLife() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Trace: the first activity starts, the count becomes 1 and a probe goes out; its
            // resume probes again, but sendProbePacket ignores that while the first probe is
            // pending. Opening a second activity makes the count 2 and isForeGround false, so that
            // activity's resume does nothing.
            if (++activityResumeCount == 1) {
                isForeGround = true;
            } else {
                isForeGround = false;
            }
            if (isForeGround) {
                foregroundProbe();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (isForeGround) {
                LogUtil.i("PIM_INFO", "onActivityResumed !!!");
                foregroundProbe();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        /**
         * The count falling to 0 marks the app as in the background; no network work is done here.
         */
        @Override
        public void onActivityStopped(Activity activity) {
            if (--activityResumeCount == 0) {
                isForeGround = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        /**
         * Resets the retry schedule, then reconnects at once if the session is not authenticated,
         * the network is accessible, auto-connect is allowed, a connection has succeeded before,
         * and no connection is up or in progress. It also sends a probe whenever a connection has
         * succeeded before and none is in progress, to catch a link that died in the background.
         */
        private void foregroundProbe() {
            LogUtil.i("PIM_INFO", "Now is foreGround," + "isAuthSuccess :" + (isAuthSuccess ? "true" : "false") +
                    ",isNetAvailable :" + (isNetAvailable ? "true" : "false") + ",forbiddemAutoConnect :" +
                    (forbiddenAutoConnect ? "true" : "false") + ",isOnceAuth :" + (isOnceAuth ? "true" : "false"));
            resetAutoRetryLevel();
            if (AppContext.getCurrentProcessName().equals(context.getPackageName())) {
                if (!isAuthSuccess) {
                    if (isNetAccessible() && !forbiddenAutoConnect
                            && isOnceAuth && currentConnectState != ConnectStateCross.CONNECTED && !isConnecting) {
                        reconnectReason = "enter_foreground";
                        PelleLixClient.getInstance().postRunable(handler, connectRunable, 0);
                        Trace.getInstance().TraceSpanUser(authUserId,
                                "client_foreground_try_connect",
                                Referee.getInstance().getImAddress().host, Referee.getInstance().getImAddress().port);
                    }
                }
            }

            if (isOnceAuth && !isConnecting) {
                sendProbePacket();
            }
        }
    }

    /**
     * Zeroes the offline allowance counter and every level's attempt count, so the next failure
     * starts again at a 0 s wait.
     */
    private void resetAutoRetryLevel() {
        connectRetryCount.set(0);
        currentRetryLevel = 0;
        for (RETRY_LEVEL s : autoRetryLevelStep) {
            s.currentRetryCount = 0;
        }
    }

    /**
     * Returns true whenever NetUtil reports a network. Without one, it still returns true while
     * connectRetryCount is at most 2000, incrementing it each time, so offline disconnects keep
     * being rescheduled for up to 2001 calls before reconnects pause.
     */
    private boolean isNetAccessible() {
        LogUtil.i("PIM_CONN", String.format("isNetAccessible : %s (%b, %d)",
                (isNetAvailable || (connectRetryCount.get() <= 3)) ? "Available" : "Unavailable",
                isNetAvailable, connectRetryCount.get()));
        if (NetUtil.isNetworkAvailable()) {
            return true;
        } else {
            if (connectRetryCount.get() <= CONNECT_RETRY_COUNT) {
                connectRetryCount.incrementAndGet();
                return true;
            }
        }
        return false;
    }

    /**
     * Static so it can be set before the client exists.
     */
    public static void setPelleLixDebugFailedListener(PelleLixDebugFailedListener listener) {
        pelleLixDebugFailedListener = listener;
    }

    /**
     * Source-only marker annotations for int parameters; they list no values and nothing checks
     * them at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IMServerType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface IMState {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface IMException {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SyncEvent {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DBMode {
    }

    /**
     * Called on the control thread with SYNC_START or SYNC_END.
     */
    public interface PelleLixSyncEventListener {
        void onSyncEvent(int syncEvent);
    }

    /**
     * Called on the control thread with an IM_STATE_* value, a code and a message.
     */
    public interface PelleLixStateListener {
        void onStateChange(int imState, int errorCode, String errorMessage);
    }

    /**
     * type names where the failure occurred; the packet receiver passes "PacketReceiverCross".
     */
    public interface PelleLixDebugFailedListener {
        void onException(String type, Exception e);
    }

    /**
     * Called synchronously on whichever thread detected the problem, with IM_EXCEPTION_NULL_PARAM
     * and a description.
     */
    public interface PelleLixExceptionListener {
        void onException(int exception, String des);
    }
}
