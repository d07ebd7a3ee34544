/*
 * Sets a justification mode on a StaticLayout builder and returns the same builder;
 * setJustificationMode needs API 26, so callers check the version first.
 */
package cn.ralledor.phone.app.util;

import android.text.StaticLayout;

public final class JustificationHelper {

    public static StaticLayout.Builder applyJustification(StaticLayout.Builder builder,
                                                          int justificationMode) {
        builder.setJustificationMode(justificationMode);
        return builder;
    }
}
