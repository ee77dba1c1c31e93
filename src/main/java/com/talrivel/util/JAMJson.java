/*
 * Event type whose instances each own a new, empty org.json JSONObject.
 */
package com.talrivel.util;

import org.json.JSONObject;

import event.BaseEvent;

public class JAMJson extends BaseEvent {

    private final JSONObject jsonObject;

    public JAMJson(){
        jsonObject = new JSONObject();
    }

}
