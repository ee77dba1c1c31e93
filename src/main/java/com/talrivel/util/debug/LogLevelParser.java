/*
 * Maps level text onto one canonical level name.
 */
package com.talrivel.util.debug;

import java.util.Locale;

public class LogLevelParser {
    private static final String[] NAMES = {"VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT"};

    // A level given by name or initial, or by its android.util.Log number (2 to 7)
    public static String parse(String level) {
        String value = level.trim().toUpperCase(Locale.ROOT);
        for (int i = 0; i < NAMES.length; i++) {
            // Index i stands for Log number i+2, so "5", "w" and "warn" all give WARN; unmatched
            // input comes back trimmed and upper-cased, and null input throws.
            if (NAMES[i].equals(value) || NAMES[i].substring(0, 1).equals(value) || String.valueOf(i + 2).equals(value)) {
                return NAMES[i];
            }
        }
        return value;
    }
}
