/*
 * Static holder shared across the process for application instances, a lifecycle observer, page
 * channels and a ready flag, with no behavior of its own.
 */
package app.state2;

import app.webview.channel.PageChannels;

import com.talvetra.ttqchat.MainApplication;

/**
 * AppState 工具类
 */
public abstract class AppState {
    public static MainApplication appInstance;
    public static AppLifecycleObserver deviceInfo;
    public static PageChannels config;
    public static boolean ready;
    public static MainApplication application;
}
