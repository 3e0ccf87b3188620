/*
 * Turns push-service Intents into message objects and passes them to handlers, routes command
 * results to a push callback, and loads a native library. parseIntentMessage decrypts the Intent
 * extras with SdkUtils.desDecrypt, builds one message for each ValueBox in MessageRegistry whose
 * kind matches the Intent type, and reports types 4098 and 4103 back with a statistics Intent. It
 * then hands each message to the given MessageHandler once for every matching HandlerEntry.
 * dispatchCommandMessage takes a ContentMessage and calls the PushManager callback chosen by its
 * command code. loadSharedIdLibrary also fills appContext.
 */
package app.face;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import app.bridge.BridgeTask;
import app.codec.PrefsStore;
import app.config4.VerifySession;
import app.message.AppMessage;
import app.message.BaseMessage;
import app.message.ContentMessage;
import app.message.SptDataMessage;
import app.report2.EventRecordFactory;
import app.util2.TaskUtils;
import adcallback.DeviceUtils2;
import authinfo.SdkUtils;
import app.executor3.FepUtils;
import app.value.ValueBox;
import messaging.MessageHandler;
import pellelix.PelleLixApi;
import push.PushManager;
import push.MessageRegistry;
import handler.HandlerEntry;
import fileutil.FileUtils2;
import unnamed.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galravan.photon.push.thirdparty.oppo.OppoPushCallback;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordService;

import io.flutter.plugin.common.MessageCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All state is static and shared by every caller in the process. langCache and languages are
 * created lazily under the class lock.
 */
// The language role of MultiLangManager is built from src/main/java; the roles below wait here.
public abstract class MultiLangManager {

