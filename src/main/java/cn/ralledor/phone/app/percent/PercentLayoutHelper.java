/*
 * Sizes a ViewGroup's children as fractions of the parent's inner size. Each child whose layout
 * params implement PercentLayoutParams carries a PercentLayoutInfo, parsed once from XML.
 * adjustChildren overwrites those children's width and height with pixels, and shouldRemeasure
 * reports whether a sized child came out too narrow. restoreOriginalParams puts back the sizes
 * that the last adjustChildren saved. The PercentLayoutInfo is the shared state between the two
 * calls, so each restore must follow a fill, and a second fill before a restore would save pixel
 * sizes as the originals.
 */
package cn.ralledor.phone.app.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按百分比设置子 View 宽高的布局助手。子 View 在布局 XML 里写 app:layout_widthPercent="50%"、
 * app:layout_heightPercent="30%"；测量前把百分比换算成像素，布局后恢复原来的参数。
 */
public class PercentLayoutHelper {

    /**
     * Attribute namespace for app-defined attributes, so the percentages are read as
     * app:layout_widthPercent and app:layout_heightPercent.
     */
    private static final String NS_APP = "http://schemas.android.com/apk/res-auto";

    /**
     * Layout params that carry percentages.
     */
    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /**
     * The percentages of one child (negative when not set) and its declared size.
     */
    public static class PercentLayoutInfo {
        /**
         * A value of -1 means not set. Any value of 0 or more is a fraction of the parent, so 0
         * gives a zero size and 1.5 gives one and a half times the parent.
         */
        float widthPercent = -1f;
        float heightPercent = -1f;
        /**
         * Declared sizes from before the last fill, which may be MATCH_PARENT or WRAP_CONTENT
         * constants; restore writes them back.
         */
        private int originalWidth;
        private int originalHeight;

        void fillLayoutParams(ViewGroup.LayoutParams params, int parentWidth, int parentHeight) {
            originalWidth = params.width;
            originalHeight = params.height;
            if (widthPercent >= 0) {
                // For example, an inner width of 1000 with 0.5 gives 500 px, and 0.333 gives
                // Math.round(333.0) = 333 px.
                params.width = Math.round(parentWidth * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(parentHeight * heightPercent);
            }
        }

        void restoreLayoutParams(ViewGroup.LayoutParams params) {
            // Only a dimension that has a percentage is put back; the other keeps whatever value
            // it holds now.
            if (widthPercent >= 0) {
                params.width = originalWidth;
            }
            if (heightPercent >= 0) {
                params.height = originalHeight;
            }
        }
    }

    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /**
     * Reads app:layout_widthPercent and app:layout_heightPercent ("50%" or "0.5"); null when the
     * child has neither.
     */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        // Params built in code have no attribute set, so they get no percentages.
        if (attrs == null) {
            return null;
        }
        float width = parsePercent(attrs.getAttributeValue(NS_APP, "layout_widthPercent"));
        float height = parsePercent(attrs.getAttributeValue(NS_APP, "layout_heightPercent"));
        // Null only when both are missing or unparseable; if just one is set, the other stays -1
        // and is ignored.
        if (width < 0 && height < 0) {
            return null;
        }
        PercentLayoutInfo info = new PercentLayoutInfo();
        info.widthPercent = width;
        info.heightPercent = height;
        return info;
    }

    private static float parsePercent(String value) {
        if (value == null || value.trim().isEmpty()) {
            return -1f;
        }
        String v = value.trim();
        try {
            // "50%" and "0.5" both give 0.5. "150%" gives 1.5 with no cap, and "-20%" gives -0.2,
            // which counts as unset.
            if (v.endsWith("%")) {
                return Float.parseFloat(v.substring(0, v.length() - 1)) / 100f;
            }
            return Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return -1f;
        }
    }

    /**
     * Turns the children's percentages into pixels of the parent's size less its padding.
     */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec's size is used whatever its mode. For example, a size of 1080 with padding of
        // 20 on each side gives 1040.
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            // Children with plain layout params are skipped and keep their declared size.
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    info.fillLayoutParams(params, width, height);
                }
            }
        }
    }

    /**
     * True when a child sized by percentage came out smaller than its content wants.
     */
    public boolean shouldRemeasure() {
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Only the width's too-small flag is checked, and only for children that have
            // percentage info.
            if (params instanceof PercentLayoutParams && ((PercentLayoutParams) params).getPercentLayoutInfo() != null
                    && (child.getMeasuredWidthAndState() & View.MEASURED_STATE_TOO_SMALL) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the same children as adjustChildren, so each child that was filled gets its declared
     * size back.
     */
    public void restoreOriginalParams() {
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    info.restoreLayoutParams(params);
                }
            }
        }
    }
}
