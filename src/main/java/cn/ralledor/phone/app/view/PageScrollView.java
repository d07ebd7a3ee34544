/*
 * Shows a horizontally swiping banner of pictures that wraps around, advances on a timer and opens
 * a link or mini program when a page is tapped. setLunboData or setBackImages hands a list of
 * picture URLs to initBackImages, which builds one ImageView per page and, with several pictures,
 * adds a copy of the last picture in front and of the first at the end, so a swipe past either
 * edge lands on a copy; ScrollPageChangeListener then jumps to the real page without animation
 * once scrolling stops. getRealPosition maps any page index back to the data index used by the
 * dots, callbacks and tap handling. startLoop runs ScrollTask on a one-thread executor every
 * loopTime seconds; it moves currentIndex and messages MyHandler, which changes the page on its
 * own thread, while touching the pager drops the handler so the timer pauses until the finger
 * lifts. Corner radius and style must be set before the data, since pictures are requested while
 * the pages are built.
 */
package cn.ralledor.phone.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.PageScrollAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.BackgroundExecutor;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.bean.RecommendResults;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zhy.http.okhttp.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.misc.UrlSkipTool;

import app.share.WxShareUtils;

import app.permission.ui.ShapeDrawableFactory;

/**
 * 轮播图
 */
public class PageScrollView extends RelativeLayout {
    /**
     * Application context taken from whatever context the view was created with; pages and Glide
     * loads are made with it.
     */
    private Context mContext;
    private ViewPager mViewPager = null;
    private LinearLayout mIndicatorLinearLayout = null;
    private TextView adTextView = null;
    private RecyclerView mDotLv = null;
    private IndicatorAdapter mIndicatorAdapter = null;
    private ImageButton mImgClose = null;
    /**
     * Copy of the entries last passed to setLunboData, indexed by real position so it lines up
     * with the unpadded URL list.
     */
    private List<RecommendResults.Recommendterms.Recommenddetails> lunbos;
    /**
     * Index into imageViews, which is the padded list when there are several pictures, so 1 is the
     * first real page; ScrollTask writes it from the timer thread and MyHandler reads it on the
     * handler's thread.
     */
    private int currentIndex = 0;
    /**
     * Seconds between automatic page changes, read when startLoop schedules the task and when a
     * selected dot starts its progress bar.
     */
    private int loopTime = 5;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Set by startLoop and cleared by stopLoop; a touch that pauses scrolling does not change it.
     */
    public boolean isLooping;
    /** True once pictures have been set. */
    public boolean hasInit;
    /**
     * Views handed to the pager adapter: n + 2 entries with the wrap-around copies after
     * initBackImages when n > 1, or exactly the given views after setImages.
     */
    private ArrayList<View> imageViews;
    private PageScrollAdapter vpAdapter;
    private int mRadius = 0;
    private boolean isBottomLeftAndRight = false;
    /**
     * Number of real pictures; isPadded compares it with imageViews.size() to tell whether copies
     * are present, and it is the modulus for scroll callbacks and the page counter.
     */
    private int dataSize = 1;
    private boolean showPageNum = false;
    private TextView pageNumTextView;
    /**
     * Offset from the previous onPageScrolled call; a larger new offset means the drag is moving
     * toward the next page.
     */
    private int lastPositionOffsetPixels = 0;

    /**
     * Only stores the application context; the pager, close button, indicator row and labels are
     * built in the two-argument constructor.
     */
    public PageScrollView(Context context) {
        super(context, null);
        mContext = context.getApplicationContext();
    }

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null context falls back to the application instance for mContext.
        if (context == null) {
            mContext = MyApplication.getInstance();
        } else {
            mContext = context.getApplicationContext();
        }

