/*
 * Shows up to seven departure dates with their adult price, with one cell highlighted as selected.
 * Every getView call inflates a new cell rather than reusing convertView. A date with an empty
 * price is disabled and labelled as not bookable. The date label joins a today/tomorrow/day-after
 * prefix with the date text after its first five characters. The host moves the highlight with
 * changeState and reads it back with getSelector.
 */
package cn.ralledor.phone.around.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.around.ticket.bean.DateCost;

import java.util.List;

public class DataCostAdapter extends BaseAdapter {

    private Context mContext;
    private List<DateCost> mList;
    /**
     * Defaults to 0, so the first date starts highlighted until changeState is called.
     */
    private int selectorPosition;// 当前点中

    public DataCostAdapter(Context context, List<DateCost> dateCosts) {
        this.mContext = context;
        this.mList = dateCosts;
    }

    @Override
    public int getCount() {
        if (null == mList) {
            return 0;
        } else {
            // At most seven cells are shown even when more dates are available.
            if (mList.size() > 7) {
                return 7;
            }
            return mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return mList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (mList != null && mList.size() > position) {

            DateCost dateCost = mList.get(position);

            if (dateCost == null) {
                return null;
            }

            View view = View.inflate(mContext, R.layout.item_gride_textview, null);

            CheckedTextView tvBg = (CheckedTextView) view.findViewById(R.id.tv_bg);
            CheckedTextView tvPrice = (CheckedTextView) view.findViewById(R.id.tv_price);
            CheckedTextView tvRmb = (CheckedTextView) view.findViewById(R.id.tv_rmb);
            CheckedTextView tvDate = (CheckedTextView) view.findViewById(R.id.tv_date);

            // An empty adultPrice marks the date unbookable. The background, price and date views
            // are disabled and the currency sign is hidden.
            if (StringUtils.isEmpty(dateCost.adultPrice)) {
                tvBg.setEnabled(false);
                tvPrice.setEnabled(false);
                tvDate.setEnabled(false);
                tvRmb.setVisibility(View.GONE);
                tvPrice.setText("不可订");
            } else {
                tvBg.setEnabled(true);
                tvPrice.setEnabled(true);
                tvDate.setEnabled(true);
                tvRmb.setVisibility(View.VISIBLE);
                tvPrice.setText(dateCost.adultPrice);
            }
            StringBuilder departdate = new StringBuilder();
            departdate.append(getDatePre(dateCost.departdate));
            // Strips the first five characters, so a value in "yyyy-MM-dd" form shows as "MM-dd"
            // after any relative-day prefix. Values of five characters or fewer are appended
            // whole.
            if(dateCost.departdate == null || dateCost.departdate.length() <= 5){

                departdate.append(dateCost.departdate);
            }else{

                departdate.append(dateCost.departdate.substring(5));
            }
            tvDate.setText(departdate.toString());

            // All four views get the same checked state, so their state-based drawables switch
            // together.
            if (selectorPosition == position) {
                tvBg.setChecked(true);
                tvPrice.setChecked(true);
                tvRmb.setChecked(true);
                tvDate.setChecked(true);
            } else {
                tvBg.setChecked(false);
                tvPrice.setChecked(false);
                tvRmb.setChecked(false);
                tvDate.setChecked(false);
            }
            return view;
        } else {
            return null;
        }
    }

    // 改变高亮状态
    public void changeState(int position) {
        selectorPosition = position;
        notifyDataSetChanged();
    }

    public int getSelector() {
        return selectorPosition;
    }

    /**
     * Returns the relative-day label for today, tomorrow or the day after. It returns empty text
     * for an empty date, any other day, or when DateUtils throws.
     */
    private String getDatePre (String date){
        try {
            if(StringUtils.isEmpty(date))return "";
            if(DateUtils.isToday(date)){
                return "今天";
            }else if(DateUtils.isTomorrow(date)) {
                return "明天";
            }else if(DateUtils.isDayAfterTomorrow(date)){
                return "后天";
            }else{
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
