/*
 * Derives analytics page properties ($screen_name, $title) for activities and for the page objects
 * behind views. findActivity unwraps a Context to its Activity, and getActivityTitle picks a title
 * through fallbacks. resolveScreenInstance maps a view, via class-name tags on it or its
 * ancestors, to an object built by reflection and cached weakly in InstanceCache, and
 * putScreenProperties writes properties for such an object. Failures are caught and become null,
 * empty or unchanged results.
 */
package app.stats;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.AbstractCollection;

import org.json.JSONObject;

import app.dispatch2.TipList;

public abstract class ScreenNameHelper {
    public static final int NONE;

    static {
        NONE = 0;
        AbstractCollection tipList = new TipList(2);
        tipList.add("android##widget");
        tipList.add("android##support##v7##widget");
        tipList.add("android##support##design##widget");
        tipList.add("android##support##text##emoji##widget");
        tipList.add("androidx##appcompat##widget");
        tipList.add("androidx##emoji##widget");
        tipList.add("androidx##cardview##widget");
        tipList.add("com##google##android##material");
    }

    /**
     * 为 Activity 构造基础的页面属性。
     */
    public static JSONObject buildScreenProperties(Activity activity) {
        // $title is added only when getActivityTitle yields non-empty text.
        JSONObject properties = new JSONObject();
        try {
            properties.put("$screen_name", activity.getClass().getCanonicalName());
            String activityTitle = getActivityTitle(activity);
            if (!TextUtils.isEmpty(activityTitle)) {
                properties.put("$title", activityTitle);
            }
            return properties;
        } catch (Exception e) {
            WindowUtils.logException(e);
            return new JSONObject();
        }
    }

