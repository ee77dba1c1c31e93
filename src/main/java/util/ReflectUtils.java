/*
 * getMethod finds only public methods, inherited ones included, whose parameter types match
 * exactly. findMethod is the same lookup under another name. invokeStatic calls a public
 * no-argument static method and returns its result or null.
 */
package util;

import java.lang.reflect.Method;

/**
 * Looks up optional classes by name: a class or method that is absent gives null.
 */
public class ReflectUtils {

    public static Method getMethod(String className, String methodName, Class<?>... parameterTypes) {
        try {
            return Class.forName(className).getMethod(methodName, parameterTypes);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static Method findMethod(String className, String methodName, Class<?>... parameterTypes) {
        return getMethod(className, methodName, parameterTypes);
    }

    public static Object invokeStatic(String className, String methodName) {
        Method method = getMethod(className, methodName);
        try {
            // The null receiver works only for static methods. Because every failure also gives
            // null, a null result can't tell a missing method from one that threw or returned
            // null.
            return method == null ? null : method.invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
