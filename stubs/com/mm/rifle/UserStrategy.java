// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the app's crash-collection strategy and its builder.
package com.mm.rifle;

import ok.ApmStrategy;

public class UserStrategy {
    public ApmStrategy apmStrategy;
    public Integer versionCode;
    public String versionName;
    public String channel;
    public IPageNameProvider pageNameProvider;
    boolean consumeCrash;
    boolean enableJavaCollector;
    boolean enableNativeCollector;
    boolean recordPageHistory;
    boolean canReadMacAddress;
    boolean nativePrintOtherThread;
    boolean printLogcatForNativeCrash;
    public LibraryLoader libraryLoader;
    CrashCallback crashCallback;
    com.mm.rifle.http.Interceptor refereeInterceptor;

    public String getChannel() { return channel; }
    public IPageNameProvider getPageNameProvider() { return pageNameProvider; }
    public boolean isConsumeCrash() { return consumeCrash; }
    public boolean isEnableJavaCollector() { return enableJavaCollector; }
    public boolean isEnableNativeCollector() { return enableNativeCollector; }
    public boolean isRecordPageHistory() { return recordPageHistory; }
    public boolean isCanReadMacAddress() { return canReadMacAddress; }
    public boolean isNativePrintOtherThread() { return nativePrintOtherThread; }
    public boolean isPrintLogcatForNativeCrash() { return printLogcatForNativeCrash; }
    public LibraryLoader getLibraryLoader() { return libraryLoader; }
    public CrashCallback getCrashCallback() { return crashCallback; }
    public com.mm.rifle.http.Interceptor refereeInterceptor() { return refereeInterceptor; }

    public static class Builder {
        private final UserStrategy s = new UserStrategy();

        public Builder consumeCrash(boolean v) { s.consumeCrash = v; return this; }
        public Builder enableJavaCollector(boolean v) { s.enableJavaCollector = v; return this; }
        public Builder enableNativeCollector(boolean v) { s.enableNativeCollector = v; return this; }
        public Builder apmStrategy(ApmStrategy v) { s.apmStrategy = v; return this; }
        public Builder channel(String v) { s.channel = v; return this; }
        public UserStrategy build() { return s; }
        public UserStrategy build(android.content.Context context) { return s; }
    }
}
