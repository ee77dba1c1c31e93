/*
 * Wraps a list of purchases together with a type code as one JSON model.
 */
package com.talrivel.pay;

import com.talrivel.model.JAMModelBase;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class JAMPayList extends JAMModelBase {
    @JSONField(name = "mType")
    public int mType;
    @JSONField(name = "mValue")
    public List<JAMPayData> mValue = new ArrayList<>();

    /**
     * Delegates to List.get, so an index outside 0 to size()-1 throws IndexOutOfBoundsException.
     */
    public JAMPayData Get(int index) {
        return mValue.get(index);
    }

    public void addData(JAMPayData item) {
        mValue.add(item);
    }

    public int size() {
        return mValue.size();
    }
}
