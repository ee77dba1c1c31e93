/*
 * Loads a JSON config from an app asset, unscrambles the text with ConfigTextUtils.decode and
 * parses it with fastjson2, then answers lookups from two sub-objects stored under constant keys.
 * onCreate must run first: while config is null, each getter returns its fallback (false, 0, ""
 * or, for getParam, the key itself). Both sub-objects are fetched lazily on first use and cached,
 * and a successful onCreate clears those caches so they are rebuilt from the new config. loaded
 * and loadState record how far the last load got, which findConfigErrorLog reports.
 */
package com.talrivel.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.talrivel.util.debug.JAMDebug;

import util.AssetUtils;
import util.ConfigTextUtils;
import utils.TaskScheduler;

public class JAMConfigService {

    public boolean loaded = false;
    private JSONObject config;
    private String configName;
    /**
     * Becomes 1 once the asset text is read and 2 once parsing succeeds; onCreate does not reset
     * it, so a read that throws leaves the value from the previous attempt.
     */
    private int loadState;
    protected JSONObject otherConfig;
    protected JSONObject paramConfig;

    /**
     * Logs only while loaded is false; a loadState of 1 in the message means the asset was read
     * but decoding or parsing failed.
     */
    public void findConfigErrorLog() {
        if (!loaded) {
            JAMDebug.LogE("jam_common", new Exception("read String From Asset error:" + configName + ", _testIdx = " + loadState));
        }
    }

    public JSONObject getConfig() {
        return config;
    }

    public boolean getOtherBool(String str) {
        setOtherConfig();
        String otherString = getOtherString(str);
        // A missing key gives null and so false; the "" returned without an other-config, and any
        // text other than "true" in any letter case, also give false.
        if (otherString != null) {
            return Boolean.parseBoolean(otherString);
        }
        return false;
    }

    public int getOtherInteger(String str) {
        setOtherConfig();
        if (this.otherConfig != null) {
            return this.otherConfig.getIntValue(str);
        }
        return 0;
    }

    /**
     * Integer.parseInt throws on non-numeric text. A missing value, or the "" returned when there
     * is no other-config, gives 0.
     */
    public int getOtherStrToInt(String str) {
        String otherString = getOtherString(str);
        if (!TextUtils.isEmpty(otherString)) {
            return Integer.parseInt(otherString);
        }
        return 0;
    }

    /**
     * Returns "" when there is no other-config object, but null when the object exists and lacks
     * the key.
     */
    public String getOtherString(String str) {
        setOtherConfig();
        if (this.otherConfig != null) {
            return this.otherConfig.getString(str);
        }
        return "";
    }

    public String getParam(String str) {
        if (this.paramConfig == null) {
            if (this.config != null) {
                this.paramConfig = this.config.getJSONObject("3ed2aa5dc7f5c17ac55c21d0a59108c1");
            } else {
                JAMDebug.LogE("param object is null");
            }
        }
        // A missing key returns the key itself, with a warning only in debug builds, so callers
        // see the name in place of the value.
        if (this.paramConfig != null && this.paramConfig.containsKey(str)) {
            return this.paramConfig.getString(str);
        }
        JAMDebug.LogW("jam_common", str, " is not found!");
        return str;
    }

    public void onCreate(Context context, String fileName) {
        this.loaded = false;
        this.configName = fileName;
        try {
            double now = TaskScheduler.now();
            String readAsset = AssetUtils.readAsset(context, fileName);
            this.loadState = 1;
            // An empty asset is logged but not returned from; the substring calls below then throw
            // and the catch logs again. For a 20-character asset, characters 0 to 9 and 11 to 18
            // are kept, so 18 characters reach decode.
            if (TextUtils.isEmpty(readAsset))
                JAMDebug.LogE("jam_common", new Exception("config json parse error content is empty"));
            // The asset content has one filler character at index 10 and one at the end, plus an 8-char prefix after decoding
            this.config = com.alibaba.fastjson2.JSON.parseObject(
                    ConfigTextUtils.decode(readAsset.substring(0, 10) + readAsset.substring(11, readAsset.length() - 1))
                            .substring(8));
            // The sub-objects of the old config are built again from the new one
            this.otherConfig = null;
            this.paramConfig = null;
            JAMDebug.LogD("jam_common", "time=", String.valueOf(TaskScheduler.now() - now));
            // loaded becomes true only after the new config and the cleared caches are in place;
            // any exception leaves it false, while config and both cached sub-objects keep their
            // earlier values.
            this.loaded = true;
            this.loadState = 2;
        } catch (Exception e) {
            JAMDebug.LogE("jam_common", new Exception("config json parse error:" + e.getMessage()));
        }
        if (this.config == null)
            JAMDebug.LogE("jam_common", new Exception("config json parse error is null"));
    }

    /**
     * If config holds no object under the key, otherConfig stays null and the lookup is repeated
     * on each later call.
     */
    public void setOtherConfig() {
        if (this.otherConfig == null) {
            if (this.config != null) {
                this.otherConfig = this.config.getJSONObject("e97936b35e1a0e5fc64c55e755adb45d");
            } else {
                JAMDebug.LogE("other object is null");
            }
        }
    }
}
