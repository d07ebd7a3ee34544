/*
 * Shows a list of strings in a RecyclerView, colors the first match of the current filter text in
 * each row, and reports taps by row position through a callback. The caller passes the list at
 * construction, then sets the filter with setColorFont and the listener with setClick.
 * onBindViewHolder reads both fields each time a row binds, so a new filter only shows once rows
 * rebind.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.List;

/**
 * 搜索结果列表适配器，输入的文字高亮显示
 */
public class SearchStationListAdapter extends RecyclerView.Adapter<SearchStationListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held as passed, not copied, so getItemCount and binding see later changes once the adapter
     * is notified.
     */
    private List<String> list;
    /**
     * Null or empty turns highlighting off, because onBindViewHolder then takes the plain-text
     * branch.
     */
    private String colorFont;

    public SearchStationListAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 设置列表数据点击回调
     */
    public void setClick(Click click) {
        // The listener is read only when a row is tapped, so it must be set before the first tap.
        this.click = click;
    }

    /**
     * 设置输入值，筛出文字变色
     */
    public void setColorFont(String colorFont) {
        this.colorFont = colorFont;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        String text = list.get(position);

        //筛选文字颜色
        if (StringUtils.isNotEmpty(colorFont) && StringUtils.isNotEmpty(text)) {
            // Only the first occurrence is colored, since indexOf returns the first index; for
            // example "Beijing West" with filter "West" gives start 8 and end 12.
            if (text.contains(colorFont)) {//筛选的文字可展示
                SpannableString string = new SpannableString(StringUtils.safeString(text));
                int start = text.indexOf(colorFont);
                int end = start + colorFont.length();
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#009eff"));
                // EXCLUSIVE_EXCLUSIVE makes the span cover exactly the range from start up to end,
                // and not the characters around it.
                string.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_station.setText(string);
            } else {
                holder.tv_station.setText(StringUtils.safeString(text));//筛选的文字不可展示
            }
        } else {
            holder.tv_station.setText(StringUtils.safeString(text));//非筛选展示文字
        }

        // A new listener replaces the one from the holder's previous row on each bind; the
        // position it reports is the one captured at bind time.
        holder.ll_stataion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onItemClick(position);
            }
        });

    }

    public interface Click {
        void onItemClick(int position);
    }

    /**
     * Stays null until setClick is called.
     */
    private Click click;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_station_list_item, null);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_station;
        LinearLayout ll_stataion;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_station = itemView.findViewById(R.id.tv_city);
            ll_stataion = itemView.findViewById(R.id.ll_stataion);
        }
    }

}
