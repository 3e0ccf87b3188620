package app.face;

/** The look config of the verification screens that the server sends, cached for the session. */
public final class ConfigCache {
    /** The cached config; null until one is set. */
    public static Object value;

    /** Forgets the cached config, so the next screen reads it again. */
    public static void reset() {
        value = null;
    }

    /** A configured image: decoded from base64 when given, else read from the file path; null when neither gives one. */
    public static android.graphics.Bitmap loadBitmap(String base64, String path) {
        try {
            if (base64 != null && base64.length() > 0) {
                byte[] data = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
                return android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            if (path != null && path.length() > 0) {
                return android.graphics.BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            // a bad image counts as none
        }
        return null;
    }

    /** A configured image as a drawable; without one, the drawable resource resId when it is positive, else null. */
    public static android.graphics.drawable.Drawable loadDrawable(int resId, String base64, String path) {
        android.graphics.Bitmap bitmap = loadBitmap(base64, path);
        android.content.Context context = ResourceUtils.getAppContext();
        if (bitmap != null) {
            return new android.graphics.drawable.BitmapDrawable(context == null ? null : context.getResources(), bitmap);
        }
        if (resId > 0 && context != null) {
            return context.getDrawable(resId);
        }
        return null;
    }

    /** Colours a message box after a dialog config: title, message, confirm (right) and cancel (left); 0 keeps the box's own. */
    public static void applyConfig(com.veldavan.face.ui.overlay.CommAlertOverlay box, uikit.DialogConfig config) {
        if (box == null || config == null) {
            return;
        }
        if (config.titleColor != 0) box.titleView.setTextColor(config.titleColor);
        if (config.msgColor != 0) box.messageView.setTextColor(config.msgColor);
        if (config.rightColor != 0) box.confirmButton.setTextColor(config.rightColor);
        if (config.leftColor != 0) box.cancelButton.setTextColor(config.leftColor);
    }
}
