// Stand-in for the Fusion plugin's com.gtbluesky.fusion.container.FusionFragmentActivity (Flutter hybrid
// routing container). Like Fusion it shares the one engine the app started (the newest FlutterEngine), tells
// Dart to create the page ("fusion_channel/flutter/create" {uniqueId,name,args}) and to destroy it on close,
// and calls configureFlutterChannel / releaseFlutterChannel on the container around the engine's use.
// As in Fusion it is a container (uniqueId, route history, transparency) for the app's container registry.
package com.gtbluesky.fusion.container;

import android.content.Context;
import android.os.Bundle;
import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FusionFragmentActivity extends FlutterFragmentActivity implements container.Container {
    private final String uniqueId = UUID.randomUUID().toString();
    private final List<Object> history = new ArrayList<>();

    @Override
    public String uniqueId() { return uniqueId; }

    @Override
    public List<Object> history() { return history; }

    @Override
    public boolean isTransparent() {
        return "transparent".equals(getIntent().getStringExtra("background_mode"));
    }

    @Override
    public FlutterEngine provideFlutterEngine(Context context) {
        return FlutterEngine.all.isEmpty() ? null : FlutterEngine.all.get(FlutterEngine.all.size() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BinaryMessenger messenger = getFlutterEngine().getDartExecutor().getBinaryMessenger();
        configureFlutterChannel(messenger);
        Map<String, Object> page = new HashMap<>();
        page.put("uniqueId", uniqueId);
        String name = getIntent().getStringExtra("ROUTE_NAME");
        page.put("name", name == null ? "/" : name);
        Serializable args = getIntent().getSerializableExtra("ROUTE_ARGS");
        page.put("args", args instanceof Map ? args : null);
        new BasicMessageChannel<Object>(messenger, "fusion_channel/flutter/create", StandardMessageCodec.INSTANCE).send(page);
    }

    @Override
    protected void onDestroy() {
        if (getFlutterEngine() != null) {
            Map<String, Object> page = new HashMap<>();
            page.put("uniqueId", uniqueId);
            new BasicMessageChannel<Object>(getFlutterEngine().getDartExecutor().getBinaryMessenger(),
                    "fusion_channel/flutter/destroy", StandardMessageCodec.INSTANCE).send(page);
            releaseFlutterChannel();
        }
        super.onDestroy();
    }

    public void configureFlutterChannel(BinaryMessenger binaryMessenger) {}

    public void releaseFlutterChannel() {}
}
