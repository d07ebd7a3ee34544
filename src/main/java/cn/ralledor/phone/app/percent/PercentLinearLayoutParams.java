/*
 * LinearLayout params that carry percent sizing besides the usual fields; the platform constructor
 * and PercentLayoutHelper both read from the same XML attributes.
 */
package cn.ralledor.phone.app.percent;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可以按百分比设置宽高的 LinearLayout 布局参数，见 {@link PercentLayoutHelper}。
 */
public class PercentLinearLayoutParams extends android.widget.LinearLayout.LayoutParams implements PercentLayoutHelper.PercentLayoutParams {

    private final PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo;

    public PercentLinearLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once here and kept final, so getPercentLayoutInfo returns the same object on every
        // call.
        percentLayoutInfo = PercentLayoutHelper.getPercentLayoutInfo(context, attrs);
    }

    @Override
    public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
        return percentLayoutInfo;
    }
}
