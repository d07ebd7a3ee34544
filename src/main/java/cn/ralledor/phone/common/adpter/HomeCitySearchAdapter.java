/*
 * Shows city search results in a ListView and colours each place where the search keyword appears
 * in a city name. The keyword is fixed when the adapter is made, and the city list is given
 * through setCities. getView reuses row views through a ViewHolder stored in the view's tag.
 */
package cn.ralledor.phone.common.adpter;

import android.annotation.SuppressLint;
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

public class HomeCitySearchAdapter extends BaseAdapter {
    /**
     * Given in the constructor and never changed afterwards, so a new keyword needs a new adapter.
     */
    private String KEYWORD = "";
    private final LayoutInflater inflater;
    // 定义一个变量保存所有数据
    private List<DepartArea> cities ;

    class ViewHolder {
        TextView txt_show_city;
    }

    public HomeCitySearchAdapter(Context context, String keyWord) {
        // 获取LayoutInflater对象
        inflater = LayoutInflater.from(context);
        this.KEYWORD = keyWord;
    }

    public DepartArea getItem(int position) {
        // Like getCount, this reads cities directly, so setCities must be called before the
        // adapter is used.
        return cities.get(position);
    }

    // 定义设置数据的方法
    public void setCities(List<DepartArea> cities) {
        this.cities = cities;
    }

    public int getCount() {
        return cities.size();
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //自定义viewholder显示布局
        ViewHolder viewHolder;
        //  判断当前行显示视图是否为空，若为空需要创建，非空就复用
        if (convertView == null) {
            // 创建视图对象
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.common_listview_city_item, null);
            viewHolder.txt_show_city = convertView
                    .findViewById(R.id.txt_show_city);
            // 设置tag属性
            convertView.setTag(viewHolder);
        } else {
            // 获取tag属性
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 设置当前位置视图显示的内容
        viewHolder.txt_show_city.setText(cities.get(position).getCityname());

        // The search runs on the lower-cased name, while the keyword is used as given.
        String key_t = cities.get(position).getCityname().toLowerCase();

        if (StringUtils.isNotEmpty(KEYWORD)) {
            // Pattern.quote makes the keyword match literally, so characters such as . or ( in it
            // are not read as regex syntax.
            Pattern pattern = Pattern.compile(Pattern.quote("" + KEYWORD));
            Matcher matcher = pattern.matcher(key_t);

            SpannableString ss = new SpannableString(key_t);

            // Every match is coloured. For example, with keyword "an" and the name "anshan", the
            // spans cover 0–2 and 4–6.
            while (matcher.find()) {
                if (key_t.contains(matcher.group())) {
                    // 获取到匹配的字符
                    ss.setSpan(new ForegroundColorSpan(Color.rgb(0, 158, 255)),
                            matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // With a keyword the row shows the lower-cased name, since the spans were built on
            // key_t.
            viewHolder.txt_show_city.setText(ss);
        } else {
            SpannableString ss = new SpannableString(key_t);
            ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, key_t.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a keyword the name is shown in its original case and with no colouring.
            viewHolder.txt_show_city.setText(cities.get(position).getCityname());
        }

        // 将视图返回
        return convertView;
    }

}
