package com.talrivel.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson2.f_2;

import i6.c_2;

import event.BaseEvent;

public class JAMModelBase extends BaseEvent {

    /**
     * Replaces double quotes with single ones, then strips quotes next to brackets and braces. For
     * example, "k":"[1]" becomes 'k':[1].
     */
    @c_2(serialize = false)
    @NonNull
    public String toJSString() {
        return toString()
                .replace("\"", "'")
                .replace("'[", "[")
                .replace("]'", "]")
                .replace("'{", "{")
                .replace("}'", "}");
    }

    @c_2(serialize = false)
    @NonNull
    @Override
    public String toString() {
        return f_2.L(this);
    }
}