    public static volatile EventRecordFactory lazyCodec;
    /**
     * Fills appContext from ActivityThread.currentApplication() through reflection; any failure is
     * ignored and leaves appContext as it was. It then tries System.loadLibrary("sharedId"), falls
     * back to loading <dataDir>/lib/libsharedId.so by absolute path, and calls
     * FepUtils.reportEvent with the library name only when both attempts fail.
     */
    public static void loadSharedIdLibrary() {
        try {
            Method method = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            // invoke(null, null) calls the static method with no target and no arguments.
            appContext = ((Application) method.invoke(null, null)).getApplicationContext();
        } catch (Exception e) {
        }
        String libName = "sharedId";
        Context context = appContext;
        if (!TextUtils.isEmpty(libName)) {
            try {
                System.loadLibrary(libName);
                return;
            } catch (Throwable th) {
            }
        }
        // The absolute path needs a context for dataDir; without one this attempt is skipped and
        // the failure is reported directly.
        if (context != null && !TextUtils.isEmpty(libName)) {
            try {
                System.load(context.getApplicationInfo().dataDir + "/lib" + File.separator + "lib" + libName + ".so");
                return;
            } catch (Throwable th2) {
            }
        }
        FepUtils.reportEvent(context, libName);
    }
    /**
     * With a null context or intent, only a log line is written. The decrypted "type" extra
     * decides which message is built; if it cannot be decrypted or parsed, 4096 is used, which
     * matches no branch, so no message is built and no handler is called.
     */
    public static void parseIntentMessage(Context context, Intent intent, MessageHandler messageHandler) {
        int i;
        if (context == null) {
            logMcsInfo("context is null , please check param of parseIntent()");
        } else if (intent == null) {
            logMcsInfo("intent is null , please check param of parseIntent()");
        } else {
            try {
                // A decrypted "4098", for example, selects the AppMessage branch for boxes with
                // value 0.
                i = Integer.parseInt(SdkUtils.desDecrypt(intent.getStringExtra("type")));
            } catch (Exception e) {
                logMcsInfo("MessageParser--getMessageByIntent--Exception:" + e.getMessage());
                i = 4096;
            }
            logMcsWarn("MessageParser--getMessageByIntent--type:" + i);
            ArrayList arrayList = new ArrayList();
            // One message is built for each registered ValueBox whose kind accepts this type, so
            // two boxes with the same value yield two messages.
            Iterator it = MessageRegistry.instance.valueBoxes.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ValueBox valueBox = (ValueBox) it.next();
                if (valueBox != null) {
                    BaseMessage message;
                    // Value 0 handles type 4098, value 1 handles 4105, and any other value handles
                    // 4103.
                    switch (valueBox.value) {
                        case 0:
                            message = null;
                            if (4098 == i) {
                                try {
                                    AppMessage appMessage = new AppMessage();
                                    // Of these defaults, only timeRanges can survive a successful
                                    // parse, and only when the decrypted "timeRanges" extra is
                                    // empty.
                                    appMessage.timeRanges = "08:00-22:00";
                                    appMessage.forcedDelivery = 0;
                                    appMessage.distinctByContent = 0;
                                    // The message's type field holds the decrypted "messageID",
                                    // not the Intent type.
                                    appMessage.type = Integer.parseInt(SdkUtils.desDecrypt(intent.getStringExtra("messageID")));
                                    appMessage.extra = SdkUtils.desDecrypt(intent.getStringExtra("taskID"));
                                    appMessage.name = SdkUtils.desDecrypt(intent.getStringExtra("appPackage"));
                                    appMessage.content = SdkUtils.desDecrypt(intent.getStringExtra("content"));
                                    appMessage.balanceTime = Integer.parseInt(SdkUtils.desDecrypt(intent.getStringExtra("balanceTime")));
                                    appMessage.startDate = Long.parseLong(SdkUtils.desDecrypt(intent.getStringExtra("startDate")));
                                    appMessage.endDate = Long.parseLong(SdkUtils.desDecrypt(intent.getStringExtra("endDate")));
                                    String timeRanges = SdkUtils.desDecrypt(intent.getStringExtra("timeRanges"));
                                    if (!TextUtils.isEmpty(timeRanges)) {
                                        appMessage.timeRanges = timeRanges;
                                    }
                                    appMessage.title = SdkUtils.desDecrypt(intent.getStringExtra("title"));
                                    appMessage.rule = SdkUtils.desDecrypt(intent.getStringExtra("rule"));
                                    appMessage.forcedDelivery = Integer.parseInt(SdkUtils.desDecrypt(intent.getStringExtra("forcedDelivery")));
                                    appMessage.distinctByContent = Integer.parseInt(SdkUtils.desDecrypt(intent.getStringExtra("distinctBycontent")));
                                    logMcsWarn("OnHandleIntent-message:" + appMessage.toString());
                                    // The message is kept only if every extra above was decrypted
                                    // and parsed; any exception leaves message null.
                                    message = appMessage;
                                } catch (Exception e2) {
                                    logMcsWarn("OnHandleIntent--" + e2.getMessage());
                                }
                                // Reports the delivery to the push service package with type
                                // 12291, messageType 4098 and eventID "push_transmit"; the message
                                // ID goes out as a string and is reused as globalID. Any exception
                                // here is logged and otherwise ignored.
                                try {
                                    Intent intent2 = new Intent();
                                    intent2.setAction(PushManager.getReceiveAction(context));
                                    intent2.setPackage(PushManager.getMcsPackage(context));
                                    intent2.putExtra("type", 12291);
                                    intent2.putExtra("taskID", message.extra);
                                    intent2.putExtra("appPackage", message.name);
                                    intent2.putExtra("messageID", String.valueOf(message.type));
                                    intent2.putExtra("globalID", String.valueOf(message.type));
                                    intent2.putExtra("messageType", 4098);
                                    intent2.putExtra("eventID", "push_transmit");
                                    context.startService(intent2);
                                } catch (Exception e3) {
                                    logMcsInfo("statisticMessage--Exception" + e3.getMessage());
                                }
                                break;
                            }
                            break;

                        case 1:
                            message = null;
                            if (4105 == i) {
                                try {
                                    ContentMessage contentMessage = new ContentMessage();
                                    contentMessage.code = -2;
                                    contentMessage.command = Integer.parseInt(SdkUtils.desDecrypt(intent.getStringExtra("command")));
                                    contentMessage.code = Integer.parseInt(SdkUtils.desDecrypt(intent.getStringExtra("code")));
                                    contentMessage.content = SdkUtils.desDecrypt(intent.getStringExtra("content"));
                                    SdkUtils.desDecrypt(intent.getStringExtra("appKey"));
                                    SdkUtils.desDecrypt(intent.getStringExtra("appSecret"));
                                    contentMessage.name = SdkUtils.desDecrypt(intent.getStringExtra("appPackage"));
                                    logMcsWarn("OnHandleIntent-message:" + contentMessage.toString());
                                    // Assigned only after all fields were parsed, so a parse error
                                    // leaves no ContentMessage for the handlers.
                                    message = contentMessage;
                                } catch (Exception e4) {
                                    logMcsWarn("OnHandleIntent--" + e4.getMessage());
                                }
                                break;
                            } else {
                                message = null;
                                break;
                            }

                        default:
                            SptDataMessage sptDataMessage = null;
                            message = null;
                            // Type 4103 builds an SptDataMessage from seven extras and, like 4098,
                            // reports it back, this time with messageType 4103, the numeric
                            // message ID and the message's own globalID.
                            if (4103 == i) {
                                try {
                                    SptDataMessage parsed = new SptDataMessage();
                                    // As with AppMessage, type here is the decrypted "messageID".
                                    parsed.type = Integer.parseInt(SdkUtils.desDecrypt(intent.getStringExtra("messageID")));
                                    parsed.extra = SdkUtils.desDecrypt(intent.getStringExtra("taskID"));
                                    parsed.name = SdkUtils.desDecrypt(intent.getStringExtra("appPackage"));
                                    parsed.content = SdkUtils.desDecrypt(intent.getStringExtra("content"));
                                    parsed.description = SdkUtils.desDecrypt(intent.getStringExtra("description"));
                                    parsed.appId = SdkUtils.desDecrypt(intent.getStringExtra("appID"));
                                    parsed.globalId = SdkUtils.desDecrypt(intent.getStringExtra("globalID"));
                                    sptDataMessage = parsed;
                                    message = sptDataMessage;
                                } catch (Exception e42) {
                                    logMcsWarn("OnHandleIntent--" + e42.getMessage());
                                }
                                try {
                                    Intent intent2 = new Intent();
                                    intent2.setAction(PushManager.getReceiveAction(context));
                                    intent2.setPackage(PushManager.getMcsPackage(context));
                                    intent2.putExtra("type", 12291);
                                    intent2.putExtra("taskID", message.extra);
                                    intent2.putExtra("appPackage", message.name);
                                    intent2.putExtra("messageID", message.type);
                                    intent2.putExtra("globalID", sptDataMessage.globalId);
                                    intent2.putExtra("messageType", 4103);
                                    intent2.putExtra("eventID", "push_transmit");
                                    context.startService(intent2);
                                } catch (Exception e5) {
                                    logMcsInfo("statisticMessage--Exception" + e5.getMessage());
                                }
                            }
                    }
                    if (message != null) {
                        arrayList.add(message);
                    }
                }
            }
            // Second phase: each collected message is offered to every HandlerEntry. Handler type
            // 0 takes getType() 4098, type 1 takes 4105 and any other type takes 4103, and
            // messageHandler is called once per matching entry.
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                BaseMessage baseMessage = (BaseMessage) it2.next();
                if (baseMessage != null) {
                    Iterator it3 = MessageRegistry.instance.handlers.iterator();
                    while (it3.hasNext()) {
                        HandlerEntry handlerEntry = (HandlerEntry) it3.next();
                        if (handlerEntry != null) {
                            switch (handlerEntry.type) {
                                case 0:
                                    if (baseMessage.getType() == 4098) {
                                        messageHandler.processMessage(context, (AppMessage) baseMessage);
                                        break;
                                    }
                                    // break leaves the switch and continue skips the rest of the
                                    // loop body; both move on to the next handler entry.
                                    continue;
                                case 1:
                                    if (baseMessage.getType() == 4105) {
                                        messageHandler.processMessage(context, (ContentMessage) baseMessage);
                                        break;
                                    }
                                    continue;
                                default:
                                    if (baseMessage.getType() == 4103) {
                                        messageHandler.processMessage(context, (SptDataMessage) baseMessage);
                                        break;
                                    }
                                    continue;
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Passes the same "MCS-->" and "mcssdk---" arguments as logMcsWarn, through a different call.
     */
    public static void logMcsInfo(String str) {
        androidx.media3.common.util.a_2.y("MCS-->", str, "mcssdk---");
    }
    /**
     * Used for the per-message trace and the parse failures in parseIntentMessage.
     */
    public static void logMcsWarn(String str) {
        StringUtils.log("MCS-->", str, "mcssdk---");
    }
    /**
     * A missing context, message, push manager or pushCallback stops the call with a log line
     * naming it. Otherwise the command code picks one callback; codes not listed, such as 12291 or
     * 12300, cause no call.
     */
    public static void dispatchCommandMessage(Context c, ContentMessage e, PushManager pushManager) {
        if (c == null) {
            logMcsInfo("context is null , please check param of parseCommandMessage(2)");
        } else if (e == null) {
            logMcsInfo("message is null , please check param of parseCommandMessage(2)");
        } else if (pushManager == null) {
            logMcsInfo("pushManager is null , please check param of parseCommandMessage(2)");
        } else {
            OppoPushCallback callback = pushManager.pushCallback;
            if (callback == null) {
                logMcsInfo("pushManager.getPushCallback() is null , please check param of parseCommandMessage(2)");
                return;
            }
            switch(e.command) {
                case 12289:
                    // registerId is stored only for code 0, but onRegister gets the code and
                    // content either way.
                    if (e.code == 0) {
                        pushManager.registerId = e.content;
                    }
                    callback.onRegister(e.code, e.content);
                    break;
                case 12290:
                    callback.onUnRegister(e.code);
                    break;
                case 12292:
                    // List results are decoded from content by ContentMessage.parseResultList;
                    // aliases use the "alias" key with aliasId and aliasName fields.
                    callback.onSetAliases(e.code, ContentMessage.parseResultList(e.content,
                            "alias", "aliasId", "aliasName"));
                    break;
                case 12293:
                    callback.onGetAliases(e.code, ContentMessage.parseResultList(e.content,
                            "alias", "aliasId", "aliasName"));
                    break;
                case 12294:
                    callback.onUnsetAliases(e.code, ContentMessage.parseResultList(e.content,
                            "alias", "aliasId", "aliasName"));
                    break;
                case 12295:
                    // Tag results use the "tags" key with tagId and tagName fields.
                    callback.onSetTags(e.code, ContentMessage.parseResultList(e.content,
                            "tags", "tagId", "tagName"));
                    break;
                case 12296:
                    callback.onGetTags(e.code, ContentMessage.parseResultList(e.content,
                            "tags", "tagId", "tagName"));
                    break;
                case 12297:
                    callback.onUnsetTags(e.code, ContentMessage.parseResultList(e.content,
                            "tags", "tagId", "tagName"));
                    break;
                case 12298:
                    callback.onSetPushTime(e.code, e.content);
                    break;
                case 12301:
                    // User-account results are also read under the "tags" key, but with accountId
                    // and accountName fields.
                    callback.onSetUserAccounts(e.code, ContentMessage.parseResultList(e.content,
                            "tags", "accountId", "accountName"));
                    break;
                case 12302:
                    callback.onGetUserAccounts(e.code, ContentMessage.parseResultList(e.content,
                            "tags", "accountId", "accountName"));
                    break;
                case 12303:
                    callback.onUnsetUserAccounts(e.code, ContentMessage.parseResultList(e.content,
                            "tags", "accountId", "accountName"));
                    break;
                case 12306:
                    // The status results carry a number in content, converted by
                    // DeviceUtils2.parseIntSafe.
                    callback.onGetPushStatus(e.code, DeviceUtils2.parseIntSafe(e.content));
                    break;
                case 12309:
                    callback.onGetNotificationStatus(e.code, DeviceUtils2.parseIntSafe(e.content));
                    break;
            }
        }
    }
}
