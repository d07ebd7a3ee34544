/*
 * Shows a list of picture URLs full screen in a swipeable pager. The URLs and the starting index
 * come from the intent extras "images" and "position". One zoomable PhotoView is built and loaded
 * per URL when the screen is created. The pager adapter then only attaches and detaches those
 * prebuilt views, while a page listener keeps the "current of total" counter in step. Tapping
 * outside a picture closes the screen.
 */
package cn.ralledor.phone.trip.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏浏览图片，点击图片外区域关闭
 *
 */
public class ShowPicturesActivity extends BaseTranslucentActivity implements
		OnOutsidePhotoTapListener {

	private ViewPager vp_pictures;
	/**
	 * One PhotoView per entry of images, in the same order, so pager page i shows images.get(i).
	 */
	private List<ImageView> imageViews;
	private List<String> images;
	private int mPosition;
	private TextView tv_num, tv_count;

	@Override
	public void onCreateFinish(Bundle savedInstanceState) {

		setBaseContentView(R.layout.activity_showpictures);

		images = getIntent().getStringArrayListExtra("images");
		// A missing extra becomes an empty list, so the loop and the counters below still run with
		// zero pictures.
		if (images == null) {
			images = new ArrayList<>();
		}

		imageViews = new ArrayList<>();
		for (String url : images) {

			// The Glide request bypasses the memory cache, keeps both source and decoded data on
			// disk, and fades each picture in.
			PhotoView photoView = new PhotoView(mContext);
			photoView.setBackgroundResource(R.color.back_bg);
			((RequestBuilder) ((RequestBuilder) Glide.with(mContext)
					.load(StringUtils.toLoadableUrl(url))
					.skipMemoryCache(true))
					.diskCacheStrategy(DiskCacheStrategy.ALL))
					.transition(DrawableTransitionOptions.withCrossFade())
					.into(
							photoView);
			photoView.setOnOutsidePhotoTapListener(this);
			imageViews.add(photoView);
		}

		// The position is zero-based and the counter shows it plus one, so position 2 of 5
		// pictures reads "3" over "5".
		mPosition = getIntent().getIntExtra("position", 0);
		tv_num.setText(String.valueOf(mPosition + 1));
		tv_count.setText(String.valueOf(images.size()));

		if (vp_pictures != null) {
			vp_pictures.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					tv_num.setText(String.valueOf(position + 1));
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});

			vp_pictures.setAdapter(new PicturePagerAdapter());
			// Set after setAdapter so the pager already has pages to jump to.
			vp_pictures.setCurrentItem(mPosition);
		}
	}

	@Override
	public void setListenerAction(View view) {
	}

	@Override
	public void onOutsidePhotoTap(ImageView image) {
		finish();
	}

	class PicturePagerAdapter extends PagerAdapter {

		@Override
		public int getItemPosition(Object object) {
			// Makes the pager treat every page as changed, so a data-set change rebuilds all
			// pages.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return imageViews == null ? 0 : imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (container == null || object == null) {
				return;
			}
			try {
				// Detaching the view lets the same PhotoView be added again when its page scrolls
				// back into range, since pages are reused from imageViews rather than recreated.
				container.removeView((View) object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				ImageView imageView = imageViews.get(position);
				container.addView(imageView);
				return imageView;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

}
