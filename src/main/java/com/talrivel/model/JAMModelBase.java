/*
 * Base model whose toString serializes the whole object to JSON.
 */
package com.talrivel.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson2.JSONObject;

import com.alibaba.fastjson2.annotation.JSONField;

import event.BaseEvent;

public class JAMModelBase extends BaseEvent {

    @JSONField(serialize = false)
    @NonNull
    public String toJSString() {
        // Turns double quotes into single quotes, then drops the quotes around nested arrays and
        // objects. Example: {"a":"[1]"} becomes {'a':[1]}.
        return toString()
                .replace("\"", "'")
                .replace("'[", "[")
                .replace("]'", "]")
                .replace("'{", "{")
                .replace("}'", "}");
    }

    @JSONField(serialize = false)
    @NonNull
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
