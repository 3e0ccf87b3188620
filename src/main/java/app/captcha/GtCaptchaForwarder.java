/*
 * Adapts the three GTCaptcha4Client listener callbacks (failure, success and web view shown) to
 * static calls on Gt4FlutterPlugin. Each call passes the held plugin instance first, then the
 * callback's own arguments unchanged, so one instance can be registered for all three listeners.
 */
package app.captcha;

import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.flutter.gt4_flutter_plugin.Gt4FlutterPlugin;

public final class GtCaptchaForwarder implements GTCaptcha4Client.OnFailureListener, GTCaptcha4Client.OnSuccessListener, GTCaptcha4Client.OnWebViewShowListener {
    /**
     * Set once in the constructor and passed as the first argument of every forwarded call.
     */
    public final Gt4FlutterPlugin plugin;

    public GtCaptchaForwarder(Gt4FlutterPlugin plugin) {
        this.plugin = plugin;
    }

    @Override // com.geetest.captcha.GTCaptcha4Client.OnFailureListener
    public void onFailure(String error) {
        Gt4FlutterPlugin.b(this.plugin, error);
    }

    @Override // com.geetest.captcha.GTCaptcha4Client.OnSuccessListener
    public void onSuccess(boolean status, String response) {
        Gt4FlutterPlugin.c(this.plugin, status, response);
    }

    @Override // com.geetest.captcha.GTCaptcha4Client.OnWebViewShowListener
    public void onWebViewShow() {
        Gt4FlutterPlugin.a(this.plugin);
    }
}
