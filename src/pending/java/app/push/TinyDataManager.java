/*
 * Serves several unrelated roles that share two untyped fields, context and payload, whose meaning
 * depends on the method called. The roles are a lazily created shared instance, a binder request
 * that carries the caller's package name and a cached signing digest, a cached filter graph, event
 * forwarding, and a codec-pair factory. Each method casts those fields to the type it expects, so
 * calling one role's method on an instance set up for another throws ClassCastException. mode
 * affects only toString and the Context constructor.
 */
package app.push;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import activity.CommonUtils;
import analytics3.EventListener2;
import blur.BlendFilter;
import app.blur.BlurGroupFilter;
import app.blur.DirectionalBlurFilter;
import blur.MixFilter;
import app.channel2.ApiBridge;
import app.push.core.ConfigManager2;
import crashreporting.CodecPair;
import crashreporting.DefaultDecoder;
import crashreporting.DefaultEncoder;
import app.effect.BaseRenderNode;
import app.effect.MultiLayerEffect;
import errors.ConfigurationException;
import errors.EventSink;
import factory.ValueFactory;
import ipc.BinderHolder;
import ipc.RemoteInterface;
import ipc.RemoteStub;
import logging.Logger2;
import app.media2.IntentLauncher;
import provider.ValueProvider;
import app.session.StringDecoder;
import unnamed.StringUtils;
import app.ads.view.TextureRotationFilter;

public final class TinyDataManager implements ValueFactory, EventSink {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile TinyDataManager instance;
    public final int mode;
    public Object payload;
    public Object context;

    public TinyDataManager(int mode) {
        this.mode = mode;
    }

    /**
     * A null context logs a warning and yields null. Otherwise the first call builds the instance
     * in mode 0, which stores the context and a new HashMap, and every later call returns that
     * same instance whatever context it passes.
     */
    public static TinyDataManager getInstance(Context context) {
        if (context == null) {
            Logger2.warn("[TinyDataManager]:mContext is null, TinyDataManager.getInstance(Context) failed.");
            return null;
        } else {
            if (instance == null) {
                synchronized (TinyDataManager.class) {
                    if (instance == null) {
                        instance = new TinyDataManager(context, 0);
                    }
                }
            }
            return instance;
        }
    }