        mViewPager = new ViewPager(mContext);
        mViewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Touch pauses auto-scroll: down or move drops the handler with its queued messages, so
        // ScrollTask, which checks for a null handler, skips its turns; up, cancel or outside
        // creates a fresh handler so the next tick scrolls again. Returning false leaves the event
        // to the pager's own swiping.
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (myHandler != null) {
                            myHandler.removeCallbacksAndMessages(null);
                            myHandler = null;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                        myHandler = new MyHandler();
                        break;
                }
                return false;
            }
        });
        mViewPager.addOnPageChangeListener(new ScrollPageChangeListener());
        addView(mViewPager);

        mImgClose = new ImageButton(mContext);
        mImgClose.setBackgroundResource(R.drawable.ic_ad_close);
        LayoutParams lp = new LayoutParams(45, 45);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.topMargin = 8;
        lp.rightMargin = 8;
        mImgClose.setLayoutParams(lp);
        addView(mImgClose);
        // The button's parent is this banner: all its children are removed and it is detached from
        // its own parent, so it leaves the layout entirely instead of only being hidden.
        mImgClose.setOnClickListener(view -> {
            RelativeLayout parent = (RelativeLayout) mImgClose.getParent();
            parent.removeAllViews();
            ViewGroup gp = (ViewGroup) parent.getParent();
            if (gp != null) {
                gp.removeView(parent);
            }
        });
        mImgClose.setVisibility(View.GONE);

        // Transparent bottom-aligned row that holds the horizontal dot list.
        mIndicatorLinearLayout = new LinearLayout(context);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(ALIGN_PARENT_BOTTOM);
        mIndicatorLinearLayout.setLayoutParams(lp2);
        mIndicatorLinearLayout.setGravity(Gravity.CENTER);
        mIndicatorLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
        mIndicatorLinearLayout.setOrientation(LinearLayout.VERTICAL);

        mDotLv = new RecyclerView(context);
        LayoutParams dotLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These margins go on lp2, which is already the indicator row's params object, so they
        // move the row; dotLp keeps no margins.
        lp2.topMargin = 3;
        lp2.bottomMargin = CommonUtils.dpToPxInt(context, 3);
        mDotLv.setLayoutParams(dotLp);
        mDotLv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mIndicatorLinearLayout.addView(mDotLv);
        // Starts with zero dots; initDots sets the real count once pictures arrive.
        mIndicatorAdapter = new IndicatorAdapter(0);
        mDotLv.setAdapter(mIndicatorAdapter);
        addView(mIndicatorLinearLayout);


        initAdFlag(context);
        initPageNum(context);
    }

    /**
     * A null entry yields an empty URL, which initBackImages turns into the placeholder picture.
     */
    private String getImgUrl(RecommendResults.Recommendterms.Recommenddetails data) {
        if (data == null) return "";
        return data.getPicurl();
    }

    /**
     * Maps a padded page index to a data index. With three pictures the pages are [c, a, b, c, a]:
     * 0 gives 2, 4 gives 0, and 1, 2, 3 give 0, 1, 2. Without padding the index is returned
     * unchanged.
     */
    private int getRealPosition(int position) {
        int realPosition = position;
        if (isPadded()) {
            if (position == 0) {
                realPosition = lastImages.size() - 1;
            } else if (position == imageViews.size() - 1) {
                realPosition = 0;
            } else {
                realPosition = position - 1;
            }
        }
        return realPosition;
    }

    /**
     * Next page for the timer, kept off the two copies: with five pages (three pictures), 4
     * becomes 1 and 0 becomes 3, and other values stay as they are after the modulo. One page or
     * none gives 0.
     */
    private int getSkipPosition(int position) {
        int realPosition = 0;
        if (imageViews != null && imageViews.size() > 1) {
            int mod = position % imageViews.size();
            if (mod == 0) {
                realPosition = imageViews.size() - 2;
            } else if (mod == imageViews.size() - 1) {
                realPosition = 1;
            } else {
                realPosition = mod;
            }
        }
        return realPosition;
    }

    /**
     * URL list from an earlier initBackImages call, replaced only when the new list differs; its
     * size gives the last data index in getRealPosition.
     */
    private List<String> lastImages = null;

    /**
     * True when imageViews holds the two extra copies: more than one page and a page count
     * different from the real count, so a setImages list is never treated as padded.
     */
    private boolean isPadded() {
        return imageViews != null && imageViews.size() > 1 && imageViews.size() != dataSize;
    }

    /**
     * Rebuilds every page from scratch each call; null or empty input returns before anything
     * changes, leaving the current pages in place.
     */
    private synchronized void initBackImages(List<String> images, int imageLoading) {
        if (images == null || images.size() < 1) {
            return;
        }
        // Set before any page is built, because isPadded and getRealPosition depend on it from
        // here on.
        dataSize = images.size();
        if (!sameAsLast(images)) {//不一样，重置数据
            lastImages = images;
        }
        List<String> itemImages = new ArrayList<>();
        itemImages.addAll(images);
        // Wrap-around copies: [a, b, c] becomes [c, a, b, c, a], so swiping left of a shows c and
        // right of c shows a before the listener snaps to the real page.
        if (itemImages.size() > 1) {
            String first = itemImages.get(0);
            itemImages.add(0, itemImages.get(itemImages.size() - 1));
            itemImages.add(first);
        }

        if (imageViews == null) {
            imageViews = new ArrayList<>();
        } else {
            imageViews.clear();
        }

        if (itemImages.size() > 0) {
            for (int i = 0; i < itemImages.size(); i++) {
                String url = itemImages.get(i);
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (StringUtils.isEmpty(url)) {
                    imageView.setImageResource(imageLoading);
                } else {
                    try {
                        // Index 1 and the last index both hold the first picture, the page shown
                        // first, so they load at high priority; with a single picture index 0 is
                        // also the last and gets high priority too. Loader exceptions are caught
                        // so one bad URL does not stop the remaining pages.
                        imageLoader(i == 1 || i == itemImages.size() - 1 ? Priority.HIGH : Priority.NORMAL, imageView, url, imageLoading);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The padded index is stored on the view so the tap handler and showManage can map
                // it back with getRealPosition.
                imageView.setTag(R.id.imageview, i);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击图片跳转页面
                        int index = (int) v.getTag(R.id.imageview);
                        // Both copies of a wrap-around picture resolve to the same real position,
                        // so the callback and navigation act on one entry.
                        int position = getRealPosition(index);
                        if (clickCallBack != null) {
                            clickCallBack.onClick(position);
                        }
                        RecommendResults.Recommendterms.Recommenddetails data = getLunboData(position);
                        // Pages built through setBackImages have no entry here unless older data
                        // is still held; with none the tap ends after the callback.
                        if (data == null) return;
                        // An entry with an originalid opens a mini program with its path; any
                        // other entry opens its outlink.
                        if (StringUtils.isNotEmpty(data.originalid)) {
                            //跳转小程序
                            WxShareUtils.launchMiniProgram(getContext(), data.originalid, data.path);
                        } else {
                            String outlink = data.getOutlink();
                            //跳转
                            UrlSkipTool.skipToUrl(mContext,
                                    outlink);
                        }
                    }
                });

                imageViews.add(imageView);
            }
        }
        // With several pictures the pager starts on index 1, the first real picture; with one
        // picture currentIndex is not changed here.
        if (imageViews.size() > 1) {
            currentIndex = 1;
        }
        // Dots count the real pictures, not the padded pages.
        initDots(images.size());
        vpAdapter = new PageScrollAdapter(imageViews, mContext);
        mViewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(vpAdapter);
        mViewPager.setCurrentItem(currentIndex);
        // Reports the starting real position, 0 when padded, to the change callback.
        showOnePageManage(getRealPosition(currentIndex));
    }

    /**
     * Small white label in the bottom-right corner, added hidden.
     */
    void initAdFlag(Context context) {
        adTextView = new TextView(context);
        adTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        adTextView.setPadding(5, 2, 5, 2);
        adTextView.setTextColor(Color.WHITE);
        adTextView.setBackgroundResource(R.drawable.ad_flag);
        adTextView.setText("广告");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);
        adTextView.setLayoutParams(lp);
        addView(adTextView);
        adTextView.setVisibility(View.GONE);
    }

    /**
     * Page counter pill in the bottom-right corner on a half-transparent black rounded background;
     * hidden until showPageNum is called.
     */
    void initPageNum(Context context) {
        pageNumTextView = new TextView(context);
        pageNumTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int paddingWidth = CommonUtils.dpToPxInt(getContext(), 9);
        int paddingHeight = CommonUtils.dpToPxInt(getContext(), 3);
        pageNumTextView.setPadding(paddingWidth, paddingHeight, paddingWidth, paddingHeight);
        pageNumTextView.setTextColor(Color.WHITE);
        GradientDrawable gradientDrawable = ShapeDrawableFactory.buildGradientDrawable(0,
                CommonUtils.dpToPxInt(getContext(), 9),
                0,
                "#80000000",
                "#80000000"
        );
        pageNumTextView.setBackground(gradientDrawable);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.bottomMargin = CommonUtils.dpToPxInt(getContext(), 5);
        lp.rightMargin = CommonUtils.dpToPxInt(getContext(), 20);
        pageNumTextView.setLayoutParams(lp);
        addView(pageNumTextView);
        pageNumTextView.setVisibility(View.GONE);
    }

    /**
     * One picture or none hides the dot list. Otherwise the count is set without a redraw, and
     * setChoiceDot then notifies the adapter, which redraws every dot. The chosen dot is the real
     * index of currentIndex, 0 right after padding.
     */
    private void initDots(int size) {
        if (size <= 1) {
            setIsShowDot(false);
            return;
        }
        mIndicatorAdapter.setMaxDot(size);
        int realCurrentIndex = getRealPosition(currentIndex);
        int dotPos = realCurrentIndex % size;
        mIndicatorAdapter.setChoiceDot(dotPos);
    }

    /**
     * The thumbnail is decoded on BackgroundExecutor, then set and marked loaded on the view's own
     * thread through post.
     */
    private void loadBitmapFromVideo(ImageView imageView, String url) {
        BackgroundExecutor.getInstance().submit(() -> {
            Bitmap bitmap = ImageUtils.createVideoThumbnail(url, 1);
            if (imageView != null) {
                imageView.post(() -> {
                    imageView.setImageBitmap(bitmap);
                    showManage(imageView);
                });
            }
        });
    }

    /**
     * Compares element by element with StringUtils.isEqual. No earlier list gives false; an
     * earlier list with a null or empty new list gives true; a different size or any differing URL
     * gives false.
     */
    private boolean sameAsLast(List<String> images) {
        if (lastImages != null && lastImages.size() > 0) {
            if (images != null && images.size() > 0) {
                if (images.size() != lastImages.size()) {
                    return false;
                }
                for (int i = 0; i < lastImages.size(); i++) {
                    if (!StringUtils.isEqual(images.get(i), lastImages.get(i))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the entry behind a page as having its picture loaded, through the tag set in
     * initBackImages; a page with no tag or no matching entry is ignored.
     */
    private void showManage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Object tag = imageView.getTag(R.id.imageview);
        if (tag == null) {
            return;
        }
        int pos = getRealPosition((int) tag);
        if (lunbos != null && lunbos.size() > pos) {
            RecommendResults.Recommendterms.Recommenddetails data = lunbos.get(pos);
            if (data == null) return;
            data.picLoadDone = true;
        }
    }

    private void showOnePageManage(int position) {
        if (changeCallBack != null) {
            changeCallBack.onChange(position);
        }
    }

    /**
     * Returns the rotatingtone of the entry at the wrapped position, or null when there is none.
     */
    public String getLunboBackGround(int position) {
        RecommendResults.Recommendterms.Recommenddetails data = getLunboForPosition(position);
        if (data != null) {
            return data.rotatingtone;
        } else {
            return null;
        }
    }

    public List<RecommendResults.Recommendterms.Recommenddetails> getLunboData() {
        return lunbos;
    }

    /**
     * Wraps the position by the data size: with three entries, 4 gives entry 1. Negative positions
     * and an empty list give null.
     */
    public RecommendResults.Recommendterms.Recommenddetails getLunboForPosition(int position) {
        if (position < 0 || lunbos.size() <= 0) return null;
        return lunbos.get(position % lunbos.size());
    }

    /**
     * Unlike getLunboForPosition, positions outside 0..size-1 give null instead of wrapping.
     */
    private RecommendResults.Recommendterms.Recommenddetails getLunboData(int position) {
        if (position < 0) return null;
        if (lunbos == null || lunbos.size() <= 0) return null;
        if (position >= lunbos.size()) return null;
        return lunbos.get(position);
    }

    /**
     * 加载图片
     */
    public void imageLoader(Priority priority, ImageView imageView, String imgUrl, final int imageLoading) {
        if (mContext == null) mContext = MyApplication.getInstance();
        // The path is chosen from the file extension parsed out of the URL: mp4 goes to the video
        // thumbnail, anything else to Glide.
        String extension = MimeTypeMap.getFileExtensionFromUrl(imgUrl);
        if ("mp4".equals(extension)) {
            imageView.setImageResource(imageLoading);
            loadBitmapFromVideo(imageView, imgUrl);
            // The entry is marked loaded at once, before the thumbnail arrives, and again when the
            // bitmap is set.
            showManage(imageView);
        } else {
            // Placeholder first so the page is not blank while loading.
            imageView.setImageResource(imageLoading);
            // Bottom-only rounding when isBottomLeftAndRight is set, otherwise all four corners,
            // both with mRadius and no margin; only the transformed result is kept in the disk
            // cache.
            if (isBottomLeftAndRight) {
                Glide.with(mContext)
                        .load(imgUrl)
                        .dontAnimate()
                        .error(imageLoading)
                        .priority(priority)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transform(new MultiTransformation(
                                new RoundedCornersTransformation(mRadius, 0, RoundedCornersTransformation.CornerType.BOTTOM)
                        ))
                        .into(new DrawableImageViewTarget(imageView) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                showManage(imageView);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // With no placeholder (0), a failed picture hides the whole banner
                                // rather than leaving an empty page.
                                if (imageLoading == 0) {
                                    PageScrollView.this.setVisibility(GONE);
                                }
                            }
                        });
            } else {
                Glide.with(mContext)
                        .load(imgUrl)
                        .dontAnimate()
                        .error(imageLoading)
                        .priority(priority)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transform(new MultiTransformation(
                                new RoundedCornersTransformation(mRadius, 0, RoundedCornersTransformation.CornerType.ALL)
                        ))
                        .into(new DrawableImageViewTarget(imageView) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (imageLoading == 0) {
                                    PageScrollView.this.setVisibility(GONE);
                                }
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                showManage(imageView);
                            }
                        });
            }
        }
    }

    /**
     * Null or empty lists are ignored and leave hasInit as it was. Unlike setLunboData, this does
     * not touch lunbos, so taps use whatever entries are already held.
     */
    public void setBackImages(List<String> images, int imageLoading) {
        if (images != null && images.size() > 0) {
            initBackImages(images, imageLoading);
            hasInit = true;
        }
    }

    /**
     * Same as {@link #setBackImages(List, int)} with no placeholder picture.
     */
    public void setBackImages(List<String> images) {
        setBackImages(images, 0);
    }

    /**
     * Shows ready-made image views as the pages, without the wrap-around copies.
     */
    public void setImages(List<ImageView> images, Activity activity) {
        // Auto-scroll is stopped and not restarted here; dataSize equals the page count, so
        // isPadded is false and indices map straight through.
        if (images == null || images.isEmpty() || mViewPager == null) {
            return;
        }
        stopLoop();
        if (imageViews == null) {
            imageViews = new ArrayList<>();
        } else {
            imageViews.clear();
        }
        imageViews.addAll(images);
        dataSize = images.size();
        currentIndex = 0;
        initDots(images.size());
        vpAdapter = new PageScrollAdapter(imageViews, mContext);
        mViewPager.setAdapter(vpAdapter);
        mViewPager.setCurrentItem(currentIndex);
        hasInit = true;
    }

    /**
     * Seconds between two pages.
     */
    public void setInterval(int seconds) {
        setLoopTime(seconds);
    }

    public void start() {
        startLoop();
    }

    /**
     * true restarts the timer from a full interval; false stops it.
     */
    public void setLoop(boolean loop) {
        if (loop) {
            startLoop();
        } else {
            stopLoop();
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        setLoop(autoScroll);
    }

    public interface ClickImageCallBack {
        void clickImage(int index);
    }

    /**
     * Adapts the one-method interface to ClickCallBack; null clears the callback.
     */
    public void setClickCallBack(final ClickImageCallBack clickImageCallBack) {
        setClickCallBack(clickImageCallBack == null ? null : new ClickCallBack() {
            @Override
            public void onClick(int position) {
                clickImageCallBack.clickImage(position);
            }
        });
    }

    private ChangeCallBack changeCallBack;

    public void setChangeCallBack(ChangeCallBack changeCallBack) {
        this.changeCallBack = changeCallBack;
    }

    private ClickCallBack clickCallBack;

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public void setIndicatorBottomGravity(int gravity) {
        if (mIndicatorLinearLayout == null) return;
        try {
            mIndicatorLinearLayout.setGravity(gravity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels and sets the bottom margin on the indicator row's existing params;
     * exceptions, such as a failed cast, are caught and printed.
     */
    public void addIndicatorBottomPadding(int paddingDp) {
        if (mIndicatorLinearLayout == null) return;
        try {
            LayoutParams lp = (LayoutParams) mIndicatorLinearLayout.getLayoutParams();
            lp.bottomMargin = CommonUtils.dpToPxInt(getContext(), paddingDp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addIndicatorSidePadding(int paddingDp) {
        if (mIndicatorLinearLayout == null) return;
        try {
            LayoutParams lp = (LayoutParams) mIndicatorLinearLayout.getLayoutParams();
            lp.leftMargin = CommonUtils.dpToPxInt(getContext(), paddingDp);
            lp.rightMargin = CommonUtils.dpToPxInt(getContext(), paddingDp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIsShowDot(Boolean isShowDot) {
        if (!isShowDot) {
            mDotLv.setVisibility(GONE);
        } else {
            mDotLv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * false hides the close button; true leaves its visibility unchanged.
     */
    public void setIsShowClose(Boolean isShowClose) {
        if (!isShowClose) {
            mImgClose.setVisibility(GONE);
        }
    }

    /**
     * Takes effect at the next startLoop, since a running schedule keeps the period it was created
     * with.
     */
    public void setLoopTime(int time) {
        this.loopTime = time;
    }

    /**
     * Stops auto-scroll first and does not restart it, so callers start it again after new data. A
     * null or empty list leaves the old data and pages in place. Otherwise the entries are copied
     * into lunbos and their picture URLs, in the same order, become the pages; exceptions from
     * building are caught and printed.
     */
    public synchronized void setLunboData(List<RecommendResults.Recommendterms.Recommenddetails> lunbos, int imageLoading) {
        //停止轮播
        stopLoop();

        if (lunbos != null && lunbos.size() > 0) {
            if (this.lunbos == null) {
                this.lunbos = new ArrayList<>();
            } else {
                this.lunbos.clear();
            }
            this.lunbos.addAll(lunbos);
            List<String> images = new ArrayList<>();
            for (int i = 0; i < lunbos.size(); i++) {
                images.add(getImgUrl(lunbos.get(i)));
            }
            try {
                initBackImages(images, imageLoading);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same pixel value becomes the gap between pages and the pager's left and right padding;
     * with clipToPadding off, neighbouring pages show inside the padded strips.
     */
    public void setPadding(int paddingDp) {
        if (mViewPager != null) {
            mViewPager.setPageMargin(paddingDp);
            mViewPager.setPadding(paddingDp, 0, paddingDp, 0);
            mViewPager.setClipToPadding(false);
        }

    }

    /**
     * Read by imageLoader as each page is built, so it must be set before setLunboData or
     * setBackImages.
     */
    public void setRadius(int radius, boolean isBottomLeftAndRight) {
        this.mRadius = radius;
        this.isBottomLeftAndRight = isBottomLeftAndRight;
    }

    public void setRadius(int radius) {
        this.mRadius = radius;
    }

    private boolean mShowProgress = false;

    /**
     * When set, the selected dot shows a progress bar driven by loopTime instead of the selected
     * icon; read when dots are bound.
     */
    public void setShowProgress(boolean isShow) {
        mShowProgress = isShow;
    }

    /**
     * Shows the counter as 1/1 whatever the flag; onPageSelected later writes position/total, or
     * hides it when the flag is false or there is one picture.
     */
    public void showPageNum(boolean showPageNum) {
        this.showPageNum = showPageNum;
        pageNumTextView.setVisibility(VISIBLE);
        pageNumTextView.setText("1/1");
    }

    /**
     * Any running schedule is shut down first, which clears isLooping, so a new one-thread
     * schedule is created whenever pages exist; the first tick comes after a full loopTime.
     * Notifying the dot adapter rebinds the selected dot so its progress bar restarts.
     */
    public synchronized void startLoop() {
        //先结束
        stopLoop();
        if (imageViews != null && imageViews.size() > 0) {
            if (mIndicatorAdapter != null) {
                mIndicatorAdapter.notifyDataSetChanged();
            }
            if (!isLooping) {
                isLooping = true;
                scheduledExecutorService = new ScheduledThreadPoolExecutor(1);
                scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), loopTime, loopTime, TimeUnit.SECONDS);
            }
        }
    }

    public synchronized void stopLoop() {
        isLooping = false;
        if (scheduledExecutorService == null) {
            return;
        }
        // shutdownNow cancels the periodic task; clearing the field makes later calls only reset
        // the flag.
        scheduledExecutorService.shutdownNow();
        scheduledExecutorService = null;
    }

    private class ScrollPageChangeListener implements ViewPager.OnPageChangeListener {

        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // The snap waits until scrolling has fully stopped, so the jump from a copy to its
            // real page is not seen: with five pages, resting on 0 moves to 3 and resting on 4
            // moves to 1, both without animation.
            if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                if (!isPadded()) {
                    return;
                }

                int current;// 真实下标号
                if (currentIndex == 0) {
                    current = imageViews.size() - 2;
                } else if (currentIndex == imageViews.size() - 1) {
                    current = 1;
                } else {
                    current = currentIndex;
                }

                // 如果是无数据，就把翻的Index往回调.
                if (current != currentIndex) {
                    currentIndex = current;
                    PageScrollView.this.mViewPager.setCurrentItem(currentIndex, false);
                }
            }
        }

        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            // Reports the drag as real from and to positions with progress. A growing pixel offset
            // means moving to pos + 1, reported as (pos, pos + 1, offset); otherwise as (pos + 1,
            // pos, 1 - offset). With three padded pictures, dragging from page 3 toward 4 reports
            // 2 then 0. A zero offset reports nothing.
            if (changeCallBack != null && positionOffset > 0) {
                //判断是否从右往左滑动
                if (positionOffsetPixels > lastPositionOffsetPixels) {
                    lastPositionOffsetPixels = positionOffsetPixels;
                    changeCallBack.onPageScrolled(getRealPosition(pos) % dataSize, getRealPosition(pos + 1) % dataSize, positionOffset);
                } else {
                    lastPositionOffsetPixels = positionOffsetPixels;
                    changeCallBack.onPageScrolled(getRealPosition(pos + 1) % dataSize, getRealPosition(pos) % dataSize, 1.0f - positionOffset);
                }
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            // Keeps currentIndex in step with swipes so the timer continues from the page the user
            // left. The callback, dot and counter all use the real position: with five pages,
            // selecting 4 chooses dot 0 and shows 1/3.
            currentIndex = arg0;
            int pos = getRealPosition(arg0);
            showOnePageManage(pos);
            int mod = pos % mIndicatorAdapter.getMaxDot();
            mIndicatorAdapter.setChoiceDot(mod);
            oldPosition = pos;
            if (showPageNum && dataSize > 1) {
                pageNumTextView.setVisibility(VISIBLE);
                pageNumTextView.setText((pos + 1) + "/" + dataSize);
            } else {
                pageNumTextView.setVisibility(GONE);
            }
        }
    }

    /**
     * 执行轮播图切换任务
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (mViewPager) {
                if (myHandler != null) {// 发现循环没有那么快idie,所以进来后判断如果myHandler为空，就直接返回
                    // The index is picked here on the timer thread; the handler only reads it, so
                    // the page shown is whatever currentIndex holds when the message runs.
                    currentIndex = getSkipPosition(currentIndex + 1);
                    myHandler.obtainMessage().sendToTarget(); // 通过Handler切换图片
                }
            }
        }
    }

    /**
     * Created here on the constructing thread and again on each touch release; the no-argument
     * Handler constructor binds it to that thread's looper, where handleMessage runs.
     */
    private MyHandler myHandler = new MyHandler(); // 异步handler

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(currentIndex);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Pages implement onClick or click; onClick hands over to click by default.
     */
    public interface ClickCallBack {
        default void onClick(int position) {
            click(position);
        }

        default void click(int position) {
        }
    }

    /**
     * onChange gets the real position at setup and after every selection; onPageScrolled, empty by
     * default, receives drag progress from the page listener.
     */
    public interface ChangeCallBack {
        void onChange(int position);

        default void onPageScrolled(int fromPos, int toPos, float positionOffset) {
        }
    }

    /**
     * Holds the three looks of one dot from item_indicator: plain, selected icon and selected
     * progress bar.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_normal;
        ImageView iv_normal_selected;
        IndicatorAutoProgressBar pb_progress_selected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_normal = itemView.findViewById(R.id.iv_normal);
            iv_normal_selected = itemView.findViewById(R.id.iv_normal_selected);
            pb_progress_selected = itemView.findViewById(R.id.pb_progress_selected);
        }
    }

    /**
     * One item per real picture; the item at choiceDot is drawn selected and all others plain.
     */
    public class IndicatorAdapter extends RecyclerView.Adapter<ViewHolder> {
        // 小圆点数量
        private int maxDot;
        // 默认选中的是第一个小圆点
        private int choiceDot = 0;

        public IndicatorAdapter(int maxDot) {
            this.maxDot = maxDot;
        }

        public int getChoiceDot() {
            return choiceDot;
        }

        @Override
        public int getItemCount() {
            return maxDot;
        }

        public int getMaxDot() {
            return maxDot;
        }

        /**
         * Redraws all dots, since both the old and the new selection change.
         */
        public void setChoiceDot(int choiceDot) {
            this.choiceDot = choiceDot;
            notifyDataSetChanged();
        }


        /**
         * Does not notify; the next setChoiceDot or notifyDataSetChanged redraws with the new
         * count.
         */
        public void setMaxDot(int maxDot) {
            this.maxDot = maxDot;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (choiceDot != position) {
                // 普通轮播图
                holder.iv_normal.setVisibility(View.VISIBLE);
                holder.iv_normal_selected.setVisibility(View.GONE);
                holder.pb_progress_selected.setVisibility(View.GONE);
            } else {
                // 选择轮播图
                holder.iv_normal.setVisibility(View.GONE);
                if (mShowProgress) {
                    // 渐变位移进度条
                    holder.iv_normal_selected.setVisibility(View.GONE);
                    holder.pb_progress_selected.setVisibility(View.VISIBLE);
                    // The bar is given loopTime, the same value as the timer period, so it fills
                    // while the page waits to change.
                    holder.pb_progress_selected.startAutoTime(loopTime);
                } else {
                    // 普通替换图标
                    holder.iv_normal_selected.setVisibility(View.VISIBLE);
                    holder.pb_progress_selected.setVisibility(View.GONE);
                    holder.pb_progress_selected.stopAuto();
                }
            }
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator, null, false);
            ViewHolder itemView = new ViewHolder(view);
            return itemView;
        }
    }
}
