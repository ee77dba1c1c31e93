/*
 * Unit checks for small helpers that share no state: a shadow drawer, a span replace, numeric
 * casts, a renderer factory, a direct executor reached by reflection, DRM session helpers driven
 * by dynamic proxies, an ad adapter's load bookkeeping and a JSON encoder for an ad config. Each
 * test builds its own inputs and asserts exact outputs.
 */
package misc;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.widget.RelativeLayout;

import androidx.core.graphics.ColorUtils;

import app.adinfo.AdConfig;
import app.drm.DrmKeyStatusUtil;
import app.drm.DrmSessionUtil;
import app.numeric.NumericCasts;
import app.render.HardwareRendererFactory;
import app.shadow.ShadowDrawer;
import app.text.SpanUtil;
import app.valdatia.ValdaTiaAdapter;

import com.google.android.exoplayer2.drm.DrmSession;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import scarmodel.ScarAdMetadata;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {

    /**
     * The proxy logs "name method" for every call and returns the keys map. The test can then see
     * which session methods ran and in what order, and a key query reads the given map. Passing
     * null stands for a session with no key status.
     */
    private static DrmSession session(String name, List<String> calls, Map<String, String> keys) {
        return (DrmSession) Proxy.newProxyInstance(DrmSession.class.getClassLoader(), new Class<?>[]{DrmSession.class},
                (p, m, args) -> { calls.add(name + " " + m.getName()); return keys; });
    }

    // ShadowDrawer: gradient colors from the shadow color, edge and outer corner grow their bounds, a new color
    // reaches the fill, an empty corner draws nothing
    @Test
    public void shadowDrawer() {
        ShadowDrawer drawer = new ShadowDrawer(Color.RED);
        // The fill paint uses the shadow color with its alpha set to 0x44.
        assertEquals(ColorUtils.setAlphaComponent(Color.RED, 0x44), drawer.getFillPaint().getColor());
        Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        RectF edge = new RectF(0, 10, 32, 20);
        drawer.drawEdge(canvas, new Matrix(), edge, 4);
        // The edge grows upward by the 4-pixel shadow: top goes from 10 to 6, and the other sides
        // are unchanged.
        assertEquals(new RectF(0, 6, 32, 20), edge);
        RectF corner = new RectF(0, 0, 32, 32);
        drawer.drawCorner(canvas, new Matrix(), corner, 4, 180, 90);
        // An outer corner with a positive sweep grows from 32 to 40 wide, which is 4 on each side.
        assertEquals(40f, corner.width(), 0f);
        RectF inner = new RectF(0, 0, 32, 32);
        drawer.drawCorner(canvas, new Matrix(), inner, 4, 180, -90);
        // A negative sweep leaves the bounds as they were.
        assertEquals(32f, inner.width(), 0f);
        drawer.setShadowColors(Color.BLUE);
        assertEquals(ColorUtils.setAlphaComponent(Color.BLUE, 0x44), drawer.getFillPaint().getColor());
        // A zero-size rectangle draws nothing and must not throw.
        drawer.drawCorner(canvas, new Matrix(), new RectF(10, 10, 10, 10), 4, 180, -90);
    }

    // SpanUtil.replaceSpan replaces the same-class span of the same range and flags only
    @Test
    public void replaceSpan() {
        SpannableString text = new SpannableString("hello world");
        StyleSpan old = new StyleSpan(Typeface.BOLD);
        StyleSpan overlap = new StyleSpan(Typeface.BOLD);
        text.setSpan(old, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span covers only 0 to 3, so it does not match the replaced range.
        text.setSpan(overlap, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italic = new StyleSpan(Typeface.ITALIC);
        SpanUtil.replaceSpan(text, italic, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the bold span on exactly 0 to 5 is removed. The overlapping one stays, and the
        // italic span is added after it.
        assertArrayEquals(new Object[]{overlap, italic}, text.getSpans(0, 11, StyleSpan.class));
    }

    // NumericCasts cut towards zero and wrap like Java casts
    @Test
    public void numericCasts() {
        // Doubles and floats are cut toward zero: 3.9 gives 3 and -3.9 gives -3. A long keeps its
        // low 32 bits, so 2^32 + 5 gives 5.
        assertEquals(3, NumericCasts.toInt(3.9));
        assertEquals(-3, NumericCasts.toInt(-3.9f));
        assertEquals(5, NumericCasts.toInt((1L << 32) + 5));
        assertEquals(7, NumericCasts.toInt(7));
        // 2.5 gives 2 and -2.5 gives -2, both cut toward zero.
        assertEquals(2L, NumericCasts.toLong(2.5f));
        assertEquals(-2L, NumericCasts.toLong(-2.5));
    }

    // HardwareRendererFactory builds a new renderer each call
    @Test
    public void hardwareRendererFactory() {
        assertNotNull(HardwareRendererFactory.create());
        // Two calls return distinct instances, so no renderer is cached.
        assertNotSame(HardwareRendererFactory.create(), HardwareRendererFactory.create());
    }

    // DirectExecutor runs the task on the caller's thread before returning
    @Test
    public void directExecutor() throws Exception {
        Field f = Class.forName("app.exec.DirectExecutor").getField("INSTANCE");
        // Allows the read even if the declaring class is not public.
        f.setAccessible(true);
        Executor executor = (Executor) f.get(null);
        List<Thread> ran = new ArrayList<>();
        executor.execute(() -> ran.add(Thread.currentThread()));
        // The list holds exactly the test thread once execute returns, so the task ran
        // synchronously on the caller.
        assertEquals(List.of(Thread.currentThread()), ran);
    }

    // DRM helpers: a session swap acquires the new one and releases the old; key durations are read
    @Test
    public void drmHelpers() {
        List<String> calls = new ArrayList<>();
        DrmSession a = session("a", calls, null);
        DrmSession b = session("b", calls, Map.of("LicenseDurationRemaining", "30", "PlaybackDurationRemaining", "x"));
        // Swapping a session for itself records no calls.
        DrmSessionUtil.replaceSession(a, a);
        // The new session is acquired before the old one is released, as the recorded order shows.
        DrmSessionUtil.replaceSession(a, b);
        assertEquals(List.of("b acquire", "a release"), calls);
        assertNull(DrmKeyStatusUtil.getRemainingDurations(a));
        // Session a returns a null map, so the result is null. For session b, "30" becomes 30 and
        // the unparsable "x" gives the fallback value shown.
        assertEquals(Pair.create(30L, -9223372036854775807L), DrmKeyStatusUtil.getRemainingDurations(b));
    }

    // ValdaTiaAdapter loads: loaded interstitials and rewarded ads are kept by placement, banners are not
    @Test
    public void valdaTiaAdapterLoads() {
        List<String> loaded = new ArrayList<>();
        var adapter = new ValdaTiaAdapter(new IAdsErrorHandler() { }, "game1") {
            // The anonymous subclass exposes the adapter's protected _loadedAds map to the test.
            Map<String, Object> ads() { return _loadedAds; }
        };
        Context c = RuntimeEnvironment.getApplication();
        adapter.loadInterstitialAd(c, new ScarAdMetadata("int1"), () -> loaded.add("int"));
        adapter.loadRewardedAd(c, new ScarAdMetadata("rew1"), () -> loaded.add("rew"));
        adapter.loadBannerAd(c, new RelativeLayout(c), new ScarAdMetadata("ban1"), 320, 50, () -> loaded.add("ban"));
        // All three load callbacks fire, in call order.
        assertEquals(List.of("int", "rew", "ban"), loaded);
        // Only the interstitial and rewarded placements are kept. The banner is not stored.
        assertEquals(java.util.Set.of("int1", "rew1"), adapter.ads().keySet());
    }

    // AdConfig is built and encoded as JSON
    @Test
    public void adConfigEncoded() {
        AdConfig config = AdConfig.builder().setAdUnitId("u1").setAdType("inter").setNetworkName("max")
                .setTimestamp(42L).setAdGroupId("g1").build();
        // Fields are written in builder order, with the timestamp as a bare number.
        assertEquals("{\"adUnitId\":\"u1\",\"adType\":\"inter\",\"networkName\":\"max\",\"timestamp\":42,\"adGroupId\":\"g1\"}",
                AdConfig.JSON_ENCODER.encode(config));
    }
}
