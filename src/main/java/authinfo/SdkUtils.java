package authinfo;

// The face-SDK check of SdkUtils; its other roles (auth, logs, ROM, SQL binders) wait in src/pending.
public abstract class SdkUtils {
    public static String isFaceSdkAvailable() {
        try {
            StringBuilder sb = new StringBuilder("com.veldavan.face.");
            sb.append("verify.");
            sb.append("IOcrResultCallback");
            Class.forName(sb.toString());
            sb.setLength(0);
            sb.append("com.veldavan.face.");
            sb.append("ocr.");
            sb.append("verify.");
            sb.append("DTFOcrFacade");
            Class.forName(sb.toString());
            return "";
        } catch (Exception e2) {
            return e2.getMessage();
        }
    }
}
