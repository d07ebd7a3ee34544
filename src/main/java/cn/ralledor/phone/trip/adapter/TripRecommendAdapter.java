/*
 * Fills recommended-goods grid cells through MyBaseAdapter's holder mechanism. Each bind sizes the
 * image to half the screen width less 5 dp, at a 370:263 ratio. The image comes from the loader's
 * cache when present; otherwise a placeholder shows until the async load finishes. Name and
 * minimum price go into text views.
 */
package cn.ralledor.phone.trip.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.trip.bean.RecommentResult;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public class TripRecommendAdapter extends MyBaseAdapter<TripRecommendHolder, RecommentResult.DataBean.HotGoodListBean> {

    /**
     * One loader per adapter, shared by all cells for the cached and async paths.
     */
    private AsyncImageLoader asyncImageLoader;
    private Context mContext;

    public TripRecommendAdapter(Context context, int layoutId, List<RecommentResult.DataBean.HotGoodListBean> list, Class<TripRecommendHolder> holderCls, View.OnClickListener listener) {
        super(context, layoutId, list, holderCls, listener);
        asyncImageLoader = new AsyncImageLoader();
        mContext = context;
    }

    @Override
    protected void setItemView(TripRecommendHolder holder, RecommentResult.DataBean.HotGoodListBean data, int position) {

        String imgurl = data.getImgUrl();
        // Screen metrics are read again on every bind.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Example: on a 1080-pixel-wide screen, if dip2px returns 15 for 5, the width is 540 - 15
        // = 525.
        int picwidth = ((dm.widthPixels) / 2 -  DensityUtils.dip2px(mContext, 5.0F));
        ViewGroup.LayoutParams lp = holder.route_grid_item_pic.getLayoutParams();
        lp.width = picwidth;
        // 525 / 370 * 263 = 373.18, truncated to 373 pixels high.
        lp.height = (int)(picwidth/370f*263);
        holder.route_grid_item_pic.setLayoutParams(lp);
        imageLoader(holder.route_grid_item_pic,imgurl);
        holder.route_grid_item_name.setText(StringUtils.nullToEmpty(data.getGoodsName()));
        holder.route_grid_item_price.setText(StringUtils.nullToEmpty(String.valueOf(data.getMinPrice())));

    }

    /**
     * Tags the view with its URL so a late callback can tell whether the view has since been
     * rebound. Returns the cached bitmap, or null when the image must load.
     */
    public Bitmap imageLoader(ImageView imageview, final String resource) {
        imageview.setTag(resource);
        // A weak reference, so the pending load does not keep the view alive.
        final WeakReference<ImageView> imageviewRef = new WeakReference<ImageView>(
                imageview);
        Bitmap cacheimg = asyncImageLoader.load(resource,
                new AsyncImageLoader.ImageLoadedListener() {
                    @Override
                    public void imageLoaded(Bitmap imageDrawable,
                                            String imageUrl) {
                        if (imageviewRef == null) {
                            return;
                        }
                        try {
                            ImageView imageView = imageviewRef.get();
                            // Dropped if the view was collected or, after recycling, now carries a
                            // different URL.
                            if (imageView == null || !Objects.equals(resource, imageView.getTag())) {
                                return;
                            }
                            if (imageDrawable != null) {
                                imageView.setImageBitmap(imageDrawable);
                            } else {
                                // A failed load shows the same placeholder as the uncached case.
                                imageView.setImageBitmap(BitmapFactory
                                        .decodeResource(mContext
                                                .getResources(),
                                                R.drawable.default_netnone_370x263));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
        if (cacheimg == null) {// 如果内存中没有加载，则加载默认图片。
            imageview.setImageBitmap(BitmapFactory.decodeResource(
                    mContext.getResources(),
                    R.drawable.default_netnone_370x263));
        } else {// 如果内存中有加载。则替换图片
            imageview.setImageBitmap(cacheimg);

        }
        // Callers can tell from null that the image is still loading.
        return cacheimg;

    }

}
