/*
 * Serves the pages of a pager from a caller-supplied list of fragments, so the page count and
 * order are exactly those of the list.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 专线订单页的三个订单列表（待支付、已取消、已完成），每页一个。
 */
public class SpecialLineOrderFragmentAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public SpecialLineOrderFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The list is used as given, so position must be below its size.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
