// Stand-in part of the Google Mobile Ads preloaders: holds loaded ads per preload id (no such class in the real SDK).
package com.google.android.gms.ads.preload;

import com.google.android.gms.ads.StandIn;
import com.google.android.gms.ads.StandInFullScreenAd;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class StandInPreloader<T extends StandInFullScreenAd> {
    private final Function<String, T> factory;
    private final Map<String, Slot> slots = new HashMap<>();

    public StandInPreloader(Function<String, T> factory) {
        this.factory = factory;
    }

    /** (Re)starts the preload id: drops what it held and loads a full buffer (at least one ad). */
    public synchronized boolean start(String preloadId, PreloadConfiguration configuration, PreloadCallbackV2 callback) {
        Slot slot = new Slot(configuration, callback);
        slots.put(preloadId, slot);
        for (int i = Math.max(1, configuration.getBufferSize()); i > 0; i--) {
            load(preloadId, slot);
        }
        return true;
    }

    /** Takes the oldest held ad (null if none) and loads one in its place. */
    public synchronized T poll(String preloadId) {
        Slot slot = slots.get(preloadId);
        T ad = slot == null ? null : slot.ads.poll();
        if (ad != null) {
            if (slot.ads.isEmpty() && slot.callback != null) {
                StandIn.post(() -> slot.callback.onAdsExhausted(preloadId));
            }
            load(preloadId, slot);
        }
        return ad;
    }

    public synchronized boolean isAvailable(String preloadId) {
        Slot slot = slots.get(preloadId);
        return slot != null && !slot.ads.isEmpty();
    }

    private void load(String preloadId, Slot slot) {
        StandIn.post(() -> {
            T ad = factory.apply(slot.configuration.getAdUnitId());
            synchronized (this) {
                if (slots.get(preloadId) != slot) {
                    return;
                }
                slot.ads.add(ad);
            }
            if (slot.callback != null) {
                slot.callback.onAdPreloaded(preloadId, ad.getResponseInfo());
            }
        });
    }

    private final class Slot {
        final PreloadConfiguration configuration;
        final PreloadCallbackV2 callback;
        final ArrayDeque<T> ads = new ArrayDeque<>();

        Slot(PreloadConfiguration configuration, PreloadCallbackV2 callback) {
            this.configuration = configuration;
            this.callback = callback;
        }
    }
}
