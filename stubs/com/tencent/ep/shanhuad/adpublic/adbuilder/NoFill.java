// Part of the Tencent Shanhu (coral) ad SDK stand-in (no registry serves the SDK): every load of
// the stand-in ad builders ends here, answering "no ad" on the main thread.
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.os.Handler;
import android.os.Looper;

import shanhuAD.a_2;

final class NoFill {
    private NoFill() {
    }

    static void report(final AdInfoListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(a_2.a.get(100));
            }
        });
    }
}
