/*
 * Holds one analytics event rule read from JSON and turns it into string keys and numeric
 * threshold lists. GetEventKey builds the base key from the name, time type and condition once and
 * caches it. SetKeyValue then derives the three suffixed keys from it, so it must run before those
 * transient key fields are read. The two list getters parse their JSON-array strings on first use.
 */
package com.talrivel.model;

import com.alibaba.fastjson2.JSON;

import app.config.ParamKeys;

import util.StringUtils;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;

/**
 * Fields with the JSONField annotation come from configuration; the transient fields are caches derived
 * from them and are rebuilt per instance.
 */
public class JAMAnalyticsConfig {
    @JSONField(name = "EventName")
    public String EventName;
    @JSONField(name = "TimeType")
    public int TimeType = 0;
    @JSONField(name = "TimeValue")
    public int TimeValue = 0;
    @JSONField(name = "ConditionType")
    public int ConditionType = 0;
    @JSONField(name = "Evaluator")
    public String Evaluator = "";
    @JSONField(name = "FirebaseValue")
    public String FirebaseValue = "";
    @JSONField(name = "SingularValue")
    public String SingularValue = "";
    @JSONField(name = "Status")
    public int Status = 1;

    public transient String EventKey;
    public transient String EventKeyIdx;
    public transient String EventSingularKey;
    public transient String EventSingularKeyIdx;
    private transient List<Double> mFirebaseList;
    private transient List<Double> mSingularList;

    /**
     * Builds the key only while EventKey is empty; after that the cached value is returned and
     * Evaluator is not touched again. Example: EventName "Ad", TimeType 102, TimeValue 24,
     * ConditionType 50401 and a split whose two items end in "1.5" yields "AdNew24hEcpm1_5e".
     */
    public String GetEventKey() {
        if (StringUtils.isEmpty(EventKey)) {
            // Length is reset before appending and again after reading, so no leftover text enters
            // or leaves this key.
            StringUtils.builder().setLength(0);
            StringUtils.builder().append(EventName);
            // 101 appends "Day", 102 appends "New<TimeValue>h"
            if (TimeType == 101) {
                StringUtils.builder().append("Day");
            } else if (TimeType == 102) {
                StringUtils.builder().append("New");
                StringUtils.builder().append(TimeValue);
                StringUtils.builder().append("h");
            }
            if(ConditionType == 50401) {
                String eValue = Evaluator;
                StringUtils.builder().append("Ecpm");
                // Only two or four items add to the key; any other count gives "Ecpm" followed
                // directly by "e".
                String[] items = StringUtils.split(eValue);
                if (items.length == 2) {
                    StringUtils.builder().append(items[1].replace('.', '_'));
                } else if (items.length == 4) {
                    StringUtils.builder().append(items[1].replace('.', '_'));
                    StringUtils.builder().append("to");
                    StringUtils.builder().append(items[3].replace('.', '_'));
                }
                StringUtils.builder().append("e");
                // Rewrites Evaluator in place, replacing the ECPM_TOKEN text with "#{ecpm}", and
                // only on the call that builds the key.
                Evaluator = Evaluator.replace(ParamKeys.ECPM_TOKEN,"#{ecpm}");
            }
            EventKey = StringUtils.builder().toString();
            StringUtils.builder().setLength(0);
        }
        return EventKey;
    }

    /**
     * A blank FirebaseValue leaves the cache null, so this returns null and tries parsing again on
     * each call; GetSingularList works the same way.
     */
    public List<Double> GetFirebaseList() {
        if (mFirebaseList == null) {
            if (!StringUtils.isBlank(FirebaseValue)) {
                mFirebaseList = JSON.parseArray(FirebaseValue, Double.class);
            }
        }
        return mFirebaseList;
    }
    public List<Double> GetSingularList() {
        if (mSingularList == null) {
            if (!StringUtils.isBlank(SingularValue)) {
                mSingularList = JSON.parseArray(SingularValue, Double.class);
            }
        }
        return mSingularList;
    }
    /**
     * Example: base key "AdDay" gives "AdDayIdx", "AdDayS" and "AdDaySIdx".
     */
    public void SetKeyValue() {
        EventKey = GetEventKey();
        EventKeyIdx = EventKey + "Idx";
        EventSingularKey = EventKey + "S";
        EventSingularKeyIdx = EventSingularKey + "Idx";
    }
}
