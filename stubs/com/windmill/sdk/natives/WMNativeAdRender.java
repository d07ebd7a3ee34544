// Stand-in for the Sigmob WindMill mediation SDK, which no registry serves: the types the in-tree
// Sigmob adapters (com.bririvan.sdk.adapter.sigmob) extend and call. No mediation runs them here.
package com.windmill.sdk.natives;

import android.content.Context;
import android.view.View;

public interface WMNativeAdRender<T extends WMNativeAdData> {
    View createView(Context context, int adPatternType);

    void renderAdView(View view, T adData);
}
