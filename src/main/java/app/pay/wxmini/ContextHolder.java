/*
 * Holds a Context only weakly, so this holder never keeps that context from being garbage
 * collected.
 */
package app.pay.wxmini;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ContextHolder {
    private WeakReference<Context> contextRef;

    public ContextHolder(Context context) {
        this.contextRef = new WeakReference<>(context);
    }
}
