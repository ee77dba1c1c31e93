/*
 * Sends a one-time install postback by HTTP GET, carrying the advertising id, bundle and campaign
 * id. startTracking stores the bundle and campaign, then calls trackInstall. trackInstall stops if
 * an install flag is already stored locally, keeps retrying while the advertising id is empty, and
 * otherwise calls postBack. postBack builds the URL, and requestUrl fetches it on a new thread;
 * after an HTTP 200 it stores the install flag and posts a gaid event.
 */
package app.admob;

import com.talrivel.util.JAMBundle;
import com.talrivel.util.debug.JAMDebug;

import util.DeviceUtils;
import util.LocalStore;
import util.StringUtils;
import utils.TaskScheduler;

import core.MainThreadExecutor;

import app.config.ParamKeys;

import track.JAMEventTrackName;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class FlatTracker {
    /**
     * gaid stays empty until trackInstall reads it, and postBack does nothing while it is empty.
     */
    String gaid = "", bundleName, campaignId;

    private void postBack(String action) {
        if (StringUtils.isEmpty(gaid)) {
            return;
        }
        String flatUrl = "https://" + ParamKeys.flatPostbackHost + "/api/tracker/tracking/post_back?gaid=";
        // Values are appended as they are, so for an install the URL ends with &action=install.
        flatUrl += gaid + "&bundle=" + bundleName + "&cid=" + campaignId + "&action=" + action;
        requestUrl(flatUrl, action);
    }

    private void requestUrl(String urlStr, final String action) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both connect and read time out after 60 000 ms.
                final int CONNECT_TIMEOUT = 60 * 1000;
                final int READ_TIMEOUT = 60 * 1000;
                HttpURLConnection httpConnection = null;
                try {
                    MainThreadExecutor.getEventBus().sendString(JAMEventTrackName.JAMFBCrashlytics, "b96778e7fd8aacc55a392d20e8c1faf4", "urlStr=" + urlStr);
                    JAMDebug.LogD("jam_admob", "Flat ", urlStr);
                    URL url = new URL(urlStr);
                    httpConnection = (HttpURLConnection) url.openConnection();
                    httpConnection.setRequestProperty("Content-Type", "application/json");
                    httpConnection.setRequestProperty("Accept", "application/json");
                    httpConnection.setRequestProperty("Connection", "keep-alive");
                    httpConnection.setConnectTimeout(CONNECT_TIMEOUT);
                    httpConnection.setRequestMethod("GET");
                    httpConnection.setReadTimeout(READ_TIMEOUT);
                    httpConnection.setUseCaches(false);
                    httpConnection.setDoInput(true);
                    // getResponseCode sends the request and blocks this worker thread until the
                    // status arrives or a timeout is hit.
                    int responseCode = httpConnection.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream responseBody = httpConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(responseBody));
                        // drain the response body
                        while (reader.readLine() != null) {
                        }
                        responseBody.close();
                        // The flag is set only after a 200, so a failed attempt is not remembered
                        // and the next startTracking posts again.
                        if (action.equals("install")) LocalStore.putBoolean("FlatInstall", true);
                        JAMBundle bundle = JAMBundle.obtainWithString("value", gaid);
                        bundle.tag = "Flat_gaid";
                        MainThreadExecutor.getEventBus().sendBundle(JAMEventTrackName.FirebaseEvent, "Flat_gaid", bundle);
                    } else {
                        // A non-200 status is only logged; no retry is scheduled.
                        JAMDebug.LogE("jam_admob", new Exception("HttpURLConnection not HTTP_OK "));
                    }
                } catch (Exception e) {
                    JAMDebug.LogE("jam_admob", e);
                } finally {
                    // The connection is closed whether the request succeeded, failed or threw.
                    if (httpConnection != null) {
                        httpConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void trackInstall() {
        gaid = DeviceUtils.getAdvertisingId();
        // Once an install is recorded, this returns before any retry is scheduled.
        if (LocalStore.getBoolean("FlatInstall")) return;
        if (StringUtils.isEmpty(gaid)) {
            // retry until the advertising id is available
            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trackInstall();
                }
            }, 3000L);
            return;
        }
        postBack("install");
    }

    public void startTracking(String bundleName, String campaignId) {
        this.bundleName = bundleName;
        this.campaignId = campaignId;
        trackInstall();
    }
}
