/*
 * A pager adapter whose pages are ready-made Views from the given list. Each view is added to the
 * ViewPager when its page is created and removed when the page is destroyed, both by position. The
 * view doubles as the page key, and isViewFromObject checks it by identity. The last page marked
 * primary is remembered for getPrimaryItem.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以View列表为页面的ViewPager适配器
 */
public class MyViewPagerAdapter extends PagerAdapter {

	private List<View> mLists;
	private View mCurrentView;

	public MyViewPagerAdapter(Context context, List<View> lists) {

		this.mLists = lists;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// ViewPager calls this with the object from instantiateItem, which here is the page view
		// itself.
		mCurrentView = (View) object;
	}

	public View getPrimaryItem() {
		// Null until ViewPager first calls setPrimaryItem.
		return mCurrentView;
	}

	@Override
	public int getCount() {

		return mLists.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 给container(viewPager)增加item
		((ViewPager) container).addView(mLists.get(position));

		return mLists.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the list entry at this position, so the list must not be reordered while its
		// pages are attached.
		container.removeView(mLists.get(position));
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
		
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// A page matches only if it is the exact View returned by instantiateItem.
		return view == object;
	}

}
