/*
 * Runs the loading phase of a verification flow. onCreate builds a full-screen container and
 * attaches the loading fragment. The first onResume runs an environment check and then sends the
 * init request. initToygerUi then either shows a guide page in a WebView or goes straight to the
 * permission requests. Most inputs come from the VerifySession singleton (client config, protocol,
 * wish config, suitable type). Progress is reported as handler messages: 909 once permissions are
 * granted or none are missing, 903 carrying an error code, and 916 once models are ready. Errors
 * either appear in the fragment's message box through showErrorDialog or end the activity through
 * finishWithCode.
 */
package app.verify;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.NavigatePage;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.SolutionConfig;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.R;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.ui.toyger.FaceLoadingFragment;
import com.veldavan.face.ui.widget.ToygerWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.ejbca.cvc.PublicKeyEC;

import app.audio2.AudioFocusController;
import app.config4.VerifySession;
import app.codec.PrefsStore;
import app.face.LanguageUtils;
import app.face.MultiLangManager;
import app.face.ModelManager;
import app.face.ResourceUtils;
import authinfo.SdkUtils;
import face.verify.ChainedVerifier;
import baseverify.EnvChecker;
import baseverify.FaceVerifyLauncher;
import unnamed.StringUtils;

/**
 * Main verification activity. Manages the loading/guide UI phase,
 * environment checks, ProGuard safety netting, permission requests,
 * and model download orchestration.
 */
public abstract class FaceLoadingActivity extends BaseVerifyActivity {

    // The loading/guide UI fragment
    public IDTLoadingFragment loadingFragment;

    // WebView for the guide page
    public ToygerWebView webView;

    // Root container
    public FrameLayout container;

    // Ensures initialization runs only once
    public boolean initStarted = false;

    // Deferred action posted once the window gains focus
    public boolean pendingFocusPost = false;

    // ---- Message handler for loading UI state machine ----
    public final Handler handler = new Handler(new ProtocolHandler(this));

    // ================================================================
    //  Static helpers
    // ================================================================

    // Downloads the configured model files, then signals the handler
    public static void prepareModels(final FaceLoadingActivity activity) {
        // The 916 message (arg1 0) is built once, so both exits share it. The NFC path sends it at
        // once. The download path hands it to ApiResultCallback together with the activity.
        Message msg = Message.obtain();
        msg.arg1 = 0;
        msg.what = 916;
        // NFC short-circuit
        if (VerifySession.getInstance().isNfcDocument()) {
            activity.handler.sendMessage(msg);
            return;
        }
        // Reset cached models when the forced-download flag changes
        AndroidClientConfig clientConfig = VerifySession.getInstance().getAndroidClientConfig();
        if (clientConfig != null && clientConfig.clientExtParams != null) {
            String modelScope = clientConfig.clientExtParams.getString("FORCE_MODEL_DOWNLOAD");
            if (modelScope != null) {
                String current = PrefsStore.getString("FORCE_MODEL_DOWNLOAD", null);
                if (!modelScope.equals(current)) {
                    PrefsStore.putString("FORCE_MODEL_DOWNLOAD", modelScope);
                    ModelManager.cleanModels(activity);
                }
            }
        }

        // MODEL_FILES is parsed from a JSON array into a list. A missing key, an empty string or
        // any parse failure leaves the list null, and prepareModel receives that null as is.
        List<String> langModels = null;
        AndroidClientConfig clientConfig2 = VerifySession.getInstance().getAndroidClientConfig();
        if (clientConfig2 != null && clientConfig2.clientExtParams != null) {
            String modelJson = clientConfig2.clientExtParams.getString("MODEL_FILES");
            if (!TextUtils.isEmpty(modelJson)) {
                try {
                    langModels = JSON.parseObject(modelJson, ArrayList.class);
                } catch (Throwable e) {
                    langModels = null;
                }
            }
        }
        // QUALITY_MODEL_FILES follows the same rule on its own, so a bad value here does not
        // affect the MODEL_FILES list above.
        List<String> qualityModels = null;
        AndroidClientConfig clientConfig3 = VerifySession.getInstance().getAndroidClientConfig();
        if (clientConfig3 != null && clientConfig3.clientExtParams != null) {
            String modelJson = clientConfig3.clientExtParams.getString("QUALITY_MODEL_FILES");
            if (!TextUtils.isEmpty(modelJson)) {
                try {
                    qualityModels = JSON.parseObject(modelJson, ArrayList.class);
                } catch (Throwable e) {
                    // a malformed list is ignored
                }
            }
        }

        // Both lists, either of which may be null, go to prepareModel with the false flag. The
        // callback carries the prepared 916 message.
        ModelManager.prepareModel(activity, langModels, qualityModels, false,
                new ApiResultCallback(activity, msg));
    }

