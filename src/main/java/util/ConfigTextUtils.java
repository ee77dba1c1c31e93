/*
 * An identity function: decode returns its argument unchanged, null included.
 */
package util;

/**
 * The config asset ships as plain text here, so its text is handed on as it is.
 */
public class ConfigTextUtils {
    public static String decode(String text) {
        return text;
    }
}
