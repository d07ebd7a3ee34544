/*
 * Shows a swipeable series of intro images on first launch and then opens MainActivity. initData2
 * picks the image set from GlobalState.resubmitting, clears the first-start flag, builds one
 * ImageView per picture for GuideAdapter and registers the page callbacks. It then calls init()
 * for the exit listeners and initDots() for the page indicator. The page callbacks and the
 * next-page touch handler share viewPager, views, pics and dotViews. For that reason pics must be
 * settled before the loops that size the views and the dots. The user leaves by tapping the last
 * image, tapping the skip text, or tapping the next-page text on the last page.
 */
package cn.ralledor.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.ui.adapter.GuideAdapter;

import com.jdpaysdk.author.R;

import java.util.ArrayList;
import java.util.List;

import session.GlobalState;

/**
 * 新版首次启动图片展示
 *
 */
public class IntroduceForImageActivity extends BaseTranslucentActivity {

	private ViewPager2 viewPager;
	private GuideAdapter adapter;
	private TextView tv_skip;
	private TextView tv_nextpage;


	// 装点的ImageView数组
	private ImageView[] dotViews;
	// 装ImageView数组
	private List<View> views;
	// 图片资源id
	public int[] pics = { R.drawable.introduce_image1, R.drawable.introduce_image2,
			R.drawable.introduce_image3, R.drawable.introduce_image6};

	/**
	 * Alternate set used when GlobalState.resubmitting is set; initData2 swaps it into pics,
	 * giving three pages instead of four.
	 */
	public final int[] pics1 = { R.drawable.zhounian1, R.drawable.zhounian2,
			R.drawable.zhounian3};

	private LinearLayout ll_dots;

	/**
	 * 初始化底部小点
	 */
	private void initDots() {
		// Sizes are in pixels: each dot is 20x20, with 10 on each side.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,20);
		params.setMargins(10, 0, 10, 0);
		// One dot per page, so dot index i matches pager position i and onPageSelected can recolor
		// the dots by index.
		dotViews = new ImageView[pics.length];
		for (int i = 0; i < pics.length; i++) {
			ImageView dotView = new ImageView(this);
			dotView.setLayoutParams(params);
			if (i == 0) {// 默认选中第一张图片
				dotView.setImageResource(R.drawable.dot_blue);
			} else {
				dotView.setImageResource(R.drawable.dot_point_gray);
			}
			dotViews[i] = dotView;
			// In resubmitting mode the dots are still created and stored but hidden, so dotViews
			// keeps one entry per page.
			if (GlobalState.resubmitting) {
				dotView.setVisibility(View.GONE);
			}
			ll_dots.addView(dotView);
		}
	}

	private void markFirstStartDone() {
		// Clears the "firstStartAPP" config flag each time initData2 runs.
		MyApplication.getConfig().setBoolean("firstStartAPP", false);
	}

