/*
 * Pairs an integer type code with a string value, both read from JSON.
 */
package com.talrivel.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class JAMParamType {
    @JSONField(name = "Type")
    public int Type;
    @JSONField(name = "Value")
    public String Value;
}
