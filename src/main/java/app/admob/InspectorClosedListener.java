/*
 * Handles the ad inspector closing. When it closes with an error, the error is logged and the
 * mediation test suite opens on the adapter's activity; a null error does nothing.
 */
package app.admob;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.talrivel.util.debug.JAMDebug;

class InspectorClosedListener implements OnAdInspectorClosedListener {
    final AdmobAdapter adapter;

    InspectorClosedListener(AdmobAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdInspectorClosed(AdInspectorError adInspectorError) {
        if (adInspectorError != null) {
            JAMDebug.LogD("jam_admob", "onAdInspectorClosed， ", adInspectorError.getMessage());
            MediationTestSuite.launch(adapter.getActivity());
        }
    }
}
