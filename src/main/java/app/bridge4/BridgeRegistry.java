/*
 * Maps a requested interface to an implementation created by reflection from a naming convention,
 * and keeps one shared instance per interface for the rest of the process.
 */
package app.bridge4;

import app.stats.WindowUtils;

import java.util.HashMap;

/**
 * Bridges 加载类
 */
public abstract class BridgeRegistry {

    /**
     * Cache keyed by the requested interface's fully qualified name. Every read and write locks on
     * this map itself.
     */
    public static final HashMap bridges = new HashMap(64);

    public static Object getBridge(Class clazz) {
        // 优先尝试从已创建的实例中查找
        Object instance;
        synchronized (bridges) {
            instance = bridges.get(clazz.getName());
        }
        if (instance != null)
            return instance;

        synchronized (bridges) {
            // 拼凑加载类名
            String className = "com.talvetra.molive.bridge.impl." + clazz.getSimpleName() + "Impl2";
            try {
                // 查找实例表中是否存在同名类缓存
                if (bridges.containsKey(clazz.getName()))
                    return bridges.get(clazz.getName());
                // 构建类实例
                instance = Class.forName(className).newInstance();
                bridges.put(clazz.getName(), instance);
                return instance;
            } catch (ClassNotFoundException e) {
                WindowUtils.logException(new Exception("Bridger Impl ClassNotFound : " + className));
            } catch (Exception e) {
                // 其他实例化异常直接忽略
            }
            // Failures are not cached, so every later call for the same interface tries the class
            // lookup again.
            return null;
        }
    }

}