    // Runs the base permission check without the granted-permission follow-up
    public static boolean superCheckPermissions(FaceLoadingActivity activity) {
        // Goes through the private bridge to the base implementation. Unlike the override, it
        // never calls onPermissionsGranted and never posts 909.
        return activity.callSuperRequestPermissions();
    }

    /**
     * Returns true when a required SDK or class is missing, after it has logged the failure and
     * finished the activity, so callers should stop on true. Each failing check appends its
     * message and overwrites errorCode, so the last failure decides the code. Example: wish
     * classes missing (A4005) plus face classes missing (A4001) gives A4001 with both messages.
     */
    public static boolean runProguardCheck(FaceLoadingActivity activity) {
        boolean result = false;
        String errorMsg = "";
        String errorCode = "Z1056";

        // Check SDK availability for OCR actions
        if (VerifySession.getInstance().hasOcrAction() &&
                !TextUtils.isEmpty(SdkUtils.isFaceSdkAvailable())) {
            errorMsg += SdkUtils.isFaceSdkAvailable();
            errorCode = "A4003";
        }

        // Check wish-related classes
        if (TextUtils.isEmpty(errorMsg) && VerifySession.getInstance().wishConfig != null) {
            String wishError;
            try {
                // The three lookups run in order, and the first missing class ends the try block.
                // Its exception message becomes wishError.
                Class.forName("com" + "" + ".dtf" + ".wish" + ".api" + ".WishResponse");
                Class.forName("com" + "" + ".dtf" + ".wish" + ".ui" + ".WishFragment");
                Class.forName("com" + "" + ".dtf" + ".voice" + ".api" + ".IVoiceCallBack");
                wishError = "";
            } catch (Throwable e) {
                wishError = e.getMessage();
            }
            if (!TextUtils.isEmpty(wishError)) {
                errorMsg = StringUtils.concat(errorMsg, wishError);
                errorCode = "A4005";
            }
        }

        // Check NFC classes or face SDK classes
        if (VerifySession.getInstance().isNfcDocument()) {
            StringBuilder nfcError = new StringBuilder();
            try {
                if (false) {
                    throw new ClassNotFoundException();
                }
                // Touches the NFC library so that it fails to link if it was stripped
                Class.forName(PublicKeyEC.class.getName());
            } catch (Throwable e) {
                nfcError.append(e.getMessage());
            }
            String nfcErrorMsg = nfcError.toString();
            if (!TextUtils.isEmpty(nfcErrorMsg)) {
                errorMsg = StringUtils.concat(errorMsg, nfcErrorMsg);
                errorCode = "A4004";
            }
        } else {
            // Check on-device face SDK classes
            String sdkError = "";
            // Only ClassNotFoundException is caught here, unlike the wish probe. The first missing
            // class stops the remaining lookups, and its message becomes sdkError.
            try {
                Class.forName("com.veldavan" + ".toyger." + "base." + "algorithm." + "IToygerDelegate");
                Class.forName("com.veldavan" + ".toyger." + "base." + "doc." + "ToygerDocAlgorithmConfig");
                Class.forName("com.veldavan" + ".toyger." + "base." + "ToygerLogger");
                Class.forName("com.veldavan" + ".toyger." + "base." + "ToygerLog");
                Class.forName("com.veldavan" + ".toyger." + "base." + "face." + "FaceBlobManager");
            } catch (ClassNotFoundException e) {
                sdkError = e.getMessage();
            }
            if (!TextUtils.isEmpty(sdkError)) {
                errorMsg = StringUtils.concat(errorMsg, sdkError);
                errorCode = "A4001";
            }
        }

        // If any check failed, log and exit
        if (!TextUtils.isEmpty(errorMsg)) {
            RecordService.getInstance().recordEvent(2, "proguardCheck",
                    "classNotFoundException", errorMsg);
            activity.finishWithCode(errorCode);
            result = true;
        }
        return result;
    }

    // ================================================================
    //  Overrides from BaseVerifyActivity
    // ================================================================

    @Override
    public final boolean requestRequiredPermissions() {
        // Wraps the base check. When the base reports that all permissions are granted,
        // onPermissionsGranted logs the fact and posts 909. Otherwise the false result is simply
        // returned.
        boolean allGranted = super.requestRequiredPermissions();
        if (allGranted) {
            onPermissionsGranted();
        }
        return allGranted;
    }

    @Override
    public final boolean needsAudioPermission() {
        // Audio is needed exactly when a wish config is set.
        return VerifySession.getInstance().wishConfig != null;
    }

    @Override
    public final boolean needsCameraPermission() {
        // Camera permission is not needed for NFC flows or for flows with an OCR action. Every
        // other flow needs it.
        if (VerifySession.getInstance().isNfcDocument()) {
            return false;
        }
        return !VerifySession.getInstance().hasOcrAction();
    }

