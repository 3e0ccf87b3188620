package com.galravan.photon.im;

import com.galravan.photon.im.protocol.PBPacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** IM server stand-in on this machine: length-prefixed PBPacket frames, one client connection at a time. */
public final class ImTestServer implements AutoCloseable {
    public final ServerSocket server;
    final BlockingQueue<PBPacket> received = new LinkedBlockingQueue<>();
    public final BlockingQueue<Boolean> hangups = new LinkedBlockingQueue<>();
    private volatile DataOutputStream out;
    private volatile Socket client;

    public ImTestServer() throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    client = s;
                    out = new DataOutputStream(s.getOutputStream());
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    while (true) {
                        byte[] b = new byte[in.readInt()];
                        in.readFully(b);
                        received.add(PBPacket.parseFrom(b));
                    }
                } catch (IOException ignore) {
                    // the client hung up; wait for its next connection
                }
                hangups.add(true);
            }
        }).start();
    }

    public PBPacket next(PBPacket.DataCase type) throws InterruptedException {
        while (true) {
            PBPacket p = received.poll(10, TimeUnit.SECONDS);
            if (p == null || p.getDataCase() == type) {
                return p;
            }
        }
    }

    public synchronized void send(PBPacket p) throws IOException {
        byte[] b = p.toByteArray();
        out.writeInt(b.length);
        out.write(b);
        out.flush();
    }

    /** The server drops the client's connection. */
    public void hangup() throws IOException {
        client.close();
    }

    /** The setting: the AP address the client dials is this server. */
    public void dialHere() {
        Referee.getInstance().setRedirectAddress(new Address("127.0.0.1", server.getLocalPort()));
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
