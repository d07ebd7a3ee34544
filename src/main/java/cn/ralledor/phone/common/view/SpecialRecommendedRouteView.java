/*
 * A vertical LinearLayout with no behaviour of its own; the pages that hold it set its children
 * and visibility.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 专线首页推荐线路区域的容器，页面按出发站显示或隐藏它。
 */
public class SpecialRecommendedRouteView extends LinearLayout {

    public SpecialRecommendedRouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