    public static String sendRequest(IBinder iBinder, String str, 
            String str2) throws RemoteException {
        RemoteInterface remoteInterface;
        if (iBinder == null) {
            remoteInterface = null;
        } else {
            // A binder in the same process may expose its interface directly; otherwise the binder
            // is wrapped in a BinderHolder proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(RemoteStub.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteInterface)) {
                BinderHolder ipcInterface = new BinderHolder();
                ipcInterface.binder = iBinder;
                remoteInterface = ipcInterface;
            } else {
                remoteInterface = (RemoteInterface) queryLocalInterface;
            }
        }
        // A null binder throws here, before any parcel is obtained.
        if (remoteInterface == null) {
            throw new ConfigurationException(StringDecoder.decode(new byte[]{}));
        }
        String extra = StringDecoder.decode(new byte[]{});
        BinderHolder proxy = (BinderHolder) remoteInterface;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(StringDecoder.decode(new byte[]{}));
            data.writeString(str);
            data.writeString(str2);
            data.writeString(extra);
            // Sends the interface token and then the three strings as transaction code 1.
            // readException rethrows any exception the remote side reported, and only after that
            // is the reply string read.
            proxy.binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are recycled in the finally block, even when transact or readException
            // throws.
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * payload must hold a String here. Null or empty text gives null, and unparseable JSON is
     * logged and also gives null.
     */
    public JSONObject parsePayloadJson() {
        String str = (String) this.payload;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            CommonUtils.logThrowable(e);
            return null;
        }
    }

    @Override
    public boolean isEnabled() {
        Context ctx = (Context) this.context;
        if (ctx == null) {
            return false;
        }
        try {
            // A missing package makes getPackageInfo throw, which is caught and reported as false.
            return ctx.getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}), 0) != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * With i == 1 the blur graph is built once and cached in payload, and any cached effect in
     * context is dropped; any other i does the reverse. Alternating requests therefore rebuild
     * each time: calls with 1, 0, 1 build three graphs.
     */
    public BaseRenderNode getOrCreateModel(int i) {
        if (i == 1) {
            if (((BlurGroupFilter) this.payload) == null) {
                BlurGroupFilter group = new BlurGroupFilter();
                TextureRotationFilter textureRotationFilter = new TextureRotationFilter(3);
                DirectionalBlurFilter blurFilter = new DirectionalBlurFilter();
                group.horizontalPass = blurFilter;
                DirectionalBlurFilter verticalFilter = new DirectionalBlurFilter();
                group.verticalPass = verticalFilter;
                BlendFilter blendFilter = new BlendFilter(2);
                group.blendPass = blendFilter;
                MixFilter mixFilter = new MixFilter(3);
                mixFilter.mixRatio = 0.5f;
                group.outputFilter = mixFilter;
                // The rotation filter feeds the horizontal blur, the blend and the mix. The blend
                // combines rotation and horizontal output and feeds the vertical pass. The mix
                // combines all three and outputs to the group.
                textureRotationFilter.addTarget(blurFilter);
                textureRotationFilter.addTarget(blendFilter);
                blurFilter.addTarget(blendFilter);
                blendFilter.registerInput(textureRotationFilter);
                blendFilter.registerInput(blurFilter);
                blendFilter.addTarget(verticalFilter);
                textureRotationFilter.addTarget(mixFilter);
                blurFilter.addTarget(mixFilter);
                verticalFilter.addTarget(mixFilter);
                mixFilter.addTarget(group);
                mixFilter.registerInput(textureRotationFilter);
                mixFilter.registerInput(blurFilter);
                mixFilter.registerInput(verticalFilter);
                group.registerInput(textureRotationFilter);
                group.registerFilter(blurFilter);
                group.registerFilter(verticalFilter);
                group.registerFilter(blendFilter);
                group.registerTerminalFilter(mixFilter);
                this.payload = group;
            }
            BlurGroupFilter cachedGroup = (BlurGroupFilter) this.payload;
            this.context = null;
            return cachedGroup;
        }
        // The other model is a single layer whose rotation filter is both the input and the
        // terminal filter.
        if (((MultiLayerEffect) this.context) == null) {
            MultiLayerEffect effect = new MultiLayerEffect();
            effect.layerScale = 0.0f;
            TextureRotationFilter textureRotationFilter2 = new TextureRotationFilter(3);
            effect.baseLayer = textureRotationFilter2;
            effect.registerInput(textureRotationFilter2);
            effect.registerTerminalFilter(textureRotationFilter2);
            textureRotationFilter2.addTarget(effect);
            this.context = effect;
        }
        MultiLayerEffect cachedEffect = (MultiLayerEffect) this.context;
        this.payload = null;
        return cachedEffect;
    }

    @Override
    public void dispatch(AppRuntime appRuntime) {
        // context must hold a Context, and a null context makes dispatch do nothing.
        Context ctx = (Context) this.context;
        if (ctx != null) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}));
            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})));
            IntentLauncher.bind(ctx, intent, appRuntime, new ApiBridge(this, 15));
        }
    }

    public void onMessageReceived(int i, Bundle bundle) {
        Locale locale = Locale.US;
        String str = "Analytics listener received message. ID: " + i + ", Extras: " + bundle;
        // Priority 2 is Log.VERBOSE, so the message is built but logged only when verbose logging
        // is enabled for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", str, null);
        }
        // Events without a name are dropped, and a missing params bundle becomes an empty one.
        String string = bundle.getString("name");
        if (string != null) {
            Bundle params = bundle.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }
            // The params decide whether the event goes to the listener held in context or the one
            // held in payload; a null listener drops it.
            EventListener2 listener = "".equals(params.getString("")) ? (ConfigManager2) this.context : (ApiBridge) this.payload;
            if (listener != null) {
                listener.onEvent(string, params);
            }
        }
    }

    @Override
    public Object get() {
        // Both fields must be ValueProviders, and each is queried on every call, so every call
        // builds a new pair.
        return new CodecPair((DefaultEncoder) ((ValueProvider) this.context).get(), (DefaultDecoder) ((ValueProvider) this.payload).get());
    }

    public String requestWithSignature(IBinder iBinder) throws PackageManager.NameNotFoundException, RemoteException, NoSuchAlgorithmException {
        Context ctx = (Context) this.context;
        String packageName = ctx.getPackageName();
        // A digest cached in payload by an earlier call skips the package-manager lookup.
        String str = (String) this.payload;
        if (str != null) {
            return sendRequest(iBinder, packageName, str);
        }
        // Flag 64 is PackageManager.GET_SIGNATURES; only the first signature is hashed.
        byte[] byteArray = ctx.getPackageManager().getPackageInfo(packageName, 64).signatures[0].toByteArray();
        byte[] digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{})).digest(byteArray);
        StringBuilder sb = new StringBuilder();
        // OR-ing with 256 makes every byte a three-digit hex string, and substring drops the
        // leading 1: byte 0x0A becomes 0x10A, then "10a", then "0a", so each byte yields exactly
        // two digits.
        for (byte b : digest) {
            sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
        }
        String signatureHash = sb.toString();
        this.payload = signatureHash;
        return sendRequest(iBinder, packageName, signatureHash);
    }

    @Override
    public String toString() {
        // Mode 2 prints context and payload as strings; every other mode uses the default Object
        // form.
        switch (this.mode) {
            case 2:
                return StringUtils.appendAndBuild(new StringBuilder("<Letter envelop=").append((String) this.context).append(" body="),
                        (String) this.payload, ">");

            default:
                return super.toString();
        }
    }

    /**
     * Stores both values exactly as given, with no type checks.
     */
    public TinyDataManager(Object context, Object payload, int i) {
        this.mode = i;
        this.context = context;
        this.payload = payload;
    }

    /**
     * Mode 6 keeps the application-level context, or the given one if it is already an
     * Application. Every other mode keeps the given context and starts payload as an empty
     * HashMap.
     */
    public TinyDataManager(Context context2, int i) {
        this.mode = i;
        switch (this.mode) {
            case 6:
                if ((context2 instanceof Application)) {
                    this.context = context2;
                    return;
                }
                this.context = context2.getApplicationContext();
                return;
            default:
                this.payload = new HashMap();
                this.context = context2;
                return;
        }
    }
}
