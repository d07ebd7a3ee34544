/*
 * Backs an auto-complete style list of bus stations. getView shows each station's location name
 * and city name and, when a search keyword is set, colours every occurrence of it in both texts.
 * The Filter copies the first list it sees into mOriginalValues and builds each new result list
 * from that copy. It records the lowercase keyword in keyWord, and publishResults swaps links for
 * the result and refreshes the list. getView reads whatever keyWord the last filter pass stored,
 * so highlighting follows the most recent pass.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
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
import cn.ralledor.phone.specialline.ticket.bean.SpeacilBusStation;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索城市自动提交样例
 * 
 */
public class ResultCityItemAdapter extends BaseAdapter implements Filterable
{

    private Context context;

    /**
     * Rows currently shown. publishResults replaces this with the filter's result list, so it can
     * be a different list object from the one passed to the constructor.
     */
    private LinkedList<SpeacilBusStation> links;

    private LayoutInflater mInflater;

    /**
     * Guards the copies made from mOriginalValues during filtering, which runs off the UI thread.
     */
    private final Object mLock = new Object();

    /**
     * Lowercase search text last recorded by the filter; empty means no highlighting.
     * performFiltering writes it and getView reads it.
     */
    private String keyWord = "";

    public ResultCityItemAdapter(Context context, LinkedList<SpeacilBusStation> links)
    {
        this.context = context;
        this.links = links;
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return (links != null && links.size() != 0) ? links.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return links.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.end_search_item, parent, false);
            holder = new ViewHolder();
            holder.searchcityitems = (TextView)convertView.findViewById(R.id.searchcityitems);
            holder.tv_province_des = (TextView)convertView.findViewById(R.id.tv_province_des);
            holder.ll_container = (LinearLayout)convertView.findViewById(R.id.ll_container);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // A row is visible only if the station's title has a '-' after its first character and the
        // station has a location name. Any other row stays counted by getCount but is collapsed
        // with GONE.
        if (links.get(position).getCityTitle().indexOf("-")>0&&links.get(position).getLocationname()!=null)
        {
            convertView.setVisibility(View.VISIBLE);
            holder.ll_container.setVisibility(View.VISIBLE);
            holder.searchcityitems.setVisibility(View.VISIBLE);
            holder.tv_province_des.setVisibility(View.VISIBLE);
            holder.searchcityitems.setText(links.get(position).getLocationname() );
            holder.tv_province_des.setText(links.get(position).getCityname());
            // Both texts are lowercased to match the lowercase keyword, and with a keyword set
            // they are also displayed in lowercase. A null city name becomes an empty string.
            String mString = links.get(position).getCityname() == null ? "" : links.get(position).getCityname().toLowerCase();
            String mLocalString = links.get(position).getLocationname().toLowerCase();
            if (!keyWord.equals(""))
            {
                String key = "" + keyWord;
                // Pattern.quote makes the keyword match literally, so characters such as '.' or
                // '(' typed by the user are not read as regex syntax.
                Pattern pattern = Pattern.compile(Pattern.quote(key));
                Matcher matcher = pattern.matcher(mString);
                SpannableString ss = new SpannableString(mString);
                // Each match gets its own span. For keyword "bei" and location "Beijing", the text
                // "beijing" is coloured from 0 to 3.
                while (matcher.find())
                {
                    if (mString.contains(matcher.group()))
                    {
                        ss.setSpan(new ForegroundColorSpan(0xff009eff), matcher.start(), matcher.end(),
                                                                                       Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.tv_province_des.setText(ss);
                Matcher matcher1 = pattern.matcher(mLocalString);
                SpannableString ss1 = new SpannableString(mLocalString);
                while (matcher1.find())
                {
                    if (mLocalString.contains(matcher1.group()))
                    {
                        ss1.setSpan(new ForegroundColorSpan(0xff009eff), matcher1.start(), matcher1.end(),
                                                                                       Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.searchcityitems.setText(ss1);
            }
            else
            {
                SpannableString ss = new SpannableString(mString);
                ss.setSpan(new ForegroundColorSpan(0xFF000000), 0, mString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.searchcityitems.setText(links.get(position).getLocationname() );
                holder.tv_province_des.setText(links.get(position).getCityname());
            }
        }
        else
        {
            convertView.setVisibility(View.GONE);
            holder.ll_container.setVisibility(View.GONE);
            holder.searchcityitems.setVisibility(View.GONE);
            holder.tv_province_des.setVisibility(View.GONE);
        }
        return convertView;
    }


    class ViewHolder
    {
        TextView searchcityitems;

        TextView tv_province_des;

        LinearLayout ll_container;
    }

    Filter filter = new Filter()
    {

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // Runs on the UI thread after performFiltering, and the displayed list becomes the
            // filter's result list.
            links = (LinkedList<SpeacilBusStation>)results.values;
            if (results.count > 0)
            { // 有过滤结果，显示
                notifyDataSetChanged();
            }
            else
            {
                // 无过滤结果，刷新原结果列表数据
                notifyDataSetInvalidated();
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix)
        {

            FilterResults results = new FilterResults(); // Holds the results of
            // a filtering
            // operation in values
            if (mOriginalValues == null)
            {
                // On the first pass the current rows are copied as the source. Later passes always
                // start from this snapshot, not from the already filtered links.
                synchronized (mLock)
                {
                    mOriginalValues = new LinkedList<SpeacilBusStation>(links);
                }
            }

            // A null or empty prefix restores a copy of every original station and clears the
            // highlight keyword.
            if (prefix == null || prefix.length() == 0)
            {
                LinkedList<SpeacilBusStation> list;
                synchronized (mLock)
                {
                    list = new LinkedList<SpeacilBusStation>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
                keyWord = "";
            }
            else
            {
                String prefixString = prefix.toString().toLowerCase();
                LinkedList<SpeacilBusStation> values;
                synchronized (mLock)
                {
                    values = new LinkedList<SpeacilBusStation>(mOriginalValues);
                }
                final int count = values.size();
                final LinkedList<SpeacilBusStation> newValues = new LinkedList<SpeacilBusStation>();

                // Every station is kept in the result. The loop only sets keyWord when some city
                // name contains the prefix; when none does, keyWord keeps its earlier value.
                for (int i = 0; i < count; i++)
                {

                    final SpeacilBusStation value = values.get(i);

                    if (value.getCityname() != null && value.getCityname().toLowerCase().contains(prefixString))
                    {
                        keyWord = prefixString;
                    }
                    newValues.add(value);
                }
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }
    };

    @Override
    public Filter getFilter()
    {
        return filter;
    }

    /**
     * Snapshot of the rows taken on the first filter pass; null until then.
     */
    private LinkedList<SpeacilBusStation> mOriginalValues;

    public void setmOriginalValues(LinkedList<SpeacilBusStation> mOriginalValues)
    {
        // The snapshot is refreshed only once it exists and is non-empty, so calling this before
        // the first filter pass has no effect. The contents are copied into the existing list
        // rather than replacing it.
        if (this.mOriginalValues != null && this.mOriginalValues.size() > 0)
        {
            this.mOriginalValues.clear();
            this.mOriginalValues.addAll(mOriginalValues);
        }
    }

}
