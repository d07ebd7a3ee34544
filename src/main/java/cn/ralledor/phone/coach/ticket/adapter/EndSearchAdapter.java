/*
 * Lists station search results as rows of station name plus tag, colouring each literal occurrence
 * of the keyword in the name. mObjects holds the displayed rows; the Filter snapshots it into
 * mOriginalValues on its first run and builds later results from that snapshot, then
 * publishResults swaps mObjects and notifies the list. keyWord and code are fixed at construction:
 * keyWord drives highlighting, and any code other than "0000" turns the first row into a prompt.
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
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EndSearchAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
    /**
     * Replaced wholesale by publishResults, so it refers either to the constructor's list or to
     * the latest filter result.
     */
    private List<StationMessage> mObjects;
    /**
     * Guards the copies into and out of mOriginalValues, since Filter runs performFiltering on a
     * worker thread while publishResults runs on the UI thread.
     */
    private final Object mLock = new Object();
    /**
     * Null until the first filtering pass, then the full list, so later passes start from every
     * station rather than from a filtered result.
     */
    private ArrayList<StationMessage> mOriginalValues;// 所有的原始数据
    private String keyWord = "";
    private String code = "0000";

    /**
     * arrMessage is kept by reference, not copied.
     */
    public EndSearchAdapter(Context context, List<StationMessage> arrMessage, String keyWord, String code) {
        this.context = context;
        this.mObjects = arrMessage;
        this.keyWord = keyWord;
        this.code = code;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        if (mObjects == null || mObjects.size() == 0) {
            return 0;
        }
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        try {
            if (convertView == null) {
                // 实例化View
                convertView = mInflater.inflate(R.layout.end_search_item,
                        parent, false);
                viewHolder = new ViewHolder();
                viewHolder.searchcityitems = (TextView) convertView
                        .findViewById(R.id.searchcityitems); // 站点
                viewHolder.tv_province_des = (TextView) convertView
                        .findViewById(R.id.tv_province_des);
                convertView.setTag(viewHolder);
            } else {
                // 避免了findViewById，优化了getView()方法的内存效率
                viewHolder = (ViewHolder) convertView.getTag();
            }
            StationMessage bean = mObjects.get(position);
            if (bean == null) {
                return null;
            }
            // The tag is bound first, so it survives a failure in the name handling below.
            viewHolder.tv_province_des.setText(StringUtil.emptyIfNull(bean
                    .getTag()));
            // A null name throws here; the catch below then returns the row with only the tag
            // updated and the name text left from its previous use.
            String finalDes = bean.getName()
                    .toLowerCase();
            if (position == 0 && !"0000".equals(code)) {
                finalDes = "选择 " + finalDes + " 搜索";//首项在非默认编码时显示为搜索提示
            }
            if (StringUtil.isNotEmpty(keyWord)) {       //关键字是否不空
                // Pattern.quote makes the keyword match literally, so characters such as '.' or
                // '(' are not regex operators. Matching is case-sensitive against the lowercased
                // name, so a keyword with capitals highlights nothing. With keyword "an" and name
                // "banana", find() colours indices 1 to 3 and 3 to 5.
                Pattern p = Pattern.compile(Pattern.quote("" + keyWord));
                Matcher m = p.matcher(finalDes);
                SpannableString ss1 = new SpannableString(finalDes);
                while (m.find()) {
                    if (finalDes.contains(m.group())) {

                        // Opaque colour given as ARGB, with alpha 0xFF.
                        ForegroundColorSpan span = new ForegroundColorSpan(0xFF009EFF);

                        ss1.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }

                }
                // Shows finalDes, so the lowercasing and the first-row prompt appear only when a
                // keyword is set.
                viewHolder.searchcityitems.setText(ss1);   //此时是将匹配到的字段蓝色化
            } else {
                // 无关键字时显示原名称
                SpannableString ss = new SpannableString(finalDes);

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        Color.BLACK);
                ss.setSpan(foregroundColorSpan, 0, ss.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Sets the raw name from mObjects, so without a keyword neither the lowercasing
                // nor the first-row prompt is shown.
                viewHolder.searchcityitems.setText(mObjects.get(position).getName());
            }

        } catch (Exception e) {
            // Any failure is only printed and the row returned as bound so far.
            e.printStackTrace();
        }
        return convertView;

    }

    class ViewHolder {
        TextView searchcityitems;
        TextView tv_province_des;
    }

    @Override
    public Filter getFilter() {
        // The same Filter instance serves every request, sharing mOriginalValues across passes.
        return filter;
    }

    Filter filter = new Filter() {

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {

            // The result replaces the displayed list even when empty; an empty result invalidates
            // the data set rather than signalling a change.
            mObjects = (List<StationMessage>) filterResults.values;
            if (filterResults.count > 0) {//如果长只大于0，那么就更新数据
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();//否则成为失效的数据
            }

        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            //如果mOriginalValues为空
            if (mOriginalValues == null) {

                synchronized (mLock) {

                    //另mOriginalValues的内容被mObjects填充
                    mOriginalValues = new ArrayList<StationMessage>(mObjects);

                }

            }
            //如果约束性为空或0
            if (constraint == null || constraint.length() == 0) {
                ArrayList<StationMessage> list;
                //用mOriginalValues的内容填充list
                synchronized (mLock) {

                    list = new ArrayList<StationMessage>(mOriginalValues);

                }

                // A copy is handed out so later passes never share a list with what is being
                // displayed.
                filterResults.values = list;
                filterResults.count = list.size();

            } else {
                ArrayList<StationMessage> values;
                synchronized (mLock) {

                    values = new ArrayList<StationMessage>(mOriginalValues);

                }

                int count = values.size();
                ArrayList<StationMessage> newValues = new ArrayList<StationMessage>();

                for (int i = 0; i < count; i++) {
                    StationMessage value = values.get(i);

                    newValues.add(value);

                }

                //结果取newValues的内容
                filterResults.values = newValues;
                filterResults.count = newValues.size();

            }

            return filterResults;

        }
    };
}