	/**
	 * 设置当前页面的位置
	 */
	private void gotoPage(int position) {
		// Out-of-range positions are ignored; with four pics (0..3), a target of 4 does nothing.
		if (position < 0 || position >= pics.length) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	private void init() {
		// The last image is an exit; it is built disabled and only enabled by onPageScrolled on
		// the last page, so it cannot be clicked before then.
		views.get(views.size() - 1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext, MainActivity.class);
				startActivity(in);
				overridePendingTransition(2130772011, 2130772018);
				finish();
			}
		});

		tv_skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext, MainActivity.class);
				startActivity(in);
				overridePendingTransition(2130772011, 2130772018);
				finish();
			}
		});
	}

	@Override
	public void setListenerAction(View v) {
		// Expects an Integer tag holding a page index; gotoPage does the bounds check.
		int index = (Integer) v.getTag();
		gotoPage(index);
	}

	@Override
	public void initData2(Bundle savedInstanceState) {
		setTitle(null);
		setFitsSystem(false);
		setContentView(R.layout.activity_introduce_for_image);
		ll_dots = findViewById(R.id.ll_dots);

		tv_nextpage = (TextView) findViewById(R.id.tv_nextpage);

		if (GlobalState.resubmitting)
		{
			// The swap comes before the image and dot loops so both follow the three-image set.
			pics = pics1;
			tv_nextpage.setVisibility(View.VISIBLE);
		} else
		{
			tv_nextpage.setVisibility(View.GONE);
		}
		markFirstStartDone();

		views = new ArrayList<>();

		// 初始化引导图片列表
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < pics.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(mParams);
			if (GlobalState.resubmitting)
			{
				// Resubmitting mode draws each picture as a stretched background; the normal mode
				// draws it as a centered image over white. Both start disabled.
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setEnabled(false);
				iv.setBackgroundResource(pics[i]);
			} else
			{
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setEnabled(false);
				iv.setAdjustViewBounds(true);
				iv.setBackgroundResource(R.color.white);
				iv.setImageResource(pics[i]);
			}
			views.add(iv);

		}
		viewPager = (ViewPager2) findViewById(R.id.viewpager);

		// 初始化Adapter
		adapter = new GuideAdapter(views);

		viewPager.setAdapter(adapter);
		viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			// Called during drags with the left visible page as position, so with four pages the
			// last-page state applies only at position 3, and dragging back reports 2, which
			// restores the dots and buttons.
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				//滚动到最后一页时允许点击最后一页，并隐藏小点和按钮
				if (position == pics.length - 1) {
					views.get(views.size() - 1).setEnabled(true);
					ll_dots.setVisibility(View.INVISIBLE);
					tv_skip.setVisibility(View.INVISIBLE);
					tv_nextpage.setVisibility(View.GONE);
				} else {
					views.get(views.size() - 1).setEnabled(false);
					ll_dots.setVisibility(View.VISIBLE);
					tv_skip.setVisibility(View.VISIBLE);
					tv_nextpage.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageSelected(int position) {
				//这里只是单纯的页面改变监听
				// ViewPager滚动，底部视图装点的还是会轮转
				for (int i = 0; i < dotViews.length; i++) {
					// Marks the dot at the selected position blue and the rest gray; dotViews
					// exists by then because initDots runs at the end of initData2.
					if (position == i) {
						dotViews[i].setImageResource(R.drawable.dot_blue);
					} else {
						dotViews[i].setImageResource(R.drawable.dot_point_gray);
					}
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		//下一页按钮设置触摸监听
		tv_nextpage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// DOWN clears ismove and records the start x, MOVE marks a drag and records the
				// latest x, and UP decides the action.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						ismove = false;
						downx = event.getX();
						break;
					case MotionEvent.ACTION_MOVE:
						ismove = true;
						movex = event.getX();
						break;
					case MotionEvent.ACTION_UP:
						if (ismove) {//移动
							// A rightward drag (last x greater than start x) goes back one page;
							// any other drag goes forward. Both are clamped to the first and last
							// page.
							if (movex > downx) {//向右移动
								//回到前一个界面
								int pos = viewPager.getCurrentItem();
								if (pos > 0) {
									viewPager.setCurrentItem(pos - 1,true);
								}
							} else { //向左滑动
								int pos = viewPager.getCurrentItem();
								if (pos < views.size() - 1) {
									viewPager.setCurrentItem(pos + 1,true);
								}
							}
						} else {//没有移动，点击
							// A tap with no MOVE advances one page, or on the last page opens
							// MainActivity the same way the skip text does.
							int pos = viewPager.getCurrentItem();
							if (pos < views.size() - 1) {
								viewPager.setCurrentItem(pos + 1,true);
							} else {
								Intent in = new Intent(mContext, MainActivity.class);
								startActivity(in);
								overridePendingTransition(2130772011, 2130772018);
								finish();
							}
						}

						break;
					default:
						break;
				}
				// Consumes every event so the text view's own click handling never runs.
				return true;
			}
		});

		// Runs after views is filled because it attaches a listener to the last image.
		init();

		initDots();
	}

	/**
	 * Gesture state shared across the touch events of one press.
	 */
	private boolean ismove = false;

	private float movex = 0.0F;

	private float downx = 0.0F;
}
