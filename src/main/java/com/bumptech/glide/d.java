package com.bumptech.glide;

import android.media.AudioDeviceInfo;
import java.util.HashMap;
import java.util.Map;

/** Outlined helper of the app: an audio device as the map the Dart side reads. */
public final class d {
    private d() {}

    public static Map<String, Object> h(AudioDeviceInfo info) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", info.getId());
        map.put("productName", String.valueOf(info.getProductName()));
        map.put("address", info.getAddress());
        map.put("isSource", info.isSource());
        map.put("isSink", info.isSink());
        map.put("type", info.getType());
        return map;
    }
}
