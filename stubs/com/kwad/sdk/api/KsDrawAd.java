// Stand-in for the Kuaishou (KS) ad SDK, which no registry serves: the calls the in-tree code makes.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsDrawAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    View getDrawView(Context context);
}
