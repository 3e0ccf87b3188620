/*
 * Tracks which activity is in front, the pages opened so far, and when the app enters or leaves
 * the foreground, so that crash reports can name the page. The singleton's constructor adds one
 * activity callback object to InstrumentationInstaller.callbacks and one fragment callback object
 * to CallbackRegistry.callbacks. Activity create and resume overwrite the shared mTopActivity
 * snapshot, and destroying that same activity resets it to "Background". Created activities and
 * fragments are appended to pageRecords. getActivityRecords drains pageRecords, while
 * getActivityRecordsCopy leaves it untouched. A count of started activities fires the listener
 * callbacks when it goes from 0 to 1 and from 1 to 0.
 */
package com.mm.rifle;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.lifecycle2.BidHelper;
import app.lifecycle2.CallbackRegistry;
import app.lifecycle2.FragmentCallbacks;
import app.lifecycle2.InstrumentationInstaller;

/**
 * 用于崩溃时获取个页面的信息
 */
public class PageManager {
    /**
     * Used as both the activity name and the crash page after the recorded top activity is
     * destroyed.
     */
    private static final String BACKGROUND = "Background";


    /**
     * onEnterApp fires when the started-activity count goes from 0 to 1, and onExitApp fires when
     * it returns to 0.
     */
    public interface IAppEventListener {
        void onEnterApp();

        void onExitApp();
    }

    /**
     * page name cache
     */
    private static Map<Activity, Pair<String, String>> mActivityStringWeakHashMap;
    /**
     * page name cache
     */
    private static Map<Activity, String> mCrashPageWeakMap;

    /**
     * The holder idiom: INSTANCE is built when Holder is first loaded, that is on the first
     * getInstance call, and class initialization guarantees it is constructed once.
     */
    public static class Holder {
        final static PageManager INSTANCE = new PageManager();

        private Holder() {
        }
    }

    /**
     * Mutable snapshot of the top activity. A single instance is overwritten in place and never
     * replaced, so readers see the latest values.
     */
    public static class PageInfo {
        String activityName;
        String crashPage;
        String subCrashPage;
        /**
         * Boxed so that null can mean "no activity recorded". It must be null-checked before being
         * compared with an int, because unboxing a null would throw.
         */
        Integer hashCode;

        private PageInfo() {
        }

        public void clear() {
            this.crashPage = null;
            this.subCrashPage = null;
            this.hashCode = null;
            this.activityName = null;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setCrashPage(String crashPage) {
            this.crashPage = crashPage;
        }

        public void setHashCode(Integer hashCode) {
            this.hashCode = hashCode;
        }

        public void setSubCrashPage(String subCrashPage) {
            this.subCrashPage = subCrashPage;
        }
    }

    /**
     * Created lazily on the first registration; null means no listener has ever been added.
     */
    private Set<IAppEventListener> mAppEventListeners;
    private PageInfo mTopActivity;

    /**
     * Read once from Global.strategy when the singleton is built, so later changes to the strategy
     * are not picked up.
     */
    private boolean printPageHistory;

    /**
     * Keeps names in first-insertion order and ignores repeats until the set is drained. Example:
     * creating A, then B, then A again records [A, B].
     */
    private Set<String> pageRecords = new LinkedHashSet<>();

