/*
 * Bundles many unrelated callback interfaces into one final class whose integer selector V decides
 * which body each instance runs: cue and cursor mappers, a stats encoder, component factories,
 * device-information providers, ad hooks, a window-insets listener, a method-channel handler and a
 * file uploader. Each interface method switches on V and either forwards to a static helper
 * elsewhere or runs an inline body. A V that matches no case in a method falls to that method's
 * default branch, so one V value can mean different things in different methods. Several getInfo
 * branches store results in static fields of other classes, such as k5_2.d, PushCallbackAdapter
 * and SystemUtils.cachedArrayJson, so later calls on any instance reuse them instead of
 * recomputing. Instances hold no state besides V.
 */
package androidx.media3.extractor.text;

import android.database.Cursor;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import crashlog.StatsManager;

import com.google.android.gms.internal.measurement.k5_2;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.talvetra.momosec.Coded;
import com.talvetra.ttqchat.NormalNativeActivity;
import com.talvetra.ttqchat.util.dynamicso.DynamicSoPlatformChannel;
import com.sigmob.sdk.Sigmob;
import com.sigmob.sdk.base.o;
import com.sigmob.sdk.base.common.ad_2;
import com.sigmob.sdk.mraid.h_2;
import com.sigmob.sdk.mraid.v_2;
import com.sigmob.sdk.nativead.z_2;
import com.sigmob.sdk.splash.f;

import callbacks.Callback2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import raltalix.ByteDecoder;
import app.raltalix.EnhanceUtils;
import app.raltalix.InfoProvider;
import app.raltalix.Platform;

import app.core3.SdkLog;

import activity.CommonUtils;
import activity.SystemUtils;

import app.platform.ValueProvider;

import app.session.StringDecoder;

import push.sdk.PushCallbackAdapter;

import upload.trace.TraceListener;

import media.SDKMediaLiveAudioEffectPreset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import registry.ComponentFactory;

import transport.EventContext;

import events.Mapper;
import events.Priority;

import components.ComponentContainer;

import eventstore.QueryTask;

import priorities.PriorityConverter;

import encoders.StatsEncoder;

/**
 * Because one class implements every interface, a V meant for one interface still compiles when
 * the instance is used through another; the mismatch only appears at runtime as that method's
 * default branch.
 */
public final class a_2 implements Callback2, ComponentFactory, TraceListener, MethodChannel.MethodCallHandler, o.a_2, ad_2.a_2, h_2.b, OnApplyWindowInsetsListener, SDKMediaLiveAudioEffectPreset, QueryTask, Mapper, InfoProvider {
    // Selects which of the bundled callback bodies this instance runs.
    public final int V;

