// Stand-in for the Sigmob WindMill mediation SDK, which no registry serves: the types the in-tree
// Sigmob adapters (com.bririvan.sdk.adapter.sigmob) extend and call. No mediation runs them here.
package com.windmill.sdk.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WMNativeAdContainer extends FrameLayout {
    public WMNativeAdContainer(Context context) {
        super(context);
    }

    public WMNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
