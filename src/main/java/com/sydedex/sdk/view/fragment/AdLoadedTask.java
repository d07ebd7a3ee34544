package com.sydedex.sdk.view.fragment;

import android.widget.Toast;

/**
 * On the main thread: closes the fragment's waiting dialog; with no task to show, says so.
 */
public class AdLoadedTask implements Runnable {
    private final DownloadAdFragment fragment;

    public AdLoadedTask(DownloadAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        if ((fragment.adList == null || fragment.adList.isEmpty()) && fragment.context != null) {
            Toast.makeText(fragment.context, "暂无任务", Toast.LENGTH_SHORT).show();
        }
    }
}
