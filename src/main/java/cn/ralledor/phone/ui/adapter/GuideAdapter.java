/*
 * Feeds a ViewPager2 from a ready-made list of views, one page per view, with nothing to bind.
 */
package cn.ralledor.phone.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 引导页：ViewPager2 的每一页是给定的一个视图。
 */
public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.PageHolder> {

    private final List<View> views;

    public GuideAdapter(List<View> views) {
        this.views = views;
    }

    /** The position is the view type, so each page keeps its own view. */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position, so this picks that page's own view; a view can have only
        // one parent, which is why pages cannot share holders.
        View view = views.get(viewType);
        // ViewPager2 requires pages that fill it and throws for other layout params, hence
        // match_parent in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(view);
    }

    /**
     * Nothing to bind: each holder already wraps its finished view.
     */
    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list gives no pages.
        return views == null ? 0 : views.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(View itemView) {
            super(itemView);
        }
    }
}
