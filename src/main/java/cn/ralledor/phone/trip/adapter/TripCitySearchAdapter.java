/*
 * Lists city search results and colours each literal occurrence of the keyword in the lowercased
 * city name. The keyword is fixed when the adapter is built, and the result list is supplied
 * separately through setDepartCities.
 */
package cn.ralledor.phone.trip.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
 * 搜索城市自动匹配城市Adapter
 */
public class TripCitySearchAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount dereferences it directly, so setDepartCities must be called
     * before the list asks for its count.
     */
    private List<DepartArea> departCities;
    private final LayoutInflater inflate;
    /**
     * The constructor without a keyword keeps this empty, so names are shown unhighlighted.
     */
    private String keyWord = "";

    public TripCitySearchAdapter(Context context, String keyWord) {
        inflate = LayoutInflater.from(context);
        this.keyWord = keyWord;
    }

    public TripCitySearchAdapter(Context context) {
        inflate = LayoutInflater.from(context);
    }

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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflate.inflate(R.layout.item_search_city, null);
            viewHolder.txt_show_city = (TextView) convertView.findViewById(R.id.txt_item_search_city);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The plain name is set first; with a keyword it is replaced below by the highlighted,
        // lowercased version.
        viewHolder.txt_show_city.setText(departCities.get(position).getCityname());
        // Only the name is lowercased, so a keyword with uppercase letters finds no match.
        String airportname = departCities.get(position).getCityname().toLowerCase();
        if (StringUtils.isNotEmpty(keyWord)) {
            // Pattern.quote makes the keyword match literally, so regex characters match
            // themselves. Example: keyword "ch" in "chengdu" colours characters 0 to 2.
            Matcher matcher = Pattern.compile(Pattern.quote(keyWord + "")).matcher(airportname);
            SpannableString airPortNameString = new SpannableString(airportname);
            while (matcher.find()) {
                if (airportname.contains(matcher.group())) {
                    // Fully opaque blue foreground (alpha ff) over the matched span.
                    airPortNameString.setSpan(new ForegroundColorSpan(0xff009eff), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            viewHolder.txt_show_city.setText(airPortNameString);
        } else {
            SpannableString airPortNameString = new SpannableString(airportname);
            airPortNameString.setSpan(new ForegroundColorSpan(0xff000000), 0, airportname.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a keyword the name is shown in its original case.
            viewHolder.txt_show_city.setText(departCities.get(position).getCityname());
        }

        return convertView;
    }

    class ViewHolder {
        TextView txt_show_city;
    }
}
