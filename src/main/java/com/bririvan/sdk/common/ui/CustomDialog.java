/*
 * A Dialog subclass that adds nothing and is built from the given context alone.
 */
package com.bririvan.sdk.common.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * The SDK's plain dialog.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }
}