    private PageManager() {
        mTopActivity = new PageInfo();

        UserStrategy strategy = Global.strategy;
        printPageHistory = strategy != null && strategy.isRecordPageHistory();

        BidHelper activityCallbacks = new BidHelper() {

            // Number of activities that have been started and not yet stopped.
            private int mFinalCount;

            @Override
            public void afterActivityCreate(Activity activity, Bundle savedInstanceState) {
                if (printPageHistory) {
                    RifleLog.i("Rifle", "%s(%d)  Created", getActivityName(activity, false), activity.hashCode());
                }
            }

            @Override
            public void afterActivityDestroy(Activity activity) {
                // Resets the snapshot only when the destroyed activity is the one last recorded.
                // Destroying an activity further back in the stack leaves the top unchanged.
                if (mTopActivity.hashCode != null && mTopActivity.hashCode == activity.hashCode()) {
                    mTopActivity.clear();
                    mTopActivity.setActivityName(BACKGROUND);
                    mTopActivity.setCrashPage(BACKGROUND);
                }
                if (printPageHistory) {
                    RifleLog.i("Rifle", "%s(%d)  Destroyed", getActivityName(activity, false), activity.hashCode());
                }
            }

            @Override
            public void afterActivityPause(Activity activity) {
                if (printPageHistory) {
                    RifleLog.i("Rifle", "%s(%d)  Paused", getActivityName(activity, false), activity.hashCode());
                }
            }

            @Override
            public void afterActivityResume(final Activity activity) {
                if (printPageHistory) {
                    RifleLog.i("Rifle", "%s(%d)  Resumed", getActivityName(activity, false), activity.hashCode());
                }
            }

            @Override
            public void afterActivityStart(Activity activity) {
                mFinalCount++;
                // 第一个 Activity 启动时视为进入应用
                if (mFinalCount == 1) {
                    if (printPageHistory) {
                        RifleLog.i("Rifle", "AppEnter");
                    }

                    if (mAppEventListeners != null) {
                        // Iterates over a copy, so a listener that registers or unregisters during
                        // its callback does not modify the set being looped over.
                        for (IAppEventListener listener : new HashSet<>(mAppEventListeners)) {
                            listener.onEnterApp();
                        }
                    }
                }
            }

            @Override
            public void afterActivityStop(Activity activity) {
                mFinalCount--;
                // Example: A starts (1), B starts (2), A stops (1), B stops (0). Only that last
                // stop fires onExitApp.
                if (mFinalCount == 0) {
                    if (printPageHistory) {
                        RifleLog.i("Rifle", "AppExit");
                    }

                    if (mAppEventListeners != null) {
                        for (IAppEventListener listener : new HashSet<>(mAppEventListeners)) {
                            listener.onExitApp();
                        }
                    }
                }
            }

            // Records the activity as top and also adds its name to the history. The resume path
            // below only updates the snapshot, so the history lists creations, not returns to a
            // page.
            @Override
            public void beforeActivityCreate(Activity activity, Bundle savedInstanceState) {
                String name = getActivityName(activity, false);
                mTopActivity.setHashCode(activity.hashCode());
                mTopActivity.setActivityName(name);
                // The crash page uses the simple class name, whereas the activity name comes from
                // getActivityName and can be the fully qualified name or a provider-supplied name.
                mTopActivity.setCrashPage(activity.getClass().getSimpleName());
                mTopActivity.setSubCrashPage(getSubCrashName(activity));
                try {
                    pageRecords.add(name);
                } catch (Throwable e) {
                    CrashLog.printErrStackTrace(e);
                }
            }

            @Override
            public void beforeActivityResume(Activity activity) {
                String name = getActivityName(activity, false);
                mTopActivity.setHashCode(activity.hashCode());
                mTopActivity.setActivityName(name);
                mTopActivity.setCrashPage(activity.getClass().getSimpleName());
                mTopActivity.setSubCrashPage(getSubCrashName(activity));
            }
        };
        InstrumentationInstaller.callbacks.add(activityCallbacks);

        FragmentCallbacks fragmentCallbacks = new FragmentCallbacks() {

            private boolean shouldPrint(String name) {

                // Filters logging only. Because onFragmentCreated adds the name before this check,
                // a ReportFragment still ends up in pageRecords.
                return !name.contains("androidx.lifecycle.ReportFragment");
            }


            @Override
            public void onFragmentCreated(Object fm, Object fragment, Bundle savedInstanceState) {

                if (fragment == null) return;

                final String fragName = fragment.getClass().getName();

                try {
                    // Fragments are recorded by fully qualified class name whether or not history
                    // printing is on.
                    pageRecords.add(fragName);
                } catch (Throwable e) {
                    CrashLog.printErrStackTrace(e);
                }

                if (printPageHistory && shouldPrint(fragName)) {
                    RifleLog.i("Rifle", "%s(%d)  Created", fragName, fragment.hashCode());
                }
            }

            @Override
            public void onFragmentDestroyed(Object fm, Object fragment) {

                if (printPageHistory && fragment != null) {
                    final String fragName = fragment.getClass().getName();
                    if (shouldPrint(fragName)) {
                        RifleLog.i("Rifle", "%s(%d)  Destroyed", fragName, fragment.hashCode());
                    }
                }
            }

            @Override
            public void onFragmentPaused(Object fm, Object fragment) {

                if (!printPageHistory || fragment == null) return;
                final String fragName = fragment.getClass().getName();
                if (shouldPrint(fragName)) {
                    RifleLog.i("Rifle", "%s(%d)  Paused", fragName, fragment.hashCode());
                }

            }

            @Override
            public void onFragmentResumed(Object fm, Object fragment) {

                if (!printPageHistory || fragment == null) return;
                final String fragName = fragment.getClass().getName();
                if (shouldPrint(fragName)) {
                    RifleLog.i("Rifle", "%s(%d)  Resumed", fragName, fragment.hashCode());
                }
            }
        };
        CallbackRegistry.callbacks.add(fragmentCallbacks);

    }

