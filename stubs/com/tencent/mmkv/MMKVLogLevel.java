// Stand-in for Tencent MMKV's com.tencent.mmkv.MMKVLogLevel (its native library can't load here).
package com.tencent.mmkv;

public enum MMKVLogLevel { LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone }
