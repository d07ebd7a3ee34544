/*
 * Supplies static DataBinding adapters that layouts call through custom attributes. One loads a
 * remote image into an ImageView with Glide, with an optional placeholder, error image, rounded
 * corners and hiding on failure. The other sets TextView text and highlights a keyword through
 * ClickableLinkSpan. Both keep no state, and because requireAll is false, any attribute left out
 * of a layout arrives as null, 0 or false.
 */
package cn.ralledor.phone.app.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import cn.ralledor.phone.app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.text.ClickableLinkSpan;

/**
 * ViewBindingAdapter
 * <p>
 * 汇总记录DataBinding拓展支持的工具类
 */
public class ViewBindingAdapter {

    /**
     * 加载网络图片
     */
    @BindingAdapter(requireAll = false, value = {"imageUrl", "error", "placeholder", "radius","errorGone"})
    public static void bindImageUrl(ImageView view, String url, Drawable error, Drawable placeHolder, int radius, boolean errorGone) {
        // An empty or null url never starts a Glide request; errorGone chooses between hiding the
        // view and showing the placeholder, which is null when that attribute is unset.
        if (TextUtils.isEmpty(url)) {
            if (errorGone) {
                view.setVisibility(View.GONE);
            } else {
                view.setImageDrawable(placeHolder);

            }
        } else {
            // The placeholder shows while loading and the error drawable shows if the load fails;
            // either may be null.
            RequestBuilder requestBuilder = Glide.with(view).load(url).placeholder(placeHolder).error(error);
            if (radius > 0) {
                // radius is given in dp and converted to pixels for this screen; for example
                // radius 8 at a density of 2.0 gives 16 pixels.
                int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, view.getContext().getResources().getDisplayMetrics());
                // Rounds all four corners with no margin; a radius of 0 or below, the value when
                // the attribute is unset, leaves the image square.
                requestBuilder.transform(new MultiTransformation(new RoundedCornersTransformation(dp, 0, RoundedCornersTransformation.CornerType.ALL)));
            }
            if (errorGone) {
                // The listener sets visibility both ways, so a view hidden after a failed load
                // becomes visible again once a later load on it succeeds.
                requestBuilder.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        view.setVisibility(View.GONE);
                        // Returning false in both callbacks leaves Glide to put the error drawable
                        // or the loaded image on the view itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        view.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
            }
            // Starts the load; Glide replaces any earlier request still pending on the same view.
            requestBuilder.into(view);
        }
    }

    @BindingAdapter(requireAll = false, value = {"text", "keyWord", "color"})
    public static void textViewHighlight(TextView textView, String text, String keyword, int highlightColor) {
        // With empty text or keyword the text is set plainly, without highlighting.
        if (StringUtils.isNotEmpty(text) && StringUtils.isNotEmpty(keyword)) {
            // ClickableLinkSpan does the highlighting; when the color attribute is unset,
            // highlightColor arrives as 0.
            ClickableLinkSpan.linkText(textView, text, keyword, highlightColor, false, null);

        } else {
            textView.setText(text);
        }
    }
}
