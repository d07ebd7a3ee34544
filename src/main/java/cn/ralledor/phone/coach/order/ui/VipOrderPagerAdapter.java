/*
 * Pages of the member orders screen: the fragments arrive ready-made in a list, and the pager
 * shows one page per element in list order.
 */
package cn.ralledor.phone.coach.order.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 会员订单页的三个标签页。
 */
class VipOrderPagerAdapter extends FragmentPagerAdapter {

    private final VipFindOrderActivity activity;
    private final List<Fragment> fragments;

    VipOrderPagerAdapter(VipFindOrderActivity activity, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below getCount(); the stored instance is returned each time.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
