/*
 * Adapter that listens on the GooglePlayCore event track and turns incoming actions into JSON
 * payload handling, in-app review launches, and update checks or flexible updates. getInstance
 * creates the single instance and registers it with the adapter manager. Init then subscribes it
 * and, when the firebase adapter exists, dispatches the update action to itself. Update and review
 * work is posted to the executor from MainThreadExecutor, and activity results are forwarded to
 * the UpdateManager while one is held.
 */
package com.talrivel.google;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson2.JSON;
import com.talrivel.adapter.AdapterBase;
import com.talrivel.event.JAMEvent;
import com.talrivel.util.debug.JAMDebug;

import app.config.ParamKeys;

import event.EventListener;
import track.JAMEventTrackName;

import payload.EventPayload;

import review.ReviewManager;

import update.UpdateManager;

import handler.DataHandler;

import data.Analytics;

import base.Storage;

import core.MainThreadExecutor;

public class JAMGooglePlayCoreMgr extends AdapterBase implements EventListener {
	ReviewManager reviewManager;
	UpdateManager updateManager;
	private static JAMGooglePlayCoreMgr instance = null;
	public JAMGooglePlayCoreMgr() {
		logVersionName("jam_google_play_core", "com.talrivel.google.play.core.BuildConfig");
	}
	/**
	 * A new ReviewManager is built for each launch, because the field is cleared right after
	 * launch is called.
	 */
	private void launchInAppReview(){
		if (reviewManager == null) {
			reviewManager = new ReviewManager();
		}
		reviewManager.launch(getActivity());
		reviewManager = null;
	}

	private void handleUpdate(String updateMode){
		// An empty mode means a check driven by the stored setting, run only when it is above 0
		// and not 3.
		if (updateMode.isEmpty()) {
			final String key = ParamKeys.UPDATE_TYPE_KEY;
			final long value = Storage.readLong(key);
			JAMDebug.LogD("jam_google_play_core", key + "=" + value);
			// For example, a stored value of 1 or 2 runs checkForUpdate, while 0, a negative value
			// or 3 does nothing.
			if (value > 0){
				if (value != 3L) {
					if (updateManager == null) {
						updateManager = new UpdateManager();
					}
					updateManager.checkForUpdate(getActivity());
				}
			}
		}
		else if (updateMode.equals(ParamKeys.UPDATE_FLEXIBLE)) {
			if (updateManager == null) {
				updateManager = new UpdateManager();
			}
			updateManager.startFlexibleUpdate(getActivity());
			JAMDebug.LogD("jam_google_play_core", "updateFlexible");
		}
	}
	/**
	 * Creates the instance on the first call and registers it with the adapter manager under
	 * "jam_google_play_core" only at that point.
	 */
	public static JAMGooglePlayCoreMgr getInstance(){
		if (instance == null) {
			instance = new JAMGooglePlayCoreMgr();
			MainThreadExecutor.getAdapterManager().addAdapters("jam_google_play_core", instance);
		}
		return instance;
	}

	// Started with the activity: registered and subscribed to the GooglePlayCore track
	public static void Init() {
		getInstance().initActivity();
	}

	// Drops the update work in progress (update mode 3)
	public void clearPending() {
		if (updateManager != null) {
			updateManager.cancel();
			updateManager = null;
		}
	}

	public void openPlayStore(Activity activity){
		final String strUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName() ;
		final String marketUrl = "market://details?id=" + activity.getPackageName();
		openUrlOrMarket(activity , strUrl , marketUrl);
	}

	/**
	 * Builds a VIEW intent for the web address, then replaces its data with marketUrl when one is
	 * given. If no activity resolves that intent, it falls back to a plain VIEW of the web
	 * address. Success is logged once either start returns, and an ActivityNotFoundException from
	 * either start logs the failure event instead.
	 */
	public void openUrlOrMarket(Activity activity , String strUrl , String marketUrl){
		final Uri uri = Uri.parse(strUrl);
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			if (marketUrl != null && !marketUrl.isEmpty()) {
				browserIntent.setData(Uri.parse(marketUrl));
			}
			if (browserIntent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(browserIntent);
			}
			else {
				browserIntent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(browserIntent);
			}
			Analytics.logEvent("jam_google_play_core", ParamKeys.OPEN_STORE_SUCCESS, "",0);
		}
		catch (ActivityNotFoundException anfe) {
			JAMDebug.LogE("jam_google_play_core", anfe);
			Analytics.logEvent("jam_google_play_core", ParamKeys.OPEN_STORE_FAILED, "",0);
		}
	}

	@Override
	protected void initActivity() {
		MainThreadExecutor.getEventBus().subscribe(JAMEventTrackName.GooglePlayCore, this);
		//for fb
		AdapterBase adapter = MainThreadExecutor.getAdapterManager().getAdapter("jam_firebase");
		if (adapter != null) {
			// Sent only when an adapter named "jam_firebase" exists, and onEvent routes this
			// action to handleUpdate.
			MainThreadExecutor.getEventBus().dispatch(JAMEventTrackName.GooglePlayCore, "09bdd0f97d9c1e7f8c0fa055497a7a6b");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded only while an UpdateManager is held, that is, after update work
		// has started and before clearPending clears it.
		if (updateManager != null) {
			updateManager.onActivityResult(requestCode , resultCode , data);
		}
	}

	@Override
	public void onEvent(JAMEvent event) {
		final String eventName = event.mEventAction;
		// The event's first item is parsed as JSON into an EventPayload and handed to DataHandler
		// on the calling thread.
		if (eventName.equals("fb82aec532d58799b2139fd0437efd54")) {
			String json = event.getString();
			EventPayload evt = JSON.parseObject(json , EventPayload.class);
			DataHandler.handle(evt);
		}
		else if (eventName.equals("09bdd0f97d9c1e7f8c0fa055497a7a6b")) {
			// The mode is read before posting, and handleUpdate then runs on the executor; an
			// event with no items gives an empty mode, which selects the check driven by the
			// stored setting.
			String updateMode = event.getString();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					handleUpdate(updateMode);
				}
			};
			MainThreadExecutor.getExecutor().execute(runnable);
		}
		else if (eventName.equals("0643f18f324a0f5cfb01e4231ee33142") || eventName.equals("5654c52e6a4a454336f18c5a122278b0")) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					launchInAppReview();
				}
			};
			MainThreadExecutor.getExecutor().execute(runnable);
		}
	}
}