    @Override
    public final void onMissingPermissions(ArrayList requestedPermissions) {
        // A non-empty list means a permission is still missing. Only the first entry picks the
        // code: RECORD_AUDIO first gives Z1030, anything else gives Z1019. That code goes to both
        // the dialog and its RetryDialogCallback. An empty list continues the flow with 909, the
        // same message onPermissionsGranted sends.
        if (requestedPermissions.size() > 0) {
            String errorCode;
            if ("android.permission.RECORD_AUDIO".equals(requestedPermissions.get(0))) {
                errorCode = "Z1030";
            } else {
                errorCode = "Z1019";
            }
            showErrorDialog(errorCode, new RetryDialogCallback(this, errorCode));
            return;
        }
        handler.sendEmptyMessage(909);
    }

    /**
     * Decides between the guide page and the direct permission path. uiState becomes 1 only after
     * the WebView has loaded its URL. Every other outcome, apart from the WebView creation failure
     * (which returns early), falls through to the uiState 0 path at the end.
     */
    public final void initToygerUi() {
        int uiState = 0; // 0 = fallback to native, 1 = WebView
        // Off the main thread, the method posts ActionRunnable with code 1 to the handler and
        // returns without touching any views.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new ActionRunnable(this, 1));
            return;
        }

        AndroidClientConfig clientConfig = VerifySession.getInstance().getAndroidClientConfig();
        String suitableType = "0";
        if (clientConfig != null) {
            // Determine suitable type
            if (clientConfig.suitable != null) {
                // The server's suitableType is used only when no TalkBack or screen-reader service
                // appears among the enabled accessibility services. Otherwise it stays "0".
                // Example: "a/x.TalkBackService:b/y" splits on ':', the first entry matches, and
                // the type stays "0". A map without the key also leaves "0".
                if (clientConfig.suitable.containsKey("suitableType")) {
                    suitableType = "0";
                    boolean hasAccessibility = false;
                    TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
                    String enabledServices = Settings.Secure.getString(
                            getApplicationContext().getContentResolver(),
                            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                    if (enabledServices != null) {
                        splitter.setString(enabledServices);
                        while (splitter.hasNext()) {
                            String service = splitter.next();
                            if (service.contains("TalkBackService") || service.contains("ScreenReaderService")) {
                                hasAccessibility = true;
                                break;
                            }
                        }
                    }
                    if (!hasAccessibility) {
                        suitableType = clientConfig.suitable.get("suitableType");
                    }
                }
                // The type is stored even when it is "0", so onAuthClicked and the fallback below
                // read this run's value.
                VerifySession.getInstance().setSuitableType(suitableType);

                // Rename the voice keys when a suitable mode is active
                if (!TextUtils.equals(suitableType, "0")) {
                    String jsonStr = JSON.toJSON(clientConfig.suitable).toString();
                    jsonStr = jsonStr.replace("voiceUrl", "dtf").replace("voiceSig", "sigdtf");
                    clientConfig.suitable = JSON.parseObject(jsonStr, HashMap.class);
                }
            }

            // Look for the navigation page configuration
            NavigatePage navi = null;
            // The navigation page comes from solutionConfig first. The android client config is
            // consulted only when that gives null. onBackPressed repeats the same lookup.
            Protocol protocol = VerifySession.getInstance().protocol;
            if (protocol != null && protocol.protocolContent != null) {
                SolutionConfig solutionConfig = protocol.protocolContent.solutionConfig;
                if (solutionConfig != null) {
                    navi = solutionConfig.navi;
                }
                if (navi == null) {
                    AndroidClientConfig androidClientConfig = protocol.protocolContent.androidClientConfig;
                    if (androidClientConfig != null) {
                        navi = androidClientConfig.getNavi();
                    }
                }
            }

            // The guide page is used when navigation is enabled or the rare-character UI is
            // needed, and only when the URL is non-empty.
            if (navi != null && (navi.isEnable() || navi.isNeedRareCharUi()) &&
                    !TextUtils.isEmpty(navi.getUrl())) {
                // The WebView is created once per activity. A later call finds it set and reuses
                // it.
                if (loadingFragment != null && webView == null) {
                    ViewGroup viewGroup = loadingFragment.getAuthorizationViewContainer();
                    try {
                        webView = new ToygerWebView(this, null);
                        if (viewGroup != null) {
                            viewGroup.addView(webView);
                            // When the shared paused flag is set, WebView timers are resumed as
                            // soon as the new view is attached.
                            if (AudioFocusController.paused && webView != null) {
                                webView.resumeTimers();
                            }
                        }
                    } catch (Exception e) {
                        // If creation fails, ENABLE_ENV_PRIORITY defaults to on, and only an
                        // explicit "0" turns it off. Off finishes the activity with Z1039. On
                        // skips the guide: it logs the auth click, hides the loading view and
                        // requests permissions directly.
                        boolean envPriority = true;
                        AndroidClientConfig config = VerifySession.getInstance().getAndroidClientConfig();
                        if (config != null && config.clientExtParams != null) {
                            String priority = config.clientExtParams.getString("ENABLE_ENV_PRIORITY");
                            if (!TextUtils.isEmpty(priority)) {
                                envPriority = !"0".equals(priority);
                            }
                        }
                        String errMsg = RecordService.getStackTraceString(e);
                        RecordService.getInstance().recordEvent(4, "initAuthWebviewError",
                                "errMsg", errMsg,
                                "ENABLE_ENV_PRIORITY",
                                config != null && config.clientExtParamStr != null ? config.clientExtParamStr : "");
                        if (!envPriority) {
                            finishWithCode("Z1039");
                            return;
                        } else {
                            onAuthClicked();
                            if (loadingFragment != null) {
                                loadingFragment.hideLoadingView();
                            }
                            requestRequiredPermissions();
                            return;
                        }
                    }
                }
                loadingFragment.showAuthorizationView();
                loadingFragment.hideLoadingView();

                if (loadingFragment != null) {
                    ViewGroup viewGroup = loadingFragment.getAuthorizationViewContainer();
                    // Without a container or a WebView, the loading view comes back. Otherwise the
                    // container is cleared before the WebView is added. That clearing matters
                    // because addView throws for a view that already has a parent, which is the
                    // case right after creation above.
                    if (viewGroup == null || webView == null) {
                        loadingFragment.hideAuthorizationView();
                        loadingFragment.showLoadingView();
                    } else {
                        viewGroup.removeAllViews();
                        viewGroup.addView(webView);
                        loadingFragment.showAuthorizationView();
                        loadingFragment.hideLoadingView();
                    }
                }

                if (webView != null) {
                    if (navi.isNeedRareCharUi()) {
                        // Rare-character mode sets the shared paused flag. onResume and WebView
                        // creation read it to resume timers.
                        AudioFocusController.paused = true;
                    }
                    webView.setHandler(handler);
                    Uri uri = Uri.parse(navi.getUrl());
                    Uri.Builder builder = uri.buildUpon();
                    // The query parameters tell the page the platform, the chosen suitable type,
                    // the language, the rare-character mode and whether to hide the agreement.
                    builder.appendQueryParameter("deviceType", "android");
                    builder.appendQueryParameter("suitableType", suitableType);

                    // Language
                    List languageList = MultiLangManager.getLanguageList(this);
                    // When the language list has exactly three entries and no cache exists,
                    // initLanguage runs before currentLanguage is read.
                    if (languageList != null && languageList.size() == 3 && MultiLangManager.langCache == null) {
                        MultiLangManager.initLanguage(this);
                    }
                    String lang = MultiLangManager.currentLanguage;
                    // The system-language key is resolved from the session context's locale: its
                    // language code, or "TW" when the tag contains TW or the display country
                    // matches the given name. Without a context it becomes "en". A configured tag
                    // with exactly one hyphen maps "zh-HK" to "HK" and "pt-BR" to "pt". Any other
                    // value passes through unchanged.
                    if (LanguageUtils.getSystemLanguageKey().equals(lang)) {
                        Context ctx = VerifySession.getInstance().getContext();
                        if (ctx != null) {
                            Locale locale = ctx.getResources().getConfiguration().locale;
                            lang = locale.getLanguage();
                            String tag = locale.toLanguageTag().toUpperCase();
                            if (tag.contains("TW") || locale.getDisplayCountry().equalsIgnoreCase("中國")) {
                                lang = "TW";
                            }
                        } else {
                            lang = "en";
                        }
                    } else {
                        String[] parts = lang.split("-");
                        if (parts.length == 2) {
                            if ("TW".equals(parts[1]) || "HK".equals(parts[1])) {
                                lang = parts[1].toUpperCase();
                            } else {
                                lang = parts[0];
                            }
                        }
                    }

                    builder.appendQueryParameter("lan", lang);
                    builder.appendQueryParameter("version", "2.3.39.1");
                    // hideAgreement is YES when the page is shown only for rare characters, that
                    // is, when navigation itself is not enabled.
                    builder.appendQueryParameter("rareCharacter", navi.isNeedRareCharUi() ? "YES" : "NO");
                    builder.appendQueryParameter("hideAgreement", !navi.isEnable() ? "YES" : "NO");
                    String urlWithParams = builder.toString();

                    webView.loadUrl(urlWithParams);
                    webView.setVisibility(View.VISIBLE);
                    // Records that the guide page is running, so the fallback below is skipped.
                    uiState = 1;

                    RecordService.getInstance().recordEvent(2, "initToygerUI",
                            "startGuid", String.valueOf(navi.isEnable()),
                            "url", urlWithParams);
                }
            }
        }

        // Fallback when no guide page is loaded: permissions are requested directly, and a stored
        // suitableType of "2" is reset to "0". A value of "1" is kept.
        if (uiState == 0) {
            RecordService.getInstance().recordEvent(2, "initToygerUI", "startGuid", "false");
            requestRequiredPermissions();
            if (TextUtils.equals("2", suitableType)) {
                VerifySession.getInstance().setSuitableType("0");
            }
        }
    }

