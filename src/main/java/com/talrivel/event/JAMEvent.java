/*
 * Reusable event that carries a name or a track, an action string and an ordered list of payload
 * objects, which listeners read back by index. The resetData overloads refill the same instance in
 * place, and clean empties it. The typed getters return 0, false, an empty string or null when the
 * index is past the end of the list.
 */
package com.talrivel.event;

import com.talrivel.util.JAMBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import track.JAMEventTrackName;

import org.json.JSONObject;

import event.BaseEvent;

public class JAMEvent extends BaseEvent{
	/**
	 * Payload in insertion order; index 0 is the item that the no-argument getters read.
	 */
	private final List<Object> mList = new ArrayList<Object>();
	public String mEventName;
	public JAMEventTrackName mEventTrack;
	public String mEventAction;//eventAction
	/**
	 * Only mEventName and mEventAction are replaced, and mEventTrack keeps its old value. Unlike
	 * the four-object forms, a null data is still added, so getCount() is always 1 afterwards.
	 */
	public void resetData(String eventName , String eventAction , Object data) {
		mEventName = eventName;
		mEventAction = eventAction;
		this.mList.clear();
		this.mList.add(data);
	}

	/**
	 * Null arguments are skipped, so later items shift down. For example, with data1 null and
	 * data2 = 5, getInt(0) returns 5 and getCount() is 1; mEventName is left unchanged.
	 */
	public void resetData(JAMEventTrackName eventTrack , String eventAction , Object data1, Object data2, Object data3, Object data4) {
		mEventTrack = eventTrack;
		mEventAction = eventAction;
		this.mList.clear();
		if (data1 != null) {
			this.mList.add(data1);
		}
		if (data2 != null) {
			this.mList.add(data2);
		}
		if (data3 != null) {
			this.mList.add(data3);
		}
		if (data4 != null) {
			this.mList.add(data4);
		}
	}

	/**
	 * Same null skipping as the JAMEventTrackName form, and mEventTrack is left as it was.
	 */
	public void resetData(String eventName , String eventAction , Object data1, Object data2, Object data3, Object data4) {
		mEventName = eventName;
		mEventAction = eventAction;
		this.mList.clear();
		if (data1 != null) {
			this.mList.add(data1);
		}
		if (data2 != null) {
			this.mList.add(data2);
		}
		if (data3 != null) {
			this.mList.add(data3);
		}
		if (data4 != null) {
			this.mList.add(data4);
		}
	}

	/**
	 * Always stores exactly two items, EventId at index 0 and the JSON object at index 1, even
	 * when either of them is null.
	 */
	public void resetData(String eventName , String eventAction , String EventId, JSONObject jsonObject) {
		mEventName = eventName;
		mEventAction = eventAction;
		this.mList.clear();
		this.mList.add(EventId);
		this.mList.add(jsonObject);
	}

	public void resetData(String eventName , String eventAction , String EventId, JAMBundle bundle) {
		mEventName = eventName;
		mEventAction = eventAction;
		this.mList.clear();
		this.mList.add(EventId);
		this.mList.add(bundle);
	}

	public int getInt(){
		return getInt(0);
	}

	public int getInt(int index){
		// A missing index or a null item gives 0; any other stored item must be an Integer for the
		// cast to succeed.
		if (mList.size() > index) {
			Object obj = mList.get(index);
			if (obj != null) {
				return (Integer)obj;
			}
		}
		return 0;
	}

	public double getDouble(int index){
		if (mList.size() > index) {
			Object obj = mList.get(index);
			if (obj != null) {
				return (Double)obj;
			}
		}
		return 0;
	}

	public String getString(){
		return getString(0);
	}

	/**
	 * Returns the item's toString(), so a stored Integer 7 comes back as "7"; past the end of the
	 * list the result is an empty string.
	 */
	public String getString(int index){
		if (mList.size() > index) {
			return mList.get(index).toString();
		}
		return "";
	}
	public Object getObject(){
		return getObject(0);
	}

	public Object getObject(int index){
		if (mList.size() > index) {
			return mList.get(index);
		}
		return null;
	}

	public boolean getBool(int index){
		if (mList.size() > index) {
			return (boolean) mList.get(index);
		}
		return false;
	}
	
	public int getCount(){
		return mList.size();
	}

	public long getLong(int index){
		// A missing index or a null item gives 0L; otherwise the cast unboxes, so the stored
		// object must be a Long.
		if (mList.size() > index && mList.get(index) != null) {
			return (long) mList.get(index);
		}
		return 0L;
	}
	/**
	 * Resets all three header fields and the payload, so the instance can be refilled by
	 * resetData.
	 */
	public void clean(){
		this.mEventName = null;
		this.mEventTrack = null;
		this.mEventAction = null;
		this.mList.clear();
	}

	public JAMEvent(){

	}
	public JAMEvent(String eventName , String eventAction){
		mEventName = eventName;
		mEventAction = eventAction;
	}

	/**
	 * A null varargs array leaves the list empty; otherwise each argument, null ones included, is
	 * added in order.
	 */
	public JAMEvent(String eventName , String eventAction, Object... objects){
		mEventName = eventName;
		mEventAction = eventAction;
		if (objects != null) {
			mList.addAll(Arrays.asList(objects));
		}
	}

	public JAMEvent(JAMEventTrackName eventTrack , String eventAction){
		this.mEventTrack = eventTrack;
		this.mEventAction = eventAction;
	}
}
