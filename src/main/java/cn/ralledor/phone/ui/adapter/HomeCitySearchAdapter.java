/*
 * Lists city search results in a ListView and tints each occurrence of the search keyword blue
 * inside the city name. The keyword is fixed at construction. Results arrive through
 * setDepartCities, which must be called before the list asks for its count.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.DepartArea;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索结果adapter
 *
 */
public class HomeCitySearchAdapter extends BaseAdapter {
    private final LayoutInflater inflate;
    private List<DepartArea> departCities;
    private String keyWord = "";

    public HomeCitySearchAdapter(Context context) {
        super();
        this.inflate = LayoutInflater.from(context);
    }

    /**
     * A null or empty keyword makes getView show plain names without highlighting.
     */
    public HomeCitySearchAdapter(Context context,String keyWord) {
        super();
        this.inflate = LayoutInflater.from(context);
        this.keyWord = keyWord;
    }

    /**
     * Stores the list reference without notifying observers, so the caller refreshes the view
     * itself.
     */
    public void setDepartCities(List<DepartArea> departCities) {
        this.departCities = departCities;
    }

    @Override
    public int getCount() {
        return departCities.size();
    }

    @Override
    public DepartArea getItem(int position) {
        return departCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        if (convertView == null) {
            holder = new ViewHolder();
            v = inflate.inflate(R.layout.item_search_city, null);
            holder.txt_show_city = (TextView) v.findViewById(R.id.txt_item_search_city);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }
        // When a keyword is set, this plain name is overwritten below by a lowercased, highlighted
        // copy. Matching is then literal and case-sensitive against the keyword as given.
        holder.txt_show_city.setText(departCities.get(position).getCityname());
        String showStr = departCities.get(position).getCityname().toLowerCase();
        if (StringUtils.isNotEmpty(keyWord)) {
            // Pattern.quote makes regex characters in the keyword match literally, and each find
            // colors one occurrence. For example, keyword "an" in "xian an" colors index ranges 2
            // to 4 and 5 to 7.
            Matcher mat = Pattern.compile(Pattern.quote("" + keyWord)).matcher(showStr);
            SpannableString sp = new SpannableString(showStr);
            while (mat.find()) {
                // 获得匹配的文本
                final String keyword = mat.group();
                // 计算文本开始处的位置
                if (showStr.contains(keyword)) {
                    int p = mat.start();
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF009EFF);
                    sp.setSpan(foregroundColorSpan, p, mat.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.txt_show_city.setText(sp);
        } else {
            SpannableString sp = new SpannableString(showStr);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
            sp.setSpan(foregroundColorSpan, 0, showStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a keyword the name keeps its original case.
            holder.txt_show_city.setText(departCities.get(position).getCityname());
        }
        return v;
    }

    class ViewHolder {
        TextView txt_show_city;
    }
}
