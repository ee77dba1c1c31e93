package com.talrivel.pay;

import com.talrivel.model.JAMModelBase;

import i6.c_2;

import java.util.ArrayList;
import java.util.List;

public class JAMPayList extends JAMModelBase {
    @c_2(name = "mType")
    public int mType;
    @c_2(name = "mValue")
    public List<JAMPayData> mValue = new ArrayList<>();

    /**
     * Throws IndexOutOfBoundsException outside 0..size()-1.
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
