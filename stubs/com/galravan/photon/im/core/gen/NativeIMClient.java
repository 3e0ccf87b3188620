package com.galravan.photon.im.core.gen;

import com.galravan.photon.im.protocol.Ack;
import com.galravan.photon.im.protocol.AuthRet;
import com.galravan.photon.im.protocol.GMsg;
import com.galravan.photon.im.protocol.Msg;
import com.galravan.photon.im.protocol.PBPacket;
import com.galravan.photon.im.protocol.Ret;
import com.galravan.photon.im.protocol.RoomMsg;
import com.galravan.photon.im.protocol.Sync;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the IM native core's client (libphoton_im_jni, IMClientCross.CppProxy): one TCP
 * connection carrying PBPacket frames, each a 4-byte big-endian length then the packet bytes. An empty
 * packet is the ping and its pong; AuthRet answers Auth, Ret answers a packet sent with a request id,
 * Psh asks for a Sync with the held lvs, Fin ends it; other packets go to their registered receivers
 * (in a DB mode a received message is first stored).
 */
public final class NativeIMClient extends IMClientCross {
    private static final NativeIMClient INSTANCE = new NativeIMClient();
    static volatile IMTraceLogUtilListener traceListener;

    private final Map<Integer, PacketReceiverCross> receivers = new ConcurrentHashMap<>();
    private final Map<String, SendPacketCallbackCross> pending = new ConcurrentHashMap<>();
    private final Map<String, Long> lvs = new ConcurrentHashMap<>();
    private volatile Socket socket;
    private volatile DataOutputStream out;
    private volatile AuthCallbackCross authCallback;
    private volatile long authStart;
    private volatile ConnectStateListenerCross stateListener;
    private volatile ReceivePongListenerCross pongListener;
    private volatile SyncEventListenerCross syncListener;
    private volatile boolean autoConsume = true;
    private volatile DBModeCross dbMode = DBModeCross.NODB;
    volatile String currentUserId;

    public static NativeIMClient instance() {
        return INSTANCE;
    }

    /** The Java core needs no native library. */
    public static void loadLibrary(String name) {
    }

    public static void setTraceListener(IMTraceLogUtilListener listener) {
        traceListener = listener;
    }

    private void state(ConnectStateCross s, long used, String desc) {
        ConnectStateListenerCross l = stateListener;
        if (l != null) {
            l.method(s, used, desc);
        }
    }

