/*
 * Event type whose instances each own a new, empty fastjson2 JSONObject.
 */
package com.talrivel.util;

import com.alibaba.fastjson2.JSONObject;

import event.BaseEvent;

public class JAMFastJson extends BaseEvent {
    private final JSONObject fastJson;

    public JAMFastJson() {
        fastJson = new JSONObject();
    }


}