    // Show exit confirmation dialog
    public final void showExitDialog(int source) {
        // source picks the logged event and stage: 0 is guide close (guidPageClose, Z1009), 2 is
        // home back (homeBack, Z1008), and any other value is uiBack with Z1008. Without a
        // fragment no box can be shown, so Z1008 is sent as error message 903 instead.
        boolean isWish = VerifySession.getInstance().wishConfig != null;
        String exitEvent = "uiBack";
        String flowStage = "Z1008";

        if (loadingFragment == null) {
            RecordService.getInstance().recordEvent(2, "userBack", "type", "homeBack",
                    "msg", "mLoadingFragment is null");
            sendErrorMessage("Z1008");
            return;
        }

        String title;
        String message;
        String confirmText;
        String cancelText;
        // Wish flows take their texts through resolveString with wish keys. Other flows use
        // getGuideText with dialog keys. Each call passes a resource id and a key name.
        if (isWish) {
            title = MultiLangManager.resolveString(this, R.string.dtf_wish_exit_title, "wishExitAsk");
            message = MultiLangManager.resolveString(this, R.string.dtf_wish_exit_msg, "wishExitMsgAsk");
            confirmText = MultiLangManager.resolveString(this, R.string.dtf_wish_exit, "msgBoxExit");
            cancelText = MultiLangManager.resolveString(this, R.string.dtf_wish_continue, "wishExitAsk");
        } else {
            title = MultiLangManager.getGuideText(this, R.string.dtf_exit_title, "dialogExitTitle");
            message = MultiLangManager.getGuideText(this, R.string.dtf_exit_msg, "dialogExitMsg");
            confirmText = MultiLangManager.getGuideText(this, R.string.dtf_dialog_ok, "dialogExitConfirm");
            cancelText = MultiLangManager.getGuideText(this, R.string.dtf_dialog_cancel, "dialogExitCancel");
        }

        if (source == 0) {
            exitEvent = "guidPageClose";
            flowStage = "Z1009";
        } else if (source == 2) {
            exitEvent = "homeBack";
        }

        // The stage is triggered on the memory service before the box appears. The box is always
        // tagged Z1008, whatever the source, while BackConfirmCallback receives the event and
        // stage picked above.
        MemoryService.getInstance().trigger(flowStage);
        loadingFragment.showMessageBox(title, message, confirmText, cancelText,
                "Z1008", new BackConfirmCallback(this, exitEvent, flowStage));
    }

