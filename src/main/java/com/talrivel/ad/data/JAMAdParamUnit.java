/*
 * Plain fields read from the config; JAMAdInterface uses Value as its default unit id and Requests
 * as its preload count, with a minimum of one.
 */
package com.talrivel.ad.data;

/**
 * One entry of an ad type's unit list in the config: unit id, Fire OS unit id, start delay in
 * seconds and how many ads to keep loaded.
 */
public class JAMAdParamUnit {
    public String Value;
    public String OtherValue;
    public int Delay;
    public int Requests;
}
