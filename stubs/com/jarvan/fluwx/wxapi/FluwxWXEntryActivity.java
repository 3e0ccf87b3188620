// Stand-in for the fluwx Flutter plugin's com.jarvan.fluwx.wxapi.FluwxWXEntryActivity (WeChat callback
// screen). Without WeChat there is no response to hand on: like fluwx when the WeChat API cannot handle the
// intent, it closes at once.
package com.jarvan.fluwx.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class FluwxWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