    /**
     * Puts the orientation and comeFrom intent extras in the map only when they are non-empty.
     * isEquipmentCheck is added only when liveness_combinations exists, so absent values leave
     * their keys out entirely.
     */
    public final HashMap buildExtraParams() {
        Intent intent = getIntent();
        HashMap extras = new HashMap();
        if (intent != null) {
            String orient = intent.getStringExtra("ext_params_key_screen_orientation");
            if (!TextUtils.isEmpty(orient)) {
                extras.put("ext_params_key_screen_orientation", orient);
            }
            String comeFrom = intent.getStringExtra("comeFrom");
            if (!TextUtils.isEmpty(comeFrom)) {
                extras.put("comeFrom", comeFrom);
            }
        }

        AndroidClientConfig config = VerifySession.getInstance().getAndroidClientConfig();
        if (config != null && config.getAlgorithm() != null) {
            String combos = config.getAlgorithm().getString("liveness_combinations");
            if (combos != null) {
                // Substring test, for example "FaceLiveness,EquipmentLiveness" gives "true" and
                // "FaceLiveness" gives "false".
                boolean isEquipment = combos.contains("EquipmentLiveness");
                extras.put("isEquipmentCheck", String.valueOf(isEquipment));
            }
        }
        return extras;
    }

    // Hides the guide page while permissions are missing and logs the auth click
    public final void onAuthClicked() {
        if (webView != null && getMissingPermissions().size() > 0) {
            webView.setVisibility(View.GONE);
        }
        // Suitable type "1" adds suitable=true to the event. Any other type logs the action alone.
        if (TextUtils.equals(VerifySession.getInstance().getSuitableType(), "1")) {
            RecordService.getInstance().recordEvent(2, "guidPage",
                    "action", "click auth",
                    "suitable", "true");
        } else {
            RecordService.getInstance().recordEvent(2, "guidPage",
                    "action", "click auth");
        }
    }

