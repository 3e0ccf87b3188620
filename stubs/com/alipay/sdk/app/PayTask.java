// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (no Alipay here): every payment ends as
// cancelled by the user (resultStatus 6001), and no Alipay is installed (empty version).
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {}

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "cancelled");
        result.put("result", "");
        return result;
    }

    public String getVersion() {
        return "";
    }
}
