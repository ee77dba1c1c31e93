/*
 * Generic JSON model that holds a list under the key mValue; addData appends an item and size
 * counts them.
 */
package com.talrivel.model;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class JAMList<K> extends JAMModelBase {
    @JSONField(name = "mValue")
    public List<K> mValue = new ArrayList<>();

    public void addData(K item) {
        mValue.add(item);
    }

    public int size() {
        return mValue.size();
    }
}