    /**
     * Returns the current names and then empties the set, so each name is handed out once per
     * drain. It returns null only if toArray throws.
     */
    public String[] getActivityRecords() {
        String[] pages = null;

        try {
            pages = this.pageRecords.toArray(new String[0]);
            this.pageRecords.clear();
        } catch (Throwable t) {
            CrashLog.printErrStackTrace(t);
        }

        return pages;
    }

    /**
     * 复制一份pages
     */
    public String[] getActivityRecordsCopy() {
        // Unlike getActivityRecords, this leaves pageRecords intact, and on failure it returns an
        // empty array instead of null.
        String[] allPage;
        try {
            allPage = this.pageRecords.toArray(new String[0]);

        } catch (Throwable t) {
            CrashLog.printErrStackTrace(t);
            allPage = new String[0];
        }
        return allPage;
    }

    /**
     * The top activity's simple class name, "Background" after it is destroyed, or null before any
     * activity has been recorded.
     */
    public String getCrashPageName() {
        return mTopActivity.crashPage;
    }

    public String getSubCrashPageName() {
        return mTopActivity.subCrashPage;
    }

    public static PageManager getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * Null listeners are ignored. Because listeners are kept in a set, registering the same one
     * twice stores it once.
     */
    public void registerAppEventListener(IAppEventListener listener) {
        if (listener == null) {
            return;
        }
        if (mAppEventListeners == null) {
            mAppEventListeners = new HashSet<>();
        }
        mAppEventListeners.add(listener);
    }

    public String topActivityName() {
        return mTopActivity.activityName;
    }

    public void unRegisterAppEventListener(IAppEventListener listener) {
        if (listener == null) {
            return;
        }
        if (mAppEventListeners != null) {
            mAppEventListeners.remove(listener);
        }
    }

    /**
     * Caches two names per activity in a Pair: first holds the result for secondary=true and
     * second holds the result for secondary=false. For false, the provider's name is used unless
     * it is empty or equals the simple class name, in which case the fully qualified class name is
     * used. Example: for com.x.MainActivity, a provider returning "Home" gives "Home", while a
     * provider returning "MainActivity" or an empty value gives "com.x.MainActivity". For true,
     * the result is the provider's name or else the simple class name.
     */
    private static String getActivityName(Activity activity, boolean secondary) {
        Pair<String, String> pair = null;
        // The map is created on the first call, and that call skips the cache lookup.
        if (mActivityStringWeakHashMap == null) {
            mActivityStringWeakHashMap = new WeakHashMap<>();
        } else {
            pair = mActivityStringWeakHashMap.get(activity);
            if (pair != null) {
                if (secondary && pair.first != null) {
                    return pair.first;
                }
                if (!secondary && pair.second != null) {
                    return pair.second;
                }
            }
        }

        String primaryName = null;
        String secondaryName;

        UserStrategy strategy = Global.strategy;
        if (strategy != null && strategy.getPageNameProvider() != null) {
            primaryName = strategy.getPageNameProvider().getPageName(activity);
        }

        Class<?> klass = activity.getClass();
        secondaryName = klass.getSimpleName();
        String className = klass.getName();
        String name;
        if (!secondary) {
            if (TextUtils.isEmpty(primaryName) || secondaryName.equals(primaryName)) {
                name = className;
            } else {
                name = primaryName;
            }
        } else if (TextUtils.isEmpty(primaryName)) {
            name = secondaryName;
        } else {
            name = primaryName;
        }

        if (pair == null) {
            pair = new Pair<>();
        }
        if (secondary) {
            pair.first = name;
        } else {
            pair.second = name;
        }
        // The entry is keyed weakly by the activity, so it can be dropped once the activity is no
        // longer strongly referenced.
        mActivityStringWeakHashMap.put(activity, pair);

        return name;
    }

    /**
     * Only non-null provider results are cached, so a null answer is asked for again on the next
     * call. With no provider configured, it returns null without caching anything.
     */
    private static String getSubCrashName(Activity activity) {
        if (mCrashPageWeakMap == null) {
            mCrashPageWeakMap = new WeakHashMap<>();
        } else {
            String name = mCrashPageWeakMap.get(activity);
            if (name != null) {
                return name;
            }
        }

        UserStrategy strategy = Global.strategy;
        if (strategy != null && strategy.getPageNameProvider() != null) {
            String subCrashPage = strategy.getPageNameProvider().getSecondaryPageName(activity);
            if (subCrashPage != null) {
                mCrashPageWeakMap.put(activity, subCrashPage);
            }
            return subCrashPage;
        }
        return null;
    }
}
