package com.talrivel.model;

import i6.c_2;

/**
 * No defaults, so an absent Type stays 0 and an absent Value stays null.
 */
public class JAMParamType {
    @c_2(name = "Type")
    public int Type;
    @c_2(name = "Value")
    public String Value;
}
