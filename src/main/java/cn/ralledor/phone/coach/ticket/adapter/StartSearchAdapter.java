/*
 * Shows departure-city search suggestions from a list of CityMessage entries and highlights the
 * typed text inside each name. The Filter snapshots the first list it sees into mOriginalValues,
 * and for each query rebuilds links from that snapshot and records the lowercase query in keyWord.
 * publishResults swaps the new list in and refreshes, and getView reads keyWord to colour matches.
 * Entries whose title has a dash after its first character use the stop layout; the others use the
 * province layout.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartSearchAdapter<T> extends BaseAdapter implements Filterable {

    private Context context;
    private LayoutInflater mInflater;
    private LinkedList<CityMessage> links;
    /**
     * Lowercase query to highlight, where empty means no highlighting; performFiltering writes it
     * and getView reads it.
     */
    private String keyWord = "";

    public StartSearchAdapter(Context context, LinkedList<CityMessage> links) {
        this.context = context;
        this.links = links;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0, so no rows show before data arrives.
        if (links == null || links.size() == 0)
            return 0;
        return links.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.start_search_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_provice = (TextView) convertView.findViewById(R.id.tv_province);
            viewHolder.tv_province_des = (TextView) convertView.findViewById(R.id.tv_province_des);
            viewHolder.tv_stop = (TextView) convertView.findViewById(R.id.tv_stop);
            viewHolder.tv_stop_des = (TextView) convertView.findViewById(R.id.tv_stop_des);
            viewHolder.ll_province = (LinearLayout) convertView.findViewById(R.id.ll_province);
            viewHolder.ll_stop = (LinearLayout) convertView.findViewById(R.id.ll_stop);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int istrue = -1;
        // A dash at index 0, or no dash at all, gives 0 or -1, which selects the province layout.
        istrue = links.get(position).getTitle().indexOf("-");
        if (istrue > 0) {
            viewHolder.ll_province.setVisibility(View.GONE);
            viewHolder.ll_stop.setVisibility(View.VISIBLE);
            viewHolder.tv_stop.setText(links.get(position).getStartname());
            viewHolder.tv_stop_des.setText(links.get(position).getTag());
        } else {
            viewHolder.ll_province.setVisibility(View.VISIBLE);
            viewHolder.ll_stop.setVisibility(View.GONE);
            viewHolder.tv_provice.setText(links.get(position).getStartname());
            viewHolder.tv_province_des.setText(links.get(position).getTag());
        }

        // Matching runs on the lowercased name, so highlighted rows display it in lower case,
        // while rows without a keyword keep the original case.
        String title = links.get(position).getStartname().toLowerCase();
        if (!keyWord.equals("")) {
            // quote makes regex characters in the query match literally. Example: keyWord "an" in
            // "nanjing" colours characters 1 to 3, end exclusive, in 0xFF009EFF.
            Pattern p = Pattern.compile(Pattern.quote("" + keyWord));// 构建模式

            Matcher m = p.matcher(title);
            SpannableString spannableString = new SpannableString(title);
            while (m.find()) {// 找到入参中的模式
                if (title.contains(m.group())) {
                    spannableString.setSpan(new ForegroundColorSpan(
                            0xFF009EFF), m.start(), m.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Both text views get the highlighted text because the same holder may show either
            // layout.
            viewHolder.tv_provice.setText(spannableString);
            viewHolder.tv_stop.setText(spannableString);
        } else {
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new ForegroundColorSpan(
                            Color.BLACK), 0, title.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_provice.setText(links.get(position).getStartname());
            viewHolder.tv_stop.setText(links.get(position).getStartname());
        }
        return convertView;
    }


    class ViewHolder {
        TextView tv_provice;
        TextView tv_province_des;
        TextView tv_stop;
        TextView tv_stop_des;
        LinearLayout ll_province;
        LinearLayout ll_stop;
    }

    /**
     * Guards reads and writes of mOriginalValues, since performFiltering runs on the filter's
     * worker thread.
     */
    private final Object mLock = new Object();

    /**
     * 过滤器
     */
    android.widget.Filter filter = new android.widget.Filter() {
        @Override
        protected void publishResults(CharSequence constraint,
                                      android.widget.Filter.FilterResults results) {
            // Runs on the UI thread; an empty result invalidates the data set instead of just
            // refreshing it.
            links = (LinkedList<CityMessage>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        protected android.widget.Filter.FilterResults performFiltering(
                CharSequence prefix) {
            android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();
            // The first filter call captures the current list as the unfiltered source, and later
            // calls copy from that snapshot rather than from links.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new LinkedList<CityMessage>(links); // 保存原始数据
                }
            }

            // A null or empty query restores a copy of every original entry and clears the
            // highlight.
            if (prefix == null || prefix.length() == 0) {
                LinkedList<CityMessage> list;
                synchronized (mLock) {
                    list = new LinkedList<CityMessage>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
                keyWord = "";
            } else {
                String prefixString = prefix.toString().toLowerCase();
                LinkedList<CityMessage> values;
                synchronized (mLock) {
                    values = new LinkedList<CityMessage>(mOriginalValues);
                }
                int count = values.size();

                LinkedList<CityMessage> newValues = new LinkedList<CityMessage>(); // 新的过滤后的查询结果集
                for (int i = 0; i < count; i++) {
                    CityMessage value = values.get(i); // 从内存数据中取出一个值
                    String valueText = value.getStartname().toLowerCase();// 原数据小写方便检索
                    // Every entry is added whether or not it matches, so the result keeps the
                    // original size and order. A match only sets keyWord, and when no name
                    // contains the query, keyWord keeps its previous value.
                    newValues.add(value);
                    if (valueText.contains(prefixString)) {
                        keyWord = prefixString;
                    }

                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

    };

    /**
     * 原始数据
     */
    private LinkedList<CityMessage> mOriginalValues;

    @Override
    public android.widget.Filter getFilter() {
        return filter;
    }
}
