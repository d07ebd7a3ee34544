/*
 * Builds a GradientDrawable from a fill colour, an optional stroke and a corner radius.
 * Color.WHITE (-1) acts as "not set" for shape, radius, stroke width and stroke colour.
 */
package app.permission.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * ======================================================
 * describe:矩形填充
 * ======================================================
 */
public class ShapeDrawableFactory {

    /**
     * 创建drawable
     */
    public static GradientDrawable buildGradientDrawable(int stroke, int radius, int shape, String strokeColor, String fillColor) {
        // gd is created only after both colour strings parse, so an unparseable colour makes the
        // method return null.
        GradientDrawable gd = null;
        try {
            int lStrokeColor = Color.WHITE;
            // A null or empty stroke colour defaults to white, and white then suppresses the
            // stroke; an explicit "#FFFFFF" does the same.
            if (strokeColor != null && !strokeColor.equals("")) {
                lStrokeColor = Color.parseColor(strokeColor);
            }

            int lFillColor = Color.parseColor(fillColor);
            gd = new GradientDrawable();
            gd.setColor(lFillColor);
            if (Color.WHITE == shape) {
                gd.setShape(GradientDrawable.RECTANGLE);
            } else {
                gd.setShape(shape);
            }
            if (Color.WHITE != radius) {
                gd.setCornerRadius(radius);
            }
            if (Color.WHITE != stroke && Color.WHITE != lStrokeColor) {
                gd.setStroke(stroke, lStrokeColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gd;
    }
}
