/*
 * Holds only the counter key; nothing here evaluates the condition.
 */
package com.talrivel.ad.data;

/**
 * A rule condition over one of the game counters, named by its key.
 */
public class JAMAdCondition {
    public String key;
}
