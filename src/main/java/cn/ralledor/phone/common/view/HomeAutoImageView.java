/*
 * Image view that loads a picture from a URL with Glide and opens a jump URL when tapped. setData
 * hides the view when there is no item or no image URL. Otherwise it stores the item, starts the
 * load and installs the click and touch listeners.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.misc.UrlSkipTool;
import app.text.AlphaTouchListener;
import cn.ralledor.phone.common.bean.HomeImageData;

import com.bumptech.glide.Glide;

public class HomeAutoImageView extends AppCompatImageView {

    HomeImageData mImageData;

    public HomeAutoImageView(Context context) {
        this(context, null);
    }

    public HomeAutoImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        // Adjusted bounds together with FIT_XY stretch the picture to fill the view's bounds.
        setScaleType(ScaleType.FIT_XY);
    }

    public void setData(HomeImageData hotModule) {
        // This branch returns before storing the item or touching the listeners, and a later valid
        // item does not make the view visible again.
        if (hotModule == null || TextUtils.isEmpty(hotModule.imgUrl)) {
            setVisibility(GONE);
            return;
        }
        this.mImageData = hotModule;

        Glide.with(getContext()).load(hotModule.imgUrl).into(this);
        setOnClickListener(v -> {
            // The check reads the item passed to this call, while the jump reads mImageData, which
            // a later setData call replaces.
            if (TextUtils.isEmpty(hotModule.jumpUrl)) {
                return;
            }
            UrlSkipTool.skipToUrl(getContext(), mImageData.jumpUrl);
        });
        setOnTouchListener(new AlphaTouchListener());
    }
}
