/*
 * Shows the add-trip screen as a ViewPager2 of trip-entry fragments linked to a sliding tab view.
 * initData2 sets the layout and title, then initTags reads the "type" extra, rebuilds the tag list
 * and calls initViewPager. initViewPager builds an adapter whose page count follows the tag list,
 * binds the tabs to the pager, and picks the starting page from the type.
 */
package cn.ralledor.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.bean.BusinessTag;
import cn.ralledor.phone.common.view.BusinessSlidingTabView;
import cn.ralledor.phone.ui.fragments.AddTripBusFragment;
import cn.ralledor.phone.ui.fragments.AddTripSpeciallineFragment;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

public class AddTripActivity extends BaseTranslucentActivity {

    /**
     * Read from the launching intent's "type" extra; it may be null, which selects the bus page.
     */
    private String type;//参数控制默认显示页面

    /**
     * One tag per page; its size is the adapter's page count.
     */
    private List<BusinessTag> tagList;

    @TaInject
    private ViewPager2 vp_list;

    private BusinessSlidingTabView businessTagView;
    private FragmentStateAdapter adapter;

    @Override
    public void initData2(Bundle savedInstanceState) {
        // The layout is set before initTags so the pager and tab views exist when they are
        // configured.
        setContentView(R.layout.activity_add_trip);
        setTitleBarDrawables("添加行程计划", R.drawable.back, 0);
        initTags();
    }

    private void initViewPager() {
        adapter = new FragmentStateAdapter(mContext) {
            @Override
            public int getItemCount() {
                // A null list yields zero pages instead of failing.
                return null == tagList ? 0 : tagList.size();
            }


            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Only position 1 gives the special-line fragment; every other position, including
                // any beyond the known ones, gets a new bus fragment.
                switch (position) {
                    case 0:
                        return AddTripBusFragment.newInstance();
                    case 1:
                        return AddTripSpeciallineFragment.newInstance();
                    case 2:
                        return AddTripBusFragment.newInstance();
                    default:
                        return AddTripBusFragment.newInstance();
                }
            }



        };
        vp_list.setAdapter(adapter);
        businessTagView.setViewPager(vp_list, tagList);
        // nullToEmpty sends a missing extra to the default branch, since a Java string switch on
        // null throws NullPointerException.
        switch (StringUtils.nullToEmpty(type)) {
            case "zx"://专线
                vp_list.setCurrentItem(1);
                break;
            case "train"://火车
                vp_list.setCurrentItem(2);
                break;
            default://汽车
                vp_list.setCurrentItem(0);
                break;
        }

    }

    private void initTags() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");//跳转参数定制
        // Reuses the existing list when called again, so the tabs and adapter built below see
        // exactly these two tags.
        if (null == tagList) {
            tagList = new ArrayList<>();
        } else {
            tagList.clear();
        }
        tagList.add(new BusinessTag("bus", "", ""));
        tagList.add(new BusinessTag("zx", "", ""));
        // Must run after the tags are filled, because the adapter's page count and the tab view
        // are built from tagList.
        initViewPager();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {

        }
    }


}
