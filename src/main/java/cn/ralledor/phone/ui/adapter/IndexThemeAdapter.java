/*
 * Builds the home page's themed recommendation list: each row is a vertical LinearLayout made in
 * code with a title and one ImageView per detail. Glide loads each image and, once it is ready,
 * marks the detail loaded and reports its theme and detail indices through the optional
 * ThemeCallBack. A tap reports the same indices and then opens a mini program or the outer link.
 * The callback can be set or replaced at any time, because the listeners read the field when they
 * fire.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.misc.UrlSkipTool;
import app.share.WxShareUtils;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.bean.RecommendResults;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * 首页主题推荐：每个主题一行，标题下依次是它的图片。图片加载完成时报告展示，点击时报告并打开链接
 * （有小程序 id 时打开小程序）。
 */
public class IndexThemeAdapter extends BaseAdapter {

    /**
     * Indices are positions in themes and in that theme's recommenddetails, captured when the row
     * was built.
     */
    public interface ThemeCallBack {
        /** 第 themeIndex 个主题的第 detailIndex 张图已显示 */
        void showCallBack(int themeIndex, int detailIndex);

        /**
         * Called before the link or mini program is opened.
         */
        void clickCallBack(int themeIndex, int detailIndex);
    }

    private final Context context;
    private final List<RecommendResults.Recommendterms> themes;
    /**
     * May stay null; both listeners check for it before calling.
     */
    private ThemeCallBack callBack;

    public IndexThemeAdapter(Context context, List<RecommendResults.Recommendterms> themes) {
        this.context = context;
        this.themes = themes;
    }

    public void setCallBack(ThemeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return themes == null ? 0 : themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is not used, so each bind starts fresh
        // image loads and fresh show reports.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        RecommendResults.Recommendterms theme = themes.get(position);
        TextView title = new TextView(context);
        title.setText(StringUtils.nullToEmpty(theme.title));
        row.addView(title);
        // A theme without details shows only its title.
        if (theme.recommenddetails != null) {
            for (int i = 0; i < theme.recommenddetails.size(); i++) {
                row.addView(buildImage(position, i, theme.recommenddetails.get(i)));
            }
        }
        return row;
    }

    private ImageView buildImage(final int themeIndex, final int detailIndex,
                                 final RecommendResults.Recommendterms.Recommenddetails detail) {
        ImageView image = new ImageView(context);
        // Adjusting bounds with a wrap_content height lets each image take the height its aspect
        // ratio needs at full width.
        image.setAdjustViewBounds(true);
        image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both listener methods return false, so Glide still puts the loaded drawable, or its
        // error handling, into the view.
        Glide.with(context).load(detail.picurl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // The flag is written on the shared detail bean, so it stays set when the row is
                // rebuilt; showCallBack still fires on every successful load, repeats included.
                detail.picLoadDone = true;
                if (callBack != null) {
                    callBack.showCallBack(themeIndex, detailIndex);
                }
                return false;
            }
        }).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.clickCallBack(themeIndex, detailIndex);
                }
                // A non-empty originalid wins and is passed with path; outlink is used only when
                // originalid is empty.
                if (StringUtils.isNotEmpty(detail.originalid)) {
                    WxShareUtils.launchMiniProgram(context, detail.originalid, detail.path);
                } else {
                    UrlSkipTool.skipToUrl(context, detail.outlink);
                }
            }
        });
        return image;
    }
}
