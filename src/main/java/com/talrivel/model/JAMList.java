package com.talrivel.model;

import i6.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * mValue starts as an empty list, so addData and size need no null check unless it is replaced.
 */
public class JAMList<K> extends JAMModelBase {
    @c_2(name = "mValue")
    public List<K> mValue = new ArrayList<>();

    public void addData(K item) {
        mValue.add(item);
    }

    public int size() {
        return mValue.size();
    }
}
