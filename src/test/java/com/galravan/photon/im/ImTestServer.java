package com.galravan.photon.im;

import com.galravan.photon.im.protocol.PBPacket;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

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

    /** The IM API server on this machine over TLS: a self-signed certificate for 127.0.0.1, trusted by this JVM only. */
    public static HttpsServer api(File dir, HttpHandler handler) throws Exception {
        File ks = new File(dir, "ks.jks");
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-alias", "im", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-keystore", ks.getPath(),
                "-storepass", "secret", "-keypass", "secret", "-validity", "2").inheritIO().start().waitFor();
        System.setProperty("javax.net.ssl.trustStore", ks.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        dropSharedClient();
        KeyStore store = KeyStore.getInstance("JKS");
        store.load(new FileInputStream(ks), "secret".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "secret".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", handler);
        server.start();
        return server;
    }

    public static void stop(HttpsServer server) throws Exception {
        server.stop(0);
        dropSharedClient();
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
    }

    /** The shared client keeps the trust it was built with: it is built anew after a change. */
    private static void dropSharedClient() throws Exception {
        java.lang.reflect.Field shared = com.galravan.photon.im.utils.HttpsUtil.class.getDeclaredField("client");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