    /**
     * V is fixed at construction, so callers must pick the case number that matches the interface
     * the instance will be invoked through.
     */
    public a_2(int i) {
        this.V = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Case 0 maps a timed cue and case 18 reads event rows. Every other V, including values
        // meant for other interfaces, casts its input to StatsManager, so any other input type
        // fails with ClassCastException.
        switch (this.V) {
            case 0:
                return CuesWithTimingSubtitle.a((CuesWithTiming) obj);
            case 18:
                // Columns are read by index: 1 is the backend name, 2 is an integer priority code
                // and 3 is an optional Base64 payload. Column 0 is never read.
                Cursor cursor = (Cursor) obj;
                ArrayList arrayList = new ArrayList();
                // moveToNext advances from the cursor's current position, so rows before it are
                // skipped and an empty cursor yields an empty list. The cursor is left open for
                // the caller.
                while (cursor.moveToNext()) {
                    String string = cursor.getString(1);
                    if (string != null) {
                        Priority valueOf = PriorityConverter.valueOf(cursor.getInt(2));
                        String string2 = cursor.getString(3);
                        // A null column gives a null payload rather than an empty array. Flag 0 is
                        // Base64.DEFAULT.
                        byte[] decode = string2 == null ? null : Base64.decode(string2, 0);
                        arrayList.add(new EventContext(string, decode, valueOf));
                    } else {
                        // A single row without a backend name aborts the whole read, and the rows
                        // already collected are discarded with the exception.
                        throw new NullPointerException("Null backendName");
                    }
                }
                return arrayList;
            default:
                // The encoder's string output is converted to UTF-8 bytes for the caller.
                return StatsEncoder.encoder.encode((StatsManager) obj).getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Cases 1 and 2 build session components and cases 21 and 22 build transport components.
        // Any other V falls through to TransportRegistrar.a.
        switch (this.V) {
            case 1:
                return FirebaseSessionsRegistrar.b(componentContainer);
            case 2:
                return FirebaseSessionsRegistrar.a(componentContainer);
            case 21:
                return TransportRegistrar.c(componentContainer);
            case 22:
                return TransportRegistrar.b(componentContainer);
            default:
                return TransportRegistrar.a(componentContainer);
        }
    }

    @Override
    public final Object getInfo() {
        String deviceInfo;
        String str;
        String str2;
        File file;
        switch (this.V) {
            case 24:
                // k5_2.d caches the command's text across calls and instances, so once it is set
                // the command is not run again.
                String str3 = k5_2.d;
                if (str3 != null) {
                    str = str3;
                } else {
                    try {
                        // The catch runs the same command once more. If that second attempt also
                        // throws, the Throwable propagates out of getInfo and nothing is cached.
                        str2 = new String(Coded.doCommand("".getBytes(StandardCharsets.UTF_8), 101), StandardCharsets.UTF_8);
                    } catch (Throwable th) {
                        str2 = new String(Coded.doCommand("".getBytes(StandardCharsets.UTF_8), 101), StandardCharsets.UTF_8);
                    }
                    k5_2.d = str2;
                    str = str2;
                }
                // Text that is not valid JSON yields an empty JSONObject. It stays cached, though,
                // so every later call parses it and fails the same way again.
                try {
                    return new JSONObject(str);
                } catch (JSONException e) {
                    return new JSONObject();
                }
            case 25:
                StringBuilder sb = new StringBuilder();
                // Only the first call, made while PushCallbackAdapter.instance is null, measures
                // storage. Later calls just return the stored total.
                if (PushCallbackAdapter.instance == null) {
                    PushCallbackAdapter pushCallbackAdapter = new PushCallbackAdapter();
                    String decode = StringDecoder.decode(new byte[]{});
                    // Measuring needs the permission granted and an existing external storage
                    // root. Otherwise both static fields are left unchanged and the shell fallback
                    // below decides.
                    if (ContextCompat.checkSelfPermission(EnhanceUtils.appContext, decode) == 0 && (file = Environment.getExternalStorageDirectory()) != null && file.exists()) {
                        try {
                            // Here the two static fields receive the volume's total and available
                            // byte counts.
                            StatFs statFs = new StatFs(file.getPath());
                            PushCallbackAdapter.lastRegisterTimeMillis = statFs.getTotalBytes();
                            PushCallbackAdapter.lastUnregisterTimeMillis = statFs.getAvailableBytes();
                        } catch (Exception e3) {
                            // Any StatFs failure resets both fields to 0, which sends control into
                            // the fallback below.
                            PushCallbackAdapter.lastRegisterTimeMillis = 0;
                            PushCallbackAdapter.lastUnregisterTimeMillis = 0;
                        }
                    }
                    // Falls back to parsing shell output when StatFs gave no values.
                    if (PushCallbackAdapter.lastRegisterTimeMillis == 0 || PushCallbackAdapter.lastUnregisterTimeMillis == 0) {
                        String[] strArr = new String[0];
                        Process process = null;
                        DataOutputStream dataOutputStream = null;
                        BufferedReader bufferedReader3 = null;
                        BufferedReader bufferedReader2 = null;
                        StringBuilder sb2 = null;
                        try {
                            // Starts a process and writes to its standard input. Platform.fullKey
                            // is written last, and then waitFor blocks until the process exits
                            // before any output is read.
                            process = Runtime.getRuntime().exec(Platform.keyName);
                            dataOutputStream = new DataOutputStream(process.getOutputStream());
                            for (int i2 = 0; i2 < 2; i2++) {
                                String str4 = strArr[i2];
                                if (str4 != null) {
                                    dataOutputStream.write(str4.getBytes(StandardCharsets.UTF_8));
                                    dataOutputStream.writeBytes(Platform.propertyValue);
                                    dataOutputStream.flush();
                                }
                            }
                            dataOutputStream.writeBytes(Platform.fullKey);
                            dataOutputStream.flush();
                            process.waitFor();
                            sb2 = new StringBuilder();
                            bufferedReader3 = new BufferedReader(new InputStreamReader(process.getInputStream()));
                            bufferedReader2 = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                            while (true) {
                                String readLine = bufferedReader3.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                sb2.append(readLine);
                            }
                            // The error stream is read to the end and its contents are thrown
                            // away.
                            while (bufferedReader2.readLine() != null) {
                            }
                            try {
                                dataOutputStream.close();
                                bufferedReader3.close();
                                bufferedReader2.close();
                            } catch (IOException e4) {
                                e4.printStackTrace();
                            }
                            // The normal path closes all three streams and destroys the process. A
                            // close failure is only logged, so the process is still destroyed.
                            process.destroy();
                        } catch (IOException e5) {
                            e5.printStackTrace();
                            try {
                                if (dataOutputStream != null) {
                                    dataOutputStream.close();
                                }
                                if (bufferedReader3 != null) {
                                    bufferedReader3.close();
                                }
                                if (bufferedReader2 != null) {
                                    bufferedReader2.close();
                                }
                            } catch (IOException e6) {
                                e6.printStackTrace();
                            }
                            if (process != null) {
                                process.destroy();
                            }
                        } catch (Exception e7) {
                            e7.printStackTrace();
                            try {
                                if (dataOutputStream != null) {
                                    dataOutputStream.close();
                                }
                                if (bufferedReader3 != null) {
                                    bufferedReader3.close();
                                }
                                if (bufferedReader2 != null) {
                                    bufferedReader2.close();
                                }
                            } catch (IOException e8) {
                                e8.printStackTrace();
                            }
                            if (process != null) {
                                process.destroy();
                            }
                        } catch (Throwable th2) {
                            try {
                                if (dataOutputStream != null) {
                                    dataOutputStream.close();
                                }
                                if (bufferedReader3 != null) {
                                    bufferedReader3.close();
                                }
                                if (bufferedReader2 != null) {
                                    bufferedReader2.close();
                                }
                            } catch (IOException e9) {
                                e9.printStackTrace();
                            }
                            if (process != null) {
                                process.destroy();
                            }
                            throw th2;
                        }
                        // Output lines were appended without separators, so the split yields the
                        // whole output as one string.
                        if (sb2 != null) {
                            for (String str5 : sb2.toString().split("\n")) {
                                if (!str5.contains(StringDecoder.decode(new byte[]{}))) {
                                    // Groups 1 and 3 of the match supply the total and available
                                    // counts, and the last matching line wins. A non-numeric group
                                    // makes Long.parseLong throw NumberFormatException out of
                                    // getInfo.
                                    Matcher matcher = Pattern.compile(StringDecoder.decode(new byte[]{})).matcher(str5);
                                    if (matcher.find()) {
                                        PushCallbackAdapter.lastRegisterTimeMillis = Long.parseLong(matcher.group(1));
                                        PushCallbackAdapter.lastUnregisterTimeMillis = Long.parseLong(matcher.group(3));
                                    }
                                }
                            }
                        }
                    }
                    // The instance is stored even when every measurement failed, so a 0 total is
                    // then returned on every later call.
                    PushCallbackAdapter.instance = pushCallbackAdapter;
                }
                PushCallbackAdapter.instance.getClass();
                // Only the total count is returned, as a decimal string. Appending the empty
                // string does not change the value.
                return sb.append(PushCallbackAdapter.lastRegisterTimeMillis).append("").toString();
            case 26:
                str = "";
                try {
                    // Returns the trimmed BSSID with a decoded substring removed. It returns an
                    // empty string when either manager is missing, when Wi-Fi is off, or when any
                    // step throws, which includes a null BSSID.
                    str = k5_2.b == null ? "" : (k5_2.a == null || !k5_2.a.isWifiEnabled()) ? "" : k5_2.b.getBSSID().trim().replace(StringDecoder.decode(new byte[]{}), "");
                } catch (Exception e12) {
                }
                return str;
            case 27:
                // Returns the current wall-clock time in milliseconds as a decimal string.
                return System.currentTimeMillis() + "";
            case 28:
                String[] encodedPaths = new String[0];
                String[] strArr2 = new String[6];
                int i3 = 0;
                // Decoded paths fill strArr2 in order. The loop stops at the first decoding
                // failure, leaving the remaining slots null.
                while (i3 < 6) {
                    try {
                        strArr2[i3] = new String(ByteDecoder.decode(encodedPaths[i3].getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                        i3++;
                    } catch (Exception e14) {
                        break;
                    }
                }
                String[] strArr3 = {StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})};
                JSONObject jSONObject = new JSONObject();
                int i4 = 0;
                // Each slot maps a decoded key to a directory hash. The value is an empty string
                // when the path is absent, is not a directory or cannot be listed. A null path
                // makes new File throw, which ends the loop and returns only the keys filled so
                // far.
                while (i4 < 6) {
                    try {
                        File file2 = new File(strArr2[i4]);
                        if (!file2.exists() || !file2.isDirectory() || file2.listFiles() == null) {
                            jSONObject.put(strArr3[i4], "");
                        } else {
                            jSONObject.put(strArr3[i4], CommonUtils.directoryHash(file2));
                        }
                        i4++;
                    } catch (Exception e15) {
                        break;
                    }
                }
                return jSONObject;
            default:
                // SystemUtils.cachedArrayJson caches the text of command 107. When the cache is
                // null the command runs, with one retry, and if both attempts throw an empty array
                // is returned without caching anything.
                if (SystemUtils.cachedArrayJson == null) {
                    try {
                        SystemUtils.cachedArrayJson = new String(Coded.doCommand("".getBytes(StandardCharsets.UTF_8), 107), StandardCharsets.UTF_8);
                    } catch (Throwable th5) {
                        try {
                            SystemUtils.cachedArrayJson = new String(Coded.doCommand("".getBytes(StandardCharsets.UTF_8), 107), StandardCharsets.UTF_8);
                        } catch (Throwable th6) {
                            return new JSONArray();
                        }
                    }
                }
                deviceInfo = SystemUtils.cachedArrayJson;
                try {
                    // Empty or unparsable cached text yields an empty JSONArray, and because the
                    // text stays cached this happens again on every call.
                    return TextUtils.isEmpty(deviceInfo) ? new JSONArray() : new JSONArray(deviceInfo);
                } catch (JSONException e17) {
                    return new JSONArray();
                }
        }
    }

    @Override
    public final void onAddExtra(Object obj) {
        // Case 6 forwards the extra to Sigmob.g, and every other V forwards it to f.o.
        switch (this.V) {
            case 6:
                Sigmob.g(obj);
                return;
            default:
                f.o(obj);
                return;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // V is ignored here: every instance passes the insets to the activity helper and returns
        // its result unchanged.
        return NormalNativeActivity.applyWindowInsets(view, windowInsetsCompat);
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // V is ignored here too: every call is handed to the platform channel, which is
        // responsible for answering result.
        DynamicSoPlatformChannel.handleMethodCall(methodCall, result);
    }

    @Override
    public final void onReady(v_2 flagSet2, com.sigmob.sdk.base.common.v_2 readyState) {
        // Case 7 calls z_2.u and every other V calls z_2.t, both with the same two arguments.
        switch (this.V) {
            case 7:
                z_2.u(flagSet2, readyState);
                return;
            default:
                z_2.t(flagSet2, readyState);
                return;
        }
    }

    @Override
    public final void onUpdate(boolean z) {
        // V is ignored, and the flag is passed straight through.
        Sigmob.f(z);
    }

    @Override
    public final boolean upload(File file) {
        try {
            // getClass on a null sender throws NullPointerException, which the catch below logs
            // and turns into false before any upload is attempted.
            SdkLog.sender.getClass();
            return ValueProvider.uploadOfflineFile(file);
        } catch (Exception e) {
            // Any Exception is logged and reported as false, so callers cannot tell a thrown
            // failure from an upload that returned false. Errors still propagate.
            SdkLog.logException(e);
            return false;
        }
    }
}
