/*
 * Holds a keyed value as a string, plus type and source codes. Its typed getters parse mValue
 * lazily and are kept out of serialized output.
 */
package com.talrivel.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class JAMFBCData extends JAMModelBase {
    @JSONField(name = "mDataType")
    public int mDataType;
    @JSONField(name = "mSource")
    public int mSource = 0;

    @JSONField(name = "mKey")
    public String mKey = "";
    @JSONField(name = "mValue")
    public String mValue = "";

    private transient int mInt = 0;
    private transient long mLong;
    private transient double mDouble;
    private transient boolean mBool;

    private transient boolean isParse = false;

    /**
     * One isParse flag serves all four getters, so only the first typed getter called parses
     * mValue, and the others return their field's current value. The flag is set before parsing,
     * so if parseInt throws NumberFormatException, later calls return 0 without trying again.
     */
    @JSONField(serialize = false)
    public int getInt() {
        if (!isParse) {
            isParse = true;
            mInt = Integer.parseInt(mValue);
        }
        return mInt;
    }

    @JSONField(serialize = false)
    public long getLong() {
        if (!isParse) {
            isParse = true;
            mLong = Long.parseLong(mValue);
        }
        return mLong;
    }

    @JSONField(serialize = false)
    public double getDouble() {
        if (!isParse) {
            isParse = true;
            mDouble = Double.parseDouble(mValue);
        }
        return mDouble;
    }

    @JSONField(serialize = false)
    public boolean getBool() {
        if (!isParse) {
            isParse = true;
            mBool = Boolean.parseBoolean(mValue);
        }
        return mBool;
    }

}
