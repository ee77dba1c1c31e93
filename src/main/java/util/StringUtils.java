/*
 * Groups null-tolerant checks, an expression splitter, a key-suffix type code and two shared
 * builders. The builders are static and unsynchronized, so each keeps whatever text its last user
 * left in it.
 */
package util;

/**
 * String helpers. Each shared builder is for one caller at a time: sharedBuilder for the log
 * lines, builder for the event keys.
 */
public class StringUtils {
    private static final StringBuilder BUILDER = new StringBuilder();
    private static final StringBuilder KEY_BUILDER = new StringBuilder();

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isBlank(String s) {
        // Unlike isEmpty, this treats a string of only whitespace as blank.
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    // The operands of a comparison such as "ecpm>=0.5&&ecpm<1.0"
    public static String[] split(String expression) {
        // Splits on runs of comparison characters, on && or ||, and on the spaces around them,
        // keeping only the operands: "ecpm>=0.5&&ecpm<1.0" gives ecpm, 0.5, ecpm, 1.0.
        return expression.trim().split("\\s*(?:[<>=!]+|&&|\\|\\|)\\s*");
    }

    // The type a key's suffix names: _int 1, _long 2, _double 3, _bool 4, else 0
    public static int getType(String key) {
        if (key == null) {
            return 0;
        }
        // The suffixes are checked in this order. "count_int" gives 1, while "flag_boolean" gives
        // 0 because it doesn't end in "_bool".
        if (key.endsWith("_int")) {
            return 1;
        }
        if (key.endsWith("_long")) {
            return 2;
        }
        if (key.endsWith("_double")) {
            return 3;
        }
        return key.endsWith("_bool") ? 4 : 0;
    }

    public static int getDataType(String key) {
        return getType(key);
    }

    public static StringBuilder sharedBuilder() {
        return BUILDER;
    }

    public static StringBuilder builder() {
        return KEY_BUILDER;
    }
}
