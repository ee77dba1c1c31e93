/*
 * Pooled wrapper around an Android Bundle for passing event parameters, with helpers that store
 * typed values. obtainPooled takes an instance from ObjectPool, or makes one, and empties or
 * creates its Bundle, so each caller starts with no entries. putString, and putObject for strings
 * and null, go through putTyped, which can turn a suffixed key into an int, long, double or
 * boolean entry; the other put methods store values as given. recycle resets a few fields and
 * hands the instance back to the pool.
 */
package com.talrivel.util;

import android.os.Bundle;

import util.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

import event.BaseEvent;

import util.ObjectPool;

public class JAMBundle extends BaseEvent {

    public int dataSource;
    public boolean reusable = false;

    public String tag = "";
    private Bundle bundle;
    private StringBuilder builder = null;

    public static JAMBundle obtain() {
        return obtainPooled(false);
    }

    public static JAMBundle obtainWithString(String key, String value) {
        return obtainWithStringFlag(key, value, false);
    }

    /**
     * reusable only sets the field of that name. The instance still comes from the pool.
     */
    public static JAMBundle obtainWithStringFlag(String key, String value, boolean reusable) {
        // The string goes straight into the Bundle, so unlike putString a suffixed key is not
        // converted.
        JAMBundle jamBundle = obtain();
        jamBundle.reusable = reusable;
        jamBundle.bundle.putString(key, value);
        return jamBundle;
    }

    /**
     * Passing true skips the pool and always builds a new instance.
     */
    public static JAMBundle obtainPooled(boolean unpooled) {
        JAMBundle jambundle = null;
        if (!unpooled) {
            jambundle = (JAMBundle) ObjectPool.obtain(JAMBundle.class);
        }
        if (jambundle == null)
            jambundle = new JAMBundle();
        if (jambundle.bundle != null)
            jambundle.bundle.clear();
        else
            jambundle.bundle = new Bundle();
        return jambundle;
    }

    // Keys carrying a type suffix are stored under the key without that suffix, with the parsed value
    public static void putTyped(String key, String str, Bundle bundle) {
        // A null bundle is ignored. Errors from parseInt, parseLong or parseDouble are not caught
        // here; parseBoolean never throws and gives false for any text but "true". Example: a
        // 9-character key of type 1 is stored under its first 5 characters with the parsed int.
        if (bundle != null) {
            int typeOffset = key.length();
            int type = StringUtils.getType(key);
            if (type == 1) {
                bundle.putInt(key.substring(0, typeOffset - 4), Integer.parseInt(str));
            } else if (type == 2) {
                bundle.putLong(key.substring(0, typeOffset - 5), Long.parseLong(str));
            } else if (type == 3) {
                bundle.putDouble(key.substring(0, typeOffset - 7),
                        Double.parseDouble(str));
            } else if (type == 4) {
                bundle.putBoolean(key.substring(0, typeOffset - 5),
                        Boolean.parseBoolean(str));
            } else {
                bundle.putString(key, str);
            }
        }
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Bundle.clone copies the map but not the values inside it.
     */
    public Bundle copyBundle() {
        return (Bundle) this.bundle.clone();
    }

    public void putDouble(String str, double value) {
        this.bundle.putDouble(str, value);
    }

    public void putInt(String str, int value) {
        this.bundle.putInt(str, value);
    }

    public void putLong(String str, long value) {
        this.bundle.putLong(str, value);
    }

    public void putString(String str, String str2) {
        putTyped(str, str2, this.bundle);
    }

    public void putBoolean(String str, boolean value) {
        this.bundle.putBoolean(str, value);
    }

    HashMap extras = null;
    JSONObject json = null;

    /**
     * A null value is stored as "" through putString, with the same key handling as any string;
     * values of any type not tested below, such as Float, are not stored.
     */
    public void putObject(String key, Object value) {
        if (value == null) {
            putString(key, "");
            return;
        }
        if (value instanceof Boolean) {
            putBoolean(key, (boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (int) value);
        } else if (value instanceof Long) {
            putLong(key, (long) value);
        } else if (value instanceof Double) {
            putDouble(key, (double) value);
        } else if (value instanceof String) {
            putString(key, (String) value);
        }
    }

    /**
     * The Bundle is not cleared here; its entries stay until obtainPooled next hands the instance
     * out.
     */
    public void recycle() {
        this.reusable = false;
        this.tag = "";
        this.json = null;
        ObjectPool.release(this);
    }

    @Override
    public String toString() {
        return this.tag + ";bundle=" + this.bundle.toString();
    }

}