    public final void onPermissionsGranted() {
        // Logs the platform API level with the event, then posts 909 to continue the flow.
        RecordService.getInstance().recordEvent(2, "androidPermssion",
                "status", "permissions already granted, enter sdk",
                "android_sdk", String.valueOf(Build.VERSION.SDK_INT));
        handler.sendEmptyMessage(909);
    }

    // Navigates back inside the guide page, otherwise asks to exit
    @Override
    public final void onBackPressed() {
        // A current URL that does not start with the configured guide URL means the page has
        // navigated away, so back steps through WebView history. At the guide URL itself, with no
        // WebView, a null URL or no navigation config, the exit dialog opens with source 2.
        if (webView != null) {
            String url = webView.getUrl();
            Protocol protocol = VerifySession.getInstance().protocol;
            NavigatePage page = null;
            if (protocol != null) {
                ProtocolContent protocolContent = protocol.protocolContent;
                if (protocolContent != null) {
                    SolutionConfig solutionConfig = protocolContent.solutionConfig;
                    if (solutionConfig != null) {
                        page = solutionConfig.navi;
                    }
                    if (page == null) {
                        AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                        if (androidClientConfig != null) {
                            page = androidClientConfig.getNavi();
                        }
                    }
                }
            }
            if (url != null && page != null && !url.startsWith(page.getUrl())) {
                webView.goBack();
                return;
            }
        }
        showExitDialog(2);
    }

    // ================================================================
    //  Ciclu de viaţă
    // ================================================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh session id is created every time the activity is created, recreation included.
        sessionId = LanguageUtils.createSessionId();
        RecordService.getInstance().recordEvent(2, "lifeCycle", "FaceLoadingActivity", "onCreate");
        SgomInfoManager.updateSgomInfo(-940345500, null);

        // Build UI container
        container = new FrameLayout(this);
        // -1 is MATCH_PARENT for both width and height. The background -1 is opaque white.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        container.setLayoutParams(layoutParams);
        // The fixed id is part of the fragment tag, so a recreated activity looks up the same
        // fragment.
        container.setId(android.R.id.primary);
        container.setBackgroundColor(-1);
        setContentView(container);
        setContentView(container);

        // Instantiate and attach the loading fragment (via fragment manager)
        IDTLoadingFragment frag = null;
        if (container != null) {
            // The fragment class comes from the session's logClass, with FaceLoadingFragment as
            // the default when it is null.
            Class fragmentClass = VerifySession.getInstance().logClass;
            int containerId = container.getId();
            if (fragmentClass == null) {
                fragmentClass = FaceLoadingFragment.class;
            }
            Fragment fragment = null;
            try {
                // The tag is the runtime class's simple name, a colon and the container id.
                // Subclasses therefore get their own tags.
                String tag = getClass().getSimpleName() + ":" + containerId;
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                fragment = fm.findFragmentByTag(tag);
                // A fragment already under that tag gets the intent extras merged into its
                // arguments and is reattached. Otherwise a new instance is created reflectively
                // and replaces the container's content. commitAllowingStateLoss lets the commit
                // proceed even after state has been saved.
                if (fragment != null) {
                    if (fragment.getArguments() != null) {
                        fragment.getArguments().putAll(getExtrasFromIntent(getIntent()));
                    } else {
                        try {
                            fragment.setArguments(getExtrasFromIntent(getIntent()));
                        } catch (Exception e) {
                            RecordService.getInstance().recordException(e);
                        }
                    }
                    ft.attach(fragment);
                } else {
                    fragment = (Fragment) fragmentClass.newInstance();
                    fragment.setArguments(getExtrasFromIntent(getIntent()));
                    ft.replace(containerId, fragment, tag);
                }
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                RecordService.getInstance().recordException(e);
            }
            // Any exception, a class that does not implement IDTLoadingFragment, or a missing
            // container leaves frag null, and the activity then finishes with Z7001.
            if (fragment instanceof IDTLoadingFragment) {
                frag = (IDTLoadingFragment) fragment;
            } else {
                RecordService.getInstance().recordEvent(2, "ToygerLoadingInit", "msg", "Invalid Clz");
            }
        } else {
            RecordService.getInstance().recordEvent(2, "ToygerLoadingInit", "msg", "Container Null");
        }

