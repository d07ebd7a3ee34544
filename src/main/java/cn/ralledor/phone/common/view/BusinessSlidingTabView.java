/*
 * Keeps a tag bar and a ViewPager2 in step. Choosing a tag moves the pager and reports that tag's
 * business code to the click listener, and a page change selects the matching tag. Both directions
 * map by position, so setViewPager must supply the tags in the same order as the pages.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import cn.ralledor.phone.common.bean.BusinessTag;

import java.util.List;

/**
 * 与 ViewPager2 联动的业务标签栏：点标签翻到对应页，翻页时选中对应标签。
 */
public class BusinessSlidingTabView extends BusinessTagView {

    private ViewPager2 viewPager;
    private OnTabClickListener onTabClickListener;

    public interface OnTabClickListener {
        void onTabClick(String businessCode);
    }

    public BusinessSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceCallBack(new ChoiceCallBack() {
            @Override
            public void choiceOne(int position) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position, true);
                }
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(getData().get(position).businesscode);
                }
            }
        });
    }

    /** 显示 tags，并与 viewPager 的页一一对应 */
    public void setViewPager(ViewPager2 viewPager, List<BusinessTag> tags) {
        setData(tags);
        // The page callback is registered only when a different pager is passed. Calling
        // setViewPager again with the same pager just refreshes the tags and does not add a second
        // callback.
        if (this.viewPager != viewPager) {
            this.viewPager = viewPager;
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    setChoice(position);
                }
            });
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /** 给业务 businessCode 的标签写上最低价 */
    public void setMinPrice(String businessCode, String minPrice) {
        for (BusinessTag tag : getData()) {
            // Sets minPrice on each tag for which equals(businessCode) returns true.
            if (tag.equals(businessCode)) {
                tag.minPrice = minPrice;
            }
        }
        // Re-applies the current choice so the bar redraws with the updated prices.
        setChoice(getChoicePosition());
    }
}
