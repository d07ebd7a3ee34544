/*
 * RelativeLayout params that carry percent sizing besides the usual fields; the platform
 * constructor and PercentLayoutHelper both read from the same XML attributes.
 */
package cn.ralledor.phone.app.percent;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可以按百分比设置宽高的 RelativeLayout 布局参数，见 {@link PercentLayoutHelper}。
 */
public class PercentRelativeLayoutParams extends android.widget.RelativeLayout.LayoutParams implements PercentLayoutHelper.PercentLayoutParams {

    private final PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo;

    public PercentRelativeLayoutParams(Context context, AttributeSet attrs) {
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
