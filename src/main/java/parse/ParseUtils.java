/*
 * The only static entry point rejects the wrong format or null text before handing the text to
 * fastjson2.
 */
package parse;

import com.alibaba.fastjson2.JSON;

/**
 * Reads a text into an object of a class. Format 7 is JSON; any other format, or text that does
 * not parse, gives null.
 */
public class ParseUtils {
    public static final int FORMAT_JSON = 7;

    public static Object parse(String text, int format, Class<?> cls) {
        if (format != FORMAT_JSON || text == null) {
            return null;
        }
        try {
            return JSON.parseObject(text, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
