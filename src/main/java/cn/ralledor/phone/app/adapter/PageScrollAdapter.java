/*
 * Pages a fixed list of ready-made views in a ViewPager: instantiateItem adds the view for a page
 * and destroyItem removes it, both mapping the page position onto the list by modulo. The page
 * count equals the list size, and every view must be an ImageView because instantiateItem casts to
 * it.
 */
package cn.ralledor.phone.app.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * ClassName: PageScrollAdapter.java<br/>
 * For reason ：ViewPager适配器   多个View
 */
public class PageScrollAdapter extends PagerAdapter {
	
	private final List<View> views;

	public PageScrollAdapter(List<View> views, Context context) {
		this.views = views;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(views.get(position % views.size()));
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		// Example: with 3 views, position 7 maps to 1 and -1 also maps to 1.
		position = Math.abs(position % views.size());
		ImageView iv = (ImageView) views.get(position);
		iv.setTag(position);
		((ViewPager) view).addView(iv);
		return iv;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, so an identity check is enough.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}
}
