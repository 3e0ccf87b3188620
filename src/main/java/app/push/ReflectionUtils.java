package app.push;

import java.lang.reflect.Method;

/** Calls a static method of a class by name, matched on name and argument count. */
public final class ReflectionUtils {
    private ReflectionUtils() {}

    public static Object invokeStatic(String className, String methodName, Object... args) throws Exception {
        for (Method method : Class.forName(className).getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(className + "." + methodName);
    }
}
