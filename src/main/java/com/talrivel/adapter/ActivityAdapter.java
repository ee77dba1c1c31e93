package com.talrivel.adapter;

/**
 * The base of the activity delegate.
 */
public abstract class ActivityAdapter extends AdapterBase {
}