        loadingFragment = frag;
        if (loadingFragment != null) {
            loadingFragment.onUILoadSuccess();
        } else {
            String errCode = "Z7001";
            finishWithCode(errCode);
        }
    }

    @Override
    public final void onDestroy() {
        // History is cleared and the view destroyed before super.onDestroy.
        if (webView != null) {
            webView.clearHistory();
            webView.destroy();
        }
        RecordService.getInstance().recordEvent(2, "lifeCycle", "FaceLoadingActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AudioFocusController.paused && webView != null) {
            webView.resumeTimers();
        }

        // initStarted limits the checks and the init request to the first resume. Later resumes
        // only resume timers.
        if (!initStarted) {
            initStarted = true;
            ResourceUtils.setStage(1);
            if (loadingFragment != null) {
                loadingFragment.setCloseCallBack(new NavigationCloseCallback(this));
                loadingFragment.showLoadingView();

                // Architecture + SDK + native library check
                int envResult;
                // envResult 3 means the ABI fails the substring test, 2 means SDK below 18, 5
                // means the native environment check returned -1, and 1 means pass. Failures map
                // to Z1004 (2), Z1018 (5), Z1003 (3) and Z1000 (anything else). Example:
                // "arm64-v8a" passes the ABI test, while "x86" yields 3 and Z1003.
                if (!"arm64-v8a,armeabi-v7a,".contains(Build.CPU_ABI)) {
                    envResult = 3;
                } else {
                    String sdkStr = Build.VERSION.SDK;
                    if (sdkStr != null && Integer.parseInt(sdkStr) < 18) {
                        envResult = 2;
                    } else {
                        int libStatus = EnvChecker.checkEnvironment(1);
                        if (libStatus == -1) {
                            envResult = 5;
                        } else {
                            envResult = 1;
                        }
                    }
                }

                if (1 == envResult) {
                    RecordService.getInstance().recordEvent(2, "enviromentCheck", "result", "success");
                    String zimId = VerifySession.getInstance().certifyId;
                    // Without a certify id there is nothing to initialise, so the activity
                    // finishes with no error code reported.
                    if (zimId == null) {
                        finish();
                        return;
                    }
                    String metaInfo = "";
                    Intent intent = getIntent();
                    if (intent != null && intent.hasExtra("toyger_meta_info")) {
                        metaInfo = intent.getStringExtra("toyger_meta_info");
                    }
                    if (loadingFragment != null) {
                        loadingFragment.showLoadingView();
                    }
                    RecordService.getInstance().recordEvent(2, "startNetInit",
                            "zimId", zimId, "meta", metaInfo);
                    // The verifyIdCard call below reads the callback back from the map's
                    // "callback" entry and passes it together with the map itself.
                    Map<String, Object> protocolParams = FaceVerifyLauncher.buildInitParams(zimId, metaInfo, new ProtocolResultCallback(this, zimId));
                    String deviceToken = VerifySession.getInstance().fetchDeviceToken();
                    // The device token is added only when it is non-empty.
                    if (!TextUtils.isEmpty(deviceToken)) {
                        protocolParams.put("deviceToken", deviceToken);
                    }
                    // Pending records are flushed and bizSequence is set to "init" before the
                    // request goes out.
                    RecordService.getInstance().flush(false);
                    VerifySession.getInstance().bizSequence = "init";
                    ChainedVerifier.getInstance().verifyIdCard(protocolParams, (APICallback) protocolParams.get("callback"));
                } else {
                    if (2 == envResult) {
                        sendErrorMessage("Z1004");
                    } else if (5 == envResult) {
                        sendErrorMessage("Z1018");
                    } else if (3 == envResult) {
                        sendErrorMessage("Z1003");
                    } else {
                        sendErrorMessage("Z1000");
                    }
                    RecordService.getInstance().recordEvent(2, "enviromentCheck", "result", "false");
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        RecordService.getInstance().recordEvent(2, "lifeCircle", "FaceLoadingActivity", "onStart");
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // pendingFocusPost defers ActionRunnable with code 0 to the next focus gain. Clearing the
        // flag makes it run once per setting.
        if (pendingFocusPost && hasFocus) {
            handler.post(new ActionRunnable(this, 0));
            pendingFocusPost = false;
        }
    }

    // ================================================================
    //  Helper methods
    // ================================================================

    public final void sendErrorMessage(String errorCode) {
        Message message = Message.obtain();
        // 903 carries the error code in obj for the handler.
        message.what = 903;
        message.obj = errorCode;
        handler.sendMessage(message);
    }

    // Finish with an error code
    public final void finishWithCode(String errorCode) {
        // finish() runs first, then the code goes to the session with no extra data.
        RecordService.getInstance().recordEvent(2, "LoadingActivityFinish", "status", "exit");
        finish();
        VerifySession.getInstance().reportErrorAndExit(errorCode, null);
    }

    // Show appropriate error dialog for the given code
    public final boolean showErrorDialog(String errorCode, IDTLoadingFragment.IMessageBoxCB cb) {
        // Returns true only when a box was shown. It returns false when no fragment exists or the
        // code belongs to none of the groups. Every box receives the code and cb unchanged.
        if (loadingFragment == null) return false;

        // Network errors
        if ("Z1025".equals(errorCode) || "Z1011".equals(errorCode) ||
                "Z1012".equals(errorCode) || "Z1028".equals(errorCode) ||
                "Z1040".equals(errorCode)) {
            loadingFragment.showMessageBox(
                    MultiLangManager.getGuideText(this, R.string.dtf_network_failed_title, "dialogNetworkFailedTitle"),
                    MultiLangManager.getGuideText(this, R.string.dtf_network_failed_msg, "dialogNetworkFailedMsg"),
                    MultiLangManager.getGuideText(this, R.string.dtf_dialog_ok, "dialogNetworkFailedConfirm"),
                    null, errorCode, cb);
            return true;
        }

        // System / init errors
        if ("Z1002".equals(errorCode) || "Z1021".equals(errorCode) ||
                "Z1018".equals(errorCode) || "Z1004".equals(errorCode) ||
                "Z1003".equals(errorCode)) {
            // Only Z1004 in a wish flow gets the wish system text. Every other code in this group,
            // and Z1004 outside wish flows, shows the support-failed text.
            if (VerifySession.getInstance().wishConfig != null && "Z1004".equals(errorCode)) {
                loadingFragment.showMessageBox(
                        MultiLangManager.resolveString(this, R.string.dtf_wish_sys_failed_title, "wishSysFailedTitle"),
                        MultiLangManager.resolveString(this, R.string.dtf_wish_sys_failed_msg, "wishSysFailedMsg"),
                        MultiLangManager.resolveString(this, R.string.dtf_dialog_ok, "oKTip"),
                        null, errorCode, cb);
            } else {
                loadingFragment.showMessageBox(
                        MultiLangManager.getGuideText(this, R.string.dtf_support_failed_title, "dialogSupportFailedTitle"),
                        MultiLangManager.getGuideText(this, R.string.dtf_support_failed_msg, "dialogSupportFailedMsg"),
                        MultiLangManager.getGuideText(this, R.string.dtf_dialog_ok, "dialogSupportFailedConfirm"),
                        null, errorCode, cb);
            }
            return true;
        }

        // Version not supported
        if ("Z1029".equals(errorCode)) {
            loadingFragment.showMessageBox(
                    MultiLangManager.resolveString(this, R.string.dtf_wish_sys_failed_title, "wishSysNotSupport"),
                    MultiLangManager.resolveString(this, R.string.dtf_wish_version_not_support, "wishSysVersionNotSupport"),
                    MultiLangManager.resolveString(this, R.string.dtf_dialog_ok, "oKTip"),
                    null, errorCode, cb);
            return true;
        }

        // Permission errors
        if ("Z1019".equals(errorCode) || "Z1030".equals(errorCode)) {
            // Permission boxes are the only ones with a second button. Its cancel text uses an
            // empty key in both variants.
            if (VerifySession.getInstance().wishConfig != null) {
                loadingFragment.showMessageBox(
                        MultiLangManager.resolveString(this, R.string.dtf_permission_failed_title, "wishFailedTitle"),
                        MultiLangManager.resolveString(this, R.string.dtf_wish_perm_failed_msg, "wishPermFailedMsg"),
                        MultiLangManager.resolveString(this, R.string.dtf_permission_settings, "oKTip"),
                        MultiLangManager.resolveString(this, R.string.dtf_permission_cancel, ""),
                        errorCode, cb);
            } else {
                loadingFragment.showMessageBox(
                        MultiLangManager.getGuideText(this, R.string.dtf_permission_failed_title, "dialogPermissionFailedTitle"),
                        MultiLangManager.getGuideText(this, R.string.dtf_permission_failed_msg, "dialogPermissionFailedMsg"),
                        MultiLangManager.getGuideText(this, R.string.dtf_permission_settings, "dialogPermissionFailedConfirm"),
                        MultiLangManager.resolveString(this, R.string.dtf_permission_cancel, ""),
                        errorCode, cb);
            }
            return true;
        }

        // Memory errors
        if ("Z1034".equals(errorCode)) {
            loadingFragment.showMessageBox(
                    MultiLangManager.resolveString(this, R.string.dtf_wish_failed_title, "wishFailedTitle"),
                    MultiLangManager.resolveString(this, R.string.dtf_wish_mem_failed_msg, "wishMemFailedMsg"),
                    MultiLangManager.resolveString(this, R.string.dtf_msg_box_exit, "msgBoxExit"),
                    null, errorCode, cb);
            return true;
        }

        return false;
    }

    /**
     * Bridge to the base implementation, so superCheckPermissions can skip the override's
     * onPermissionsGranted step.
     */
    private boolean callSuperRequestPermissions() {
        return super.requestRequiredPermissions();
    }
}
