// Stand-in for a type of Unity's SCAR ad adapter, which is not served: only the members this project calls.
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import scarmodel.ScarAdMetadata;
import scarsignals.ScarSignalsCollector;

/** The SCAR adapter base: signals collector, loaded ads by placement id, error handler. */
public abstract class k_2 {
    protected ScarSignalsCollector a;
    protected final Map<String, Object> b = new HashMap<>();
    protected final d_2 d;

    protected k_2(d_2 errorHandler) {
        d = errorHandler;
    }

    public abstract void d(Context context, ScarAdMetadata metadata, i_2 listener);

    public abstract void f(Context context, RelativeLayout layout, ScarAdMetadata metadata, int width, int height, g_2 listener);

    public abstract void g(Context context, ScarAdMetadata metadata, h_2 listener);
}
