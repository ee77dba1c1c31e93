package com.talrivel.util;

import com.alibaba.fastjson2.f_2;

import pe.BaseEvent;

/**
 * An event object that owns one empty fastjson object, created with the instance.
 */
public class JAMFastJson extends BaseEvent {
    private final f_2 fastJson;

    public JAMFastJson() {
        fastJson = new f_2();
    }


}