    /**
     * 从context中找到Activity实例，找不到时取view上标记的Activity
     */
    public static Activity findActivity(Context context, View view) {
        Activity resolvedActivity = null;
        try {
            // A null context returns null at once, without trying the view tag.
            if (context != null) {
                if (context instanceof Activity) {
                    resolvedActivity = (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    // Follows getBaseContext through nested wrappers until it reaches an Activity
                    // or a non-wrapper context, null included.
                    while (!(context instanceof Activity) && (context instanceof ContextWrapper)) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (context instanceof Activity) {
                        resolvedActivity = (Activity) context;
                    }
                }
                // Tried only when the context chain gave no Activity.
                if (resolvedActivity == null && view != null) {
                    Object contextTag = view.getTag(2131297534);
                    if (contextTag != null && (contextTag instanceof Activity)) {
                        return (Activity) contextTag;
                    }
                }
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
        return resolvedActivity;
    }

    /**
     * Priority is a non-empty SchemeRouter.getPageTitle, then the activity title, then the
     * manifest label. For example, title "Home" with an empty router title gives "Home". A null
     * activity or any exception gives null.
     */
    public static String getActivityTitle(Activity activity) {
        if (activity != null) {
            try {
                String pageTitle = !TextUtils.isEmpty(activity.getTitle()) ? activity.getTitle().toString() : null;
                String property = SchemeRouter.getPageTitle(activity);
                if (!TextUtils.isEmpty(property)) {
                    pageTitle = property;
                }
                if (TextUtils.isEmpty(pageTitle)) {
                    PackageManager pm = activity.getPackageManager();
                    if (pm != null) {
                        PackageItemInfo info = pm.getActivityInfo(activity.getComponentName(), 0);
                        if (!TextUtils.isEmpty(info.loadLabel(pm))) {
                            return info.loadLabel(pm).toString();
                        }
                    }
                }
                return pageTitle;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 为 View 确定对应页面实例（可能为 Activity 或 Fragment）。
     */
    public static Object resolveScreenInstance(Activity activity, View view) {
        Object screenInstance = null;
        if (view != null) {
            try {
                // A non-String tag throws, and the outer catch returns null. The tag read next
                // overrides this one when non-empty.
                String rootClassName = (String) view.getTag(2131297535);
                String className = (String) view.getTag(2131297536);
                if (!TextUtils.isEmpty(className)) {
                    rootClassName = className;
                }
                // Ancestors are searched only when an Activity is found, its window is active and
                // its decor root view carries the same tag.
                if (TextUtils.isEmpty(rootClassName)) {
                    if (activity == null) {
                        activity = findActivity(view.getContext(), view);
                    }
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null && window.isActive()
                                && window.getDecorView().getRootView().getTag(2131297535) != null) {
                            try {
                                ViewParent parent = view.getParent();
                                // Takes the first non-empty tag, starting from the nearest parent.
                                rootClassName = null;
                                while (TextUtils.isEmpty(rootClassName) && (parent instanceof View)) {
                                    rootClassName = (String) ((View) parent).getTag(2131297535);
                                    parent = parent.getParent();
                                }
                            } catch (Exception e) {
                                WindowUtils.logException(e);
                                // The empty name makes the lookup below skip creation, so null is
                                // returned.
                                rootClassName = "";
                            }
                        }
                    }
                }
                try {
                    if (!TextUtils.isEmpty(rootClassName)) {
                        LruCache<String, Object> cache = InstanceCache.CACHE;
                        // Creates a new instance through the no-argument constructor on first use
                        // or after collection. Repeat calls share one instance while it stays
                        // reachable.
                        Reference reference = (WeakReference) cache.get(rootClassName);
                        Object cachedInstance;
                        if (reference == null || (cachedInstance = reference.get()) == null) {
                            cachedInstance = Class.forName(rootClassName).newInstance();
                            cache.put(rootClassName, new WeakReference<>(cachedInstance));
                        }
                        screenInstance = cachedInstance;
                    }
                } catch (Exception e) {
                    WindowUtils.logException(e);
                }
                return screenInstance;
            } catch (Exception e) {
                WindowUtils.logException(e);
                return null;
            }
        }
        return null;
    }

    /**
     * 在 properties 中填充 screen_name / title 等页面属性。
     */
    public static void putScreenProperties(JSONObject properties, Object instance, Activity activityHint) {
        // The owner is activityHint or, if that is null, the result of a public getActivity()
        // found by reflection on instance. Any reflection failure leaves the owner null.
        try {
            String title = null;
            String screenName = null;
            if (TextUtils.isEmpty(null) || TextUtils.isEmpty(null)) {
                Activity ownerActivity = activityHint;
                if (ownerActivity == null) {
                    try {
                        Method getActivityMethod = instance.getClass().getMethod("getActivity");
                        if (getActivityMethod != null) {
                            ownerActivity = (Activity) getActivityMethod.invoke(instance);
                        }
                    } catch (Exception ignore) {
                        ownerActivity = null;
                    }
                }
                // Without an owner, no $title is set and $screen_name is the instance's canonical
                // class name.
                if (ownerActivity != null) {
                    if (TextUtils.isEmpty(null)) {
                        try {
                            // If getTitle() returns null, the exception sets screenName to null
                            // and skips the manifest-label lookup.
                            screenName = SchemeRouter.getPageTitle(ownerActivity);
                            if (TextUtils.isEmpty(screenName)) {
                                screenName = null;
                            }
                            if (TextUtils.isEmpty(screenName)) {
                                screenName = ownerActivity.getTitle().toString();
                            }
                            if (TextUtils.isEmpty(screenName)) {
                                PackageManager packageManager = ownerActivity.getPackageManager();
                                if (packageManager != null) {
                                    PackageItemInfo activityInfo = packageManager.getActivityInfo(ownerActivity.getComponentName(), 0);
                                    if (!TextUtils.isEmpty(activityInfo.loadLabel(packageManager))) {
                                        screenName = activityInfo.loadLabel(packageManager).toString();
                                    }
                                }
                            }
                        } catch (Exception ignore) {
                            screenName = null;
                        }
                    }
                    if (TextUtils.isEmpty(null)) {
                        String fragmentCanonicalName = instance.getClass().getCanonicalName();
                        String activityClassName = ownerActivity.getClass().getCanonicalName();
                        // Gives, for example, com.example.MainActivity|com.example.HomeFragment.
                        title = activityClassName + "|" + fragmentCanonicalName;
                    }
                }
            }
            if (!TextUtils.isEmpty(screenName)) {
                properties.put("$title", screenName);
            }
            if (!TextUtils.isEmpty(title)) {
                properties.put("$screen_name", title);
            } else {
                properties.put("$screen_name", instance.getClass().getCanonicalName());
            }
        } catch (Exception e) {
            // A null instance throws before any put, so properties stay unchanged.
            WindowUtils.logException(e);
        }
    }

    /**
     * 获取View的resourceName，
     */
    public static String getViewResourceName(View view) {
        String resourceName = null;
        try {
            // A non-empty tag under this id wins over any name derived from the view id.
            resourceName = (String) view.getTag(2131297537);
            if (!TextUtils.isEmpty(resourceName)) {
                return resourceName;
            }

            int viewId = view.getId();
            // Resource ids have the form 0xPPTTEEEE. For example, 0x7f0a0012 passes, while
            // 0x00000005 fails because it has no bits above the low 24.
            boolean isPositiveInt = !(viewId == -1 || (~0xFFFFFF & viewId) == 0 || (viewId & 0xFF0000) == 0);
            if (isPositiveInt) {
                resourceName = view.getContext().getResources().getResourceEntryName(view.getId());
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
        return resourceName;
    }
}
