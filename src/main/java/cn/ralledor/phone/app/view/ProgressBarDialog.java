/*
 * A ProgressDialog whose single constructor only passes the activity to its superclass.
 */
package cn.ralledor.phone.app.view;

import android.app.Activity;

/**
 * 加载进度框，见 {@link ProgressDialog}。
 */
public class ProgressBarDialog extends ProgressDialog {

    public ProgressBarDialog(Activity context) {
        super(context);
    }
}
