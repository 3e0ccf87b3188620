/*
 * Binds to a remote service, waits for it to connect, then sends one binder transaction and passes
 * the string reply to a callback. The transaction carries this app's package name, a hex digest of
 * its first signing certificate and a query string. The ServiceConnection sets meetHost on connect
 * and clears it on disconnect. bind reads meetHost after a fixed three-second sleep, so a
 * connection that takes longer yields no callback. bind blocks, must run off the main thread, and
 * unbinds after any successful bind.
 */
package ms.bz.bd.c.Pgl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import java.security.MessageDigest;

public final class RemoteServiceClient {
    /**
     * Computed once per instance. A failed lookup leaves it null, so the next query tries again.
     */
    private String cachedSignature;

    ServiceConnection connection;

    private final Context context;

    private MeasurementHost meetHost;

    /**
     * Used by the connection callbacks to set the host on connect and clear it on disconnect.
     */
    public static void setHost(RemoteServiceClient suppHelper, MeasurementHost client) {
        suppHelper.meetHost = client;
    }

    public final void bind(RemoteQuery.ResultCallback bindBackHelper) {
        // The method sleeps and blocks, so it refuses to run on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(
                    (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0l, "", new byte[]{}));
        }
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0l, "", new byte[]{}),
                (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0l, "", new byte[]{})));
        intent.setAction((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0l, "", new byte[]{}));
        boolean bindSuc = false;
        try {
            // Flag 1 is Context.BIND_AUTO_CREATE. If binding is refused, the method returns
            // without calling back and without unbinding.
            if (!(bindSuc = context.bindService(intent, connection, 1))) {
                return;
            }

            // give the service time to connect
            try {
                SystemClock.sleep(3000);
            } catch (Exception ignored) {
            }
            final MeasurementHost client = meetHost;
            // With no host connected yet, the callback is not invoked at all.
            if (client != null) {
                final String stocValsp = queryService(client,
                        (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0l, "", new byte[]{}));
                if (bindBackHelper != null) {
                    bindBackHelper.onResult(stocValsp);
                }
            }
        } catch (Throwable unused) {
            com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0l, "", new byte[]{});
        } finally {
            // Unbinds only after a successful bind, including when the query or callback threw.
            if (bindSuc) {
                context.unbindService(connection);
            }
        }
    }

    private String queryService(MeasurementHost client, String paramnsValuelp) {
        String packagename = context.getPackageName();
        if (cachedSignature == null) {
            Signature[] signatures = null;
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES. If the lookup fails, signatures stays
                // null and the digest is skipped.
                signatures = context.getPackageManager().getPackageInfo(packagename, 64).signatures;
            } catch (Exception ignored) {
            }

            String sig = null;

            if (signatures != null && signatures.length > 0) {
                byte[] signBuffer = signatures[0].toByteArray();

                try {
                    final MessageDigest messageDigest = MessageDigest
                            .getInstance((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001,
                                    0, 0l, "", new byte[]{}));
                    if (messageDigest != null) {
                        final byte[] digest = messageDigest.digest(signBuffer);
                        final StringBuilder sb = new StringBuilder();
                        for (byte b : digest) {
                            // Adding 0x100 forces three hex digits, and substring(1, 3) keeps the
                            // low two, so the byte 0x0A becomes "0a" with its leading zero.
                            sb.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
                        }
                        sig = sb.toString();
                    }
                } catch (Exception e) {
                    sig = null;
                }
            }

            cachedSignature = sig;
        }


        final String signature = cachedSignature;
        // Throws NullPointerException for a null host before any parcel is obtained.
        client.getClass();
        String value = null;
        Parcel req = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            req.writeInterfaceToken((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0l, "",
                    new byte[]{}));
            req.writeString(packagename);
            req.writeString(signature);
            req.writeString(paramnsValuelp);
            // Transaction code 1 with flags 0 is a synchronous call that waits for the reply.
            client.binder.transact(1, req, reply, 0);
            // Rethrows an exception sent back by the service. The catch below then leaves value
            // null.
            reply.readException();
            value = reply.readString();
        } catch (Exception e) {
            com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0l, "", new byte[]{});
        } finally {
            // Both parcels return to the pool whether or not the call succeeded.
            req.recycle();
            reply.recycle();
        }
        return value;
    }

    public RemoteServiceClient(Context ctx) {
        com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0l, "", new byte[]{});
        connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder startAddress) {
                setHost(RemoteServiceClient.this, new MeasurementHost(startAddress));
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
                setHost(RemoteServiceClient.this, (MeasurementHost) null);
            }
        };
        context = ctx;
    }
}
