/*
 * Predicts how many lines a TextView's text fills at a given width by building a StaticLayout from
 * the view's text, paint, spacing, padding and ellipsize settings. getLineCount2 uses the Builder
 * on API 23 and later and the deprecated constructor below that.
 */
package cn.ralledor.phone.app.util;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

public class TextLayoutUtil {
    private static StaticLayout createLayout(TextView tv, int availableWidth) {
        // Used below API 23; the last argument passes availableWidth as the ellipsized width.
        return new StaticLayout( //在使用 getLineCount()取得 lines 时，如果要支持无法 setMaxLines 的(ellipsize="end")标签，
                // 则根据 tv.getEllipsize() 进行不同的处理。
                tv.getText(), 0, tv.getText().length(), tv.getPaint(), availableWidth,
                Layout.Alignment.ALIGN_NORMAL, tv.getLineSpacingMultiplier(),
                tv.getLineSpacingExtra(), tv.getIncludeFontPadding(), tv.getEllipsize(), availableWidth);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static StaticLayout createLayoutApi23(TextView tv, int availableWidth) {
        // No line limit is set here, so the view's own maxLines does not shorten the count.
        StaticLayout.Builder builder = StaticLayout.Builder
                .obtain(tv.getText(), 0, tv.getText().length(), tv.getPaint(), availableWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding())
                .setBreakStrategy(tv.getBreakStrategy())
                .setHyphenationFrequency(tv.getHyphenationFrequency())
                .setMaxLines(Integer.MAX_VALUE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JustificationHelper.applyJustification(builder, tv.getJustificationMode());
        }

        // If ellipsize and keyListener are not null, ellipsize will be ignored by StaticLayout.
        if (tv.getEllipsize() != null && tv.getKeyListener() == null) {
            // Ellipsize applies only to views without a key listener, with an ellipsized width of
            // 0.
            builder.setEllipsize(tv.getEllipsize()).setEllipsizedWidth(0);
        }
        return builder.build();
    }

    public static int getLineCount2(TextView tv, int width) {
        // Compound paddings include drawable space, e.g. width 400 with 16 on each side leaves 368
        // for text.
        int availableWidth = width - tv.getCompoundPaddingLeft() - tv.getCompoundPaddingRight();
        StaticLayout layout ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout =  createLayoutApi23(tv, availableWidth);
        } else {
            layout = createLayout(tv, availableWidth);
        }

        return layout.getLineCount();
    }
}