    @Override
    public void Connect(final String host, final int port, int leftRetryTimes) {
        Disconnect();
        final long start = System.currentTimeMillis();
        state(ConnectStateCross.CONNECTING, 0, "");
        new Thread(() -> {
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(host, port), 10000);
                socket = s;
                out = new DataOutputStream(s.getOutputStream());
            } catch (IOException e) {
                state(ConnectStateCross.CONNECTFAILED, System.currentTimeMillis() - start, String.valueOf(e.getMessage()));
                return;
            }
            state(ConnectStateCross.CONNECTED, System.currentTimeMillis() - start, "");
            read(s);
        }, "pim_core_conn").start();
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                onPacket(data);
            }
        } catch (IOException e) {
            // The socket stays held so the client's Disconnect closes it and reports DISCONNECTED.
            if (socket == s) {
                state(ConnectStateCross.SERVERCLOSE, 0, String.valueOf(e.getMessage()));
            }
        }
    }

    private void onPacket(byte[] data) throws IOException {
        PBPacket packet = PBPacket.parseFrom(data);
        switch (packet.getDataCase()) {
            case DATA_NOT_SET:
                ReceivePongListenerCross pong = pongListener;
                if (pong != null) {
                    pong.method();
                }
                return;
            case AUTHRET:
                AuthRet ret = packet.getAuthRet();
                AuthCallbackCross cb = authCallback;
                authCallback = null;
                if (cb != null) {
                    cb.method(ret.getEc(), ret.getEm(), ret.getAp(), new HashMap<>(ret.getExtraMap()),
                            System.currentTimeMillis() - authStart);
                }
                return;
            case RET:
                Ret r = packet.getRet();
                SendPacketCallbackCross sent = pending.remove(r.getId());
                if (sent != null) {
                    sent.method(r.getEc(), r.getEm(), r.getTime(), 0);
                }
                return;
            case PSH:
                RequestSync();
                return;
            case FIN:
                event(SyncEventCross.SYNCEND);
                return;
            default:
                break;
        }
        if (dbMode != DBModeCross.NODB) {
            store(packet);
        }
        if (!packet.getLt().isEmpty()) {
            lvs.put(packet.getLt(), packet.getLv());
        }
        PacketReceiverCross receiver = receivers.get(packet.getDataCase().getNumber());
        if (receiver != null) {
            receiver.method(data, System.currentTimeMillis());
        }
        if (autoConsume && !packet.getLt().isEmpty()) {
            ConsumePacketLV(packet.getLt(), packet.getLv());
        }
    }

    /** In a DB mode the core stores a received MSG, GMSG or ROOMMSG (its header, text and extra) before handing it on. */
    private void store(PBPacket p) {
        String id, fr, to, chatWith, text;
        long time;
        int type;
        Map<String, String> extra;
        ChatTypeCross chatType;
        if (p.getDataCase() == PBPacket.DataCase.MSG) {
            Msg m = p.getMsg();
            id = m.getId(); fr = m.getFr(); to = m.getTo(); time = m.getTime(); type = m.getDataCase().getNumber();
            text = m.getText().getText(); extra = m.getExtraMap(); chatType = ChatTypeCross.SINGLE;
            chatWith = fr.equals(currentUserId) ? to : fr;
        } else if (p.getDataCase() == PBPacket.DataCase.GMSG) {
            GMsg m = p.getGmsg();
            id = m.getId(); fr = m.getFr(); to = m.getTo(); time = m.getTime(); type = m.getDataCase().getNumber();
            text = m.getText().getText(); extra = m.getExtraMap(); chatType = ChatTypeCross.GROUP; chatWith = to;
        } else if (p.getDataCase() == PBPacket.DataCase.ROOMMSG) {
            RoomMsg m = p.getRoomMsg();
            id = m.getId(); fr = m.getFr(); to = m.getTo(); time = m.getTime(); type = m.getDataCase().getNumber();
            text = m.getText().getText(); extra = m.getExtraMap(); chatType = ChatTypeCross.ROOM; chatWith = to;
        } else {
            return;
        }
        NativeIMDatabase.instance().SaveMessage(new MessageCross(id, chatWith, fr, to, time, MessageTypeCross.values()[type],
                MessageStatusCross.DEFAULT, chatType, text, "", "", 0, 0, "", "", "", 0, FileHashAlgCross.FILEHASHALG_NONE, "",
                false, new JSONObject(extra).toString(), false, CoordSystemCross.COORDSYSTEM_WGS84, "", "", 0, 0, 0, 0,
                new byte[0], 0, false, AtTypeCross.NOAT), false);
    }

    private void event(SyncEventCross e) {
        SyncEventListenerCross l = syncListener;
        if (l != null) {
            l.method(e);
        }
    }

    private boolean write(PBPacket packet) {
        return write(packet.toByteArray());
    }

    private synchronized boolean write(byte[] data) {
        DataOutputStream o = out;
        if (o == null || socket == null) {
            return false;
        }
        try {
            o.writeInt(data.length);
            o.write(data);
            o.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void Auth(byte[] pbdata, long pbdatasize, AuthCallbackCross callback) {
        authCallback = callback;
        authStart = System.currentTimeMillis();
        if (!write(pbdata) && callback != null) {
            authCallback = null;
            callback.method(-1, "not connected", "", new HashMap<>(), 0);
        }
    }

    @Override
    public void SendPingPacket() {
        write(PBPacket.getDefaultInstance());
    }

    @Override
    public void Disconnect() {
        Socket s = socket;
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignore) {
            }
            state(ConnectStateCross.DISCONNECTED, 0, "");
        }
    }

    @Override
    public void SendPacket(byte[] pbdata, long pbdatasize) {
        write(pbdata);
    }

    @Override
    public void SendPacketCallBack(byte[] pbdata, long pbdatasize, String reqid, SendPacketCallbackCross callback) {
        pending.put(reqid, callback);
        if (!write(pbdata) && pending.remove(reqid) != null) {
            callback.method(-1, "not connected", 0, 0);
        }
    }

    @Override
    public void ConsumePacket(HashMap<String, Long> arg0) {
        write(PBPacket.newBuilder().setAck(Ack.newBuilder().putAllLvs(arg0)).build());
    }

    @Override
    public void ConsumePacketLV(String xLabel, long xValue) {
        write(PBPacket.newBuilder().setAck(Ack.newBuilder().putLvs(xLabel, xValue)).build());
    }

    @Override
    public void RequestSync() {
        event(SyncEventCross.SYNCSTART);
        write(PBPacket.newBuilder().setSync(Sync.newBuilder().putAllClvs(lvs)).build());
    }

    @Override
    public void StartSync() {
        RequestSync();
    }

    @Override
    public void StopSync() {
    }

    @Override
    public void EnableConsole(boolean enable) {
    }

    @Override
    public void SetAutoConsumePacker(boolean autoconsume) {
        autoConsume = autoconsume;
    }

    @Override
    public void SetDBMode(DBModeCross mode) {
        dbMode = mode;
    }

    @Override
    public void SetCurrentUserId(String userid) {
        currentUserId = userid;
    }

    @Override
    public void SetInsertWithDrawMsg(boolean insertWithDrawMsg) {
    }

    @Override
    public void SetReceivePongListener(ReceivePongListenerCross rpl) {
        pongListener = rpl;
    }

    @Override
    public void SetSyncEventListener(SyncEventListenerCross sel) {
        syncListener = sel;
    }

    @Override
    public void RegisterPacketReceiver(int pt, PacketReceiverCross rcv) {
        receivers.put(pt, rcv);
    }

    @Override
    public void RemovePacketReceiver(int pt) {
        receivers.remove(pt);
    }

    @Override
    public void RemoveAllPacketReceiver() {
        receivers.clear();
    }

    @Override
    public void SetConnectStateChangeListener(ConnectStateListenerCross l) {
        stateListener = l;
    }
}
