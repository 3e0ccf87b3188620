package app.push;

import com.xiaomi.push.service.XMPushService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import app.push.core.PushJob;

/**
 * Stands in for the Xiaomi push SDK's socket to the push server (kept under the app's package; its wire format is not
 * in the tree): one TCP connection to PushEnvironment.connectHost ("host:port"). Each packet is a 4-byte big-endian
 * length, then its command, channel, user and id (UTF strings, "" for none), its reply flag and its payload. The
 * server's first packet answers the connection with the challenge in its payload; each later one goes to the service
 * as a received packet (PushJob kind 0).
 */
public final class PacketSocket implements Connection2.SocketWorker {
    private final XMPushService service;
    public Connection2 connection;
    private Socket socket;
    private volatile boolean closed;

    public PacketSocket(XMPushService service) {
        this.service = service;
    }

    @Override
    public boolean getClosed() {
        return closed;
    }

    public void close() throws IOException {
        closed = true;
        if (socket != null) socket.close();
    }

    @Override
    public void readLoop() throws IOException {
        String host = PushEnvironment.connectHost;
        int colon = host.lastIndexOf(':');
        socket = new Socket(host.substring(0, colon), Integer.parseInt(host.substring(colon + 1)));
        DataInputStream in = new DataInputStream(socket.getInputStream());
        String challenge = new String(read(in).payload, "UTF-8");
        service.j((Runnable) () -> service.onConnected(connection, challenge), 0);
        while (true) {
            service.j(new PushJob(service, read(in), 0), 0);
        }
    }

    @Override
    public synchronized void write(BasePacket packet) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream frame = new DataOutputStream(bytes);
        frame.writeUTF(packet.header.command);
        frame.writeInt(packet.header.channelId);
        frame.writeUTF(packet.header.userId == null ? "" : packet.header.userId);
        frame.writeUTF(packet.getPacketId());
        frame.writeBoolean(packet.header.needsReply);
        if (packet.payload != null) frame.write(packet.payload);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeInt(bytes.size());
        bytes.writeTo(out);
        out.flush();
    }

    private static BasePacket read(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        DataInputStream frame = new DataInputStream(new ByteArrayInputStream(bytes));
        BasePacket packet = new BasePacket();
        packet.setCommand(frame.readUTF(), null);
        packet.setChannelId(frame.readInt());
        packet.setUserId(frame.readUTF());
        packet.setPacketId(frame.readUTF());
        packet.header.needsReply = frame.readBoolean();
        packet.payload = new byte[frame.available()];
        frame.readFully(packet.payload);
        return packet;
    }
}
