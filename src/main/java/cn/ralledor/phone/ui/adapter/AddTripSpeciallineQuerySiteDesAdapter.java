/*
 * Lists the destination stations found for a search keyword, where a row can hold a nested list of
 * sub-stations shown in its own inner RecyclerView. The keyword set through setColorFont is tinted
 * blue at its first match in each shown name, in outer and nested rows alike. Tapping an outer row
 * hands that row's bean to ItemClicks; tapping a nested row sends its position through ItemClick,
 * and the outer adapter copies that sub-station's fields into a new DataBean before calling the
 * same ItemClicks, so the caller always receives a DataBean. setItemClick has to be called before
 * any tap, as both paths call it without a null check.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ui.bean.SpeciallineDestinationBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * 专线——根据关键字查询——终点站列表适配器
 */
public class AddTripSpeciallineQuerySiteDesAdapter extends RecyclerView.Adapter<AddTripSpeciallineQuerySiteDesAdapter.MyViewHolder> {

    private Context context;
    private List<SpeciallineDestinationBean.DataBean> list;//城市集合
    /**
     * Keyword to tint; empty means no tinting. The nested adapter is a non-static inner class with
     * no field of this name, so its binds read this same field.
     */
    private String colorFont = "";
    private ItemClicks itemClick;

    /**
     * 为Rvadapter传递参数
     */
    public AddTripSpeciallineQuerySiteDesAdapter(Context context, List<SpeciallineDestinationBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the keyword; rows show it once they are bound again.
     */
    public void setColorFont(String str) {
        colorFont = str;
    }

    public void setItemClick(ItemClicks itemClick) {
        this.itemClick = itemClick;
    }

    //接口回调
    public interface ItemClicks {
        /**
         * Called with either the tapped row's own bean or a copy built from a nested entry.
         */
        void itemSiteClickListeners(SpeciallineDestinationBean.DataBean cityCodeEntity);
    }

    //子列表条目点击回调
    public interface ItemClick {
        /**
         * Lets the nested adapter report a tap by position in its own list, leaving the outer
         * adapter to build the DataBean.
         */
        void itemClickListener(int position);
    }

    /**
     * 创建viewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_siteitem, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * 绑定viewHolder
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // For a null entry only the city label is hidden and the click listener is still attached,
        // so a tap passes null to ItemClicks.
        SpeciallineDestinationBean.DataBean bean = list.get(position);
        holder.tv_city.setVisibility(View.GONE);//隐藏城市名

        if (bean != null) {
            holder.tv_site.setTextSize(14);
            holder.tv_site.setPadding(CommonUtils.dpToPxInt(context, 20), 0, 0, 0);//设置内间距

            // Tinting needs both a keyword and a name; only the first match is tinted. For the
            // name "East Terminal" and the keyword "Terminal", indexOf gives 5 and the span covers
            // 5 up to 13.
            if (StringUtils.isNotEmpty(colorFont) && StringUtils.isNotEmpty(bean.getShowname())) {
                String name = bean.getShowname();
                if (name.contains(colorFont)) {//如果有包含
                    SpannableString spannableString = new SpannableString(StringUtils.nullToEmpty(name));
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#009eff"));//改变字体颜色
                    int start = name.indexOf(colorFont);//字符串开始及结尾
                    spannableString.setSpan(colorSpan, start, start + colorFont.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_site.setText(spannableString);//赋值
                } else {
                    holder.tv_site.setText(StringUtils.nullToEmpty(bean.getShowname()));//赋值
                }
            } else {
                holder.tv_site.setText(StringUtils.nullToEmpty(bean.getShowname()));//赋值
            }

            //集合赋值
            List<SpeciallineDestinationBean.DataBean.DeparturesListBean> departuresList = bean.getDeparturesList();
            if (null != departuresList && departuresList.size() > 0) {
                holder.siteitem_list.setVisibility(View.VISIBLE);
                // A new nested adapter and layout manager are created on every bind, replacing
                // whatever a recycled holder held.
                SpecialQuerySiteItemAdapter adapter = new SpecialQuerySiteItemAdapter(context, departuresList);
                holder.siteitem_list.setLayoutManager(new LinearLayoutManager(context));
                holder.siteitem_list.setAdapter(adapter);
                adapter.setItemClick(new ItemClick() {
                    @Override
                    public void itemClickListener(int position) {
                        //如果点击集合内条目，把集合章节的数据传递回去
                        SpeciallineDestinationBean.DataBean.DeparturesListBean bean = departuresList.get(position);

                        // Only the city code, show name, parent city name, city name and station
                        // name are copied, with nulls turned into empty strings; no nested list is
                        // carried over.
                        SpeciallineDestinationBean.DataBean data = new SpeciallineDestinationBean.DataBean();
                        data.setCitycode(StringUtils.nullToEmpty(bean.getCitycode()));//终点城市code值
                        data.setShowname(StringUtils.nullToEmpty(bean.getShowname()));//终点车站名（显示的名称）
                        data.setFathername(StringUtils.nullToEmpty(bean.getFathername()));//终点父城市名
                        data.setCityname(StringUtils.nullToEmpty(bean.getCityname()));//终点城市名
                        data.setStationname(StringUtils.nullToEmpty(bean.getStationname()));//终点车站名

                        itemClick.itemSiteClickListeners(data);
                    }
                });
            } else {
                holder.siteitem_list.setVisibility(View.GONE);
            }

            //设置渐变色阴影设置
            if (list.size() > 1) {
                holder.alpha_line.setVisibility(View.VISIBLE);
            } else {
                holder.alpha_line.setVisibility(View.GONE);
            }
        }


        holder.li_cityView.setGravity(Gravity.CENTER_VERTICAL);//设置居中
        // An outer row sends its bean as it stands, not a copy, so the caller gets the object held
        // in the list.
        holder.li_cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //把点击的对象传递回去
                itemClick.itemSiteClickListeners(bean);

            }
        });
    }

    /**
     * 获取数据源
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 自定义viewHolder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_site;
        TextView tv_city;
        RelativeLayout li_cityView;
        View alpha_line;
        RecyclerView siteitem_list;
        private String colorFont = "";

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_site = itemView.findViewById(R.id.tv_site);
            tv_city = itemView.findViewById(R.id.tv_city);
            li_cityView = itemView.findViewById(R.id.li_cityView);
            alpha_line = itemView.findViewById(R.id.alpha_line);
            siteitem_list = itemView.findViewById(R.id.siteitem_list);
        }

        public void setColorFont(String str) {
            colorFont = str;
        }
    }


    /**
     * 专线状态——根据关键字查询——终点站子列表适配器
     * 字段规则与父列表或于子线路下，数据结构一致，
     */
    public class SpecialQuerySiteItemAdapter extends RecyclerView.Adapter<SpecialQuerySiteItemAdapter.MyViewHolder> {

        private Context context;
        private List<SpeciallineDestinationBean.DataBean.DeparturesListBean> list;
        private ItemClick itemClick;

        /**
         * 为Rvadapter传递参数
         */
        public SpecialQuerySiteItemAdapter(Context context, List<SpeciallineDestinationBean.DataBean.DeparturesListBean> list) {
            this.context = context;
            this.list = list;
        }

        public void setItemClick(ItemClick itemClick) {
            this.itemClick = itemClick;
        }

        /**
         * 创建viewHolder
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_siteitem, null);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        /**
         * 绑定viewHolder
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // As in the outer list, a null entry still gets a click listener, which then reports
            // its position.
            SpeciallineDestinationBean.DataBean.DeparturesListBean bean = list.get(position);
            holder.tv_city.setVisibility(View.GONE);//隐藏城市名

            if (bean != null) {
                holder.tv_site.setTextSize(14);
                holder.tv_site.setPadding(CommonUtils.dpToPxInt(context, 20), 0, 0, 0);//设置内间距

                // colorFont here is the outer adapter's field, so a keyword set on the outer
                // adapter also tints nested rows.
                if (StringUtils.isNotEmpty(colorFont) && StringUtils.isNotEmpty(bean.getShowname())) {
                    String name = bean.getShowname();
                    if (name.contains(colorFont)) {//如果有包含
                        SpannableString spannableString = new SpannableString(StringUtils.nullToEmpty(name));
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#009eff"));//改变字体颜色
                        int start = name.indexOf(colorFont);//字符串开始及结尾
                        spannableString.setSpan(colorSpan, start, start + colorFont.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_site.setText(spannableString);//赋值
                    } else {
                        holder.tv_site.setText(StringUtils.nullToEmpty(bean.getShowname()));//赋值
                    }
                } else {
                    holder.tv_site.setText(StringUtils.nullToEmpty(bean.getShowname()));//赋值
                }

                //设置渐变色阴影设置
                if (list.size() > 1) {
                    holder.alpha_line.setVisibility(View.VISIBLE);
                } else {
                    holder.alpha_line.setVisibility(View.GONE);
                }
            }

            holder.li_cityView.setGravity(Gravity.CENTER_VERTICAL);//设置居中
            holder.li_cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //传递给父列表对象
                    itemClick.itemClickListener(position);
                }
            });

        }

        /**
         * 获取数据源
         */
        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * 自定义viewHolder
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_site;
            TextView tv_city;
            RelativeLayout li_cityView;
            View alpha_line;

            public MyViewHolder(View itemView) {
                super(itemView);

                tv_site = itemView.findViewById(R.id.tv_site);
                tv_city = itemView.findViewById(R.id.tv_city);
                li_cityView = itemView.findViewById(R.id.li_cityView);
                alpha_line = itemView.findViewById(R.id.alpha_line);
            }
        }

        /**
         * Divides a, narrowed to float, by b and formats the result with one decimal; a rounded
         * value below 0.1 gives an empty string. For a = 5 and b = 2 the result is "2.5"; for a =
         * 0.2 and b = 4 the quotient 0.05 formats with one decimal, and a result that parses below
         * 0.1 returns "". Negative results also return "".
         */
        public String division(double a, int b) {
            NumberFormat nfe = new DecimalFormat("0.0");
            float c = (float) a;
            String result = nfe.format(c / b);
            double r = Double.parseDouble(result);
            if (r >= 0.1) {
                result = nfe.format(c / b);
            } else {
                result = "";
            }
            return result;
        }
    }

}
