/*
 * Lists station search results: each row shows a station name with the search text tinted, its
 * parent name, and a nested list of the station's departure sites. The nested list uses
 * SpecialQuerySiteItemAdapter, which inflates the same row layout and restyles it smaller and
 * further indented. A tap on a station row is turned into a QueryAllSiteListBean departure bean
 * and sent to itemClickListeners. A tap on a nested site reports only its index through ItemClick;
 * the outer adapter resolves the bean and sends it to itemSiteClickListeners. setItemClick has to
 * be called before rows can be tapped, because both paths call the listener without a null check.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.QuerySiteBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class SpecialQuerySiteAdapter extends RecyclerView.Adapter<SpecialQuerySiteAdapter.MyViewHolder> {
    private Context context;
    private List<QuerySiteBean.DataBean> list;
    private ItemClicks itemClick;
    /**
     * Search text to highlight; the empty default means no highlighting. The nested adapter reads
     * this same field.
     */
    private String colorFont = "";


    public SpecialQuerySiteAdapter(Context mContext, List<QuerySiteBean.DataBean> mList) {
        this.context = mContext;
        this.list = mList;
    }


    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since the count is read from it
        // directly.
        return list.size();
    }

    public void setColorFont(String colorFont) {
        this.colorFont = colorFont;
    }

    public void setItemClick(ItemClicks itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final QuerySiteBean.DataBean dataBean = list.get(position);
        if(dataBean!=null){
            // Size, padding and color are set on each bind because both adapters inflate
            // item_site_title. Station rows use 16sp and 12sp text with a 15dp indent; nested
            // sites use 14sp and 11sp with 25dp.
            holder.tv_site.setTextSize(16f);
            holder.tv_site.setPadding(CommonUtils.dpToPxInt(context,15),0,0,0);
            holder.tv_city.setTextSize(12f);
            holder.tv_city.setTextColor(ColorUtil.getColorSafe(context, R.color.c22));
            // Only the first occurrence is tinted. For the name "North Gate" and the search text
            // "Gate", indexOf gives 6 and the span covers characters 6 to 10, end exclusive.
            if (StringUtils.isNotEmpty(colorFont) && StringUtils.isNotEmpty(dataBean.getShowname())) {
                String name = dataBean.getShowname();
                if (name.contains(colorFont)) {
                    SpannableString colorMessage = new SpannableString(StringUtils.nullToEmpty(name));
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#009eff"));
                    int index = name.indexOf(colorFont);
                    colorMessage.setSpan(span, index, index + colorFont.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_site.setText(colorMessage);
                } else {
                    holder.tv_site.setText(StringUtils.nullToEmpty(dataBean.getShowname()));
                }
            } else {
                holder.tv_site.setText(StringUtils.nullToEmpty(dataBean.getShowname()));
            }
            holder.tv_city.setText(StringUtils.nullToEmpty(dataBean.getFathername()));
            // A new nested adapter is built on each bind from this station's own departures.
            final List<QuerySiteBean.DataBean.DeparturesListBean> departuresList = dataBean.getDeparturesList();
            if(departuresList!=null && departuresList.size()>0){
                holder.siteitem_list.setVisibility(View.VISIBLE);
                final SpecialQuerySiteItemAdapter mAdapter=new SpecialQuerySiteItemAdapter(context,departuresList);
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
                holder.siteitem_list.setLayoutManager(linearLayoutManager);
                holder.siteitem_list.setAdapter(mAdapter);
                mAdapter.setItemClick(new ItemClick() {
                    @Override
                    public void itemClickListener(int position) {
                        // Turns the nested row index back into its departure bean before handing
                        // it to the host listener.
                        QuerySiteBean.DataBean.DeparturesListBean bean=departuresList.get(position);
                        itemClick.itemSiteClickListeners(bean);
                    }
                });
            }else {
                holder.siteitem_list.setVisibility(View.GONE);
            }
            // The divider shows only when there is more than one result.
            if (list.size() > 1) {
                holder.alpha_line.setVisibility(View.VISIBLE);
            } else {
                holder.alpha_line.setVisibility(View.GONE);
            }
        }

        holder.tv_city.setGravity(Gravity.CENTER_VERTICAL);
        holder.li_cityView.setGravity(Gravity.CENTER_VERTICAL);
        holder.li_cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are copied as they are, nulls included, into the same bean type that
                // SpecialCarArriveNameAdapter passes to its select callback.
                QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean stationlistBeans = new QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean();
                stationlistBeans.setShowname(dataBean.getShowname());
                stationlistBeans.setCityname(dataBean.getCityname());
                stationlistBeans.setStationname(dataBean.getStationname());
                stationlistBeans.setCitycode(dataBean.getCitycode());
                itemClick.itemClickListeners(stationlistBeans);
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_site_title,  null);
        return new MyViewHolder(view);
    }

    /**
     * Caches the row views; siteitem_list hosts the nested departures list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_site, tv_city;
        RelativeLayout li_cityView;
        View alpha_line;
        RecyclerView siteitem_list;
        private String colorFont="";

        public MyViewHolder(View view) {
            super(view);
            tv_site = view.findViewById(R.id.tv_alite_site);
            tv_city = view.findViewById(R.id.tv_alite_city);
            li_cityView = view.findViewById(R.id.li_cityViews);
            alpha_line = view.findViewById(R.id.alpha_line);
            siteitem_list = view.findViewById(R.id.siteitem_list);

        }

        public void setColorFont(String colorFont) {
            this.colorFont = colorFont;
        }


    }


    /**
     * Non-static inner class, so colorFont in its binding resolves to the outer adapter's field
     * and nested sites get the same highlight. Its ItemClick is set by the outer onBindViewHolder
     * and receives indices into this list.
     */
    public class SpecialQuerySiteItemAdapter extends RecyclerView.Adapter<SpecialQuerySiteItemAdapter.MyViewHolder> {
        private Context context;
        private List<QuerySiteBean.DataBean.DeparturesListBean> list;
        private ItemClick itemClick;

        public SpecialQuerySiteItemAdapter(Context mContext, List<QuerySiteBean.DataBean.DeparturesListBean> mList) {
            this.context = mContext;
            this.list = mList;
        }


        /**
         * Divides result by scale through a float cast and formats the quotient to one decimal; a
         * value that rounds below 0.1 gives an empty string. division(1234, 1000) gives "1.2";
         * division(40, 1000) formats to "0.0", which parses below 0.1, so the result is "".
         */
        public String division(double result, int scale) {
            // 指定小数位
            NumberFormat df = new DecimalFormat("0.0");
            double d = (float) result / scale;
            if (Double.parseDouble(df.format(d)) >= 0.1) {
                return df.format(d);
            }
            return "";

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setItemClick(ItemClick itemClick) {
            this.itemClick = itemClick;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Both the text styling and the divider are skipped for a null entry; only gravity and
            // the click listener are applied then.
            final QuerySiteBean.DataBean.DeparturesListBean bean = list.get(position);

            if(bean !=null){
                holder.tv_site.setTextSize(14f);
                holder.tv_city.setTextSize(11f);
                holder.tv_city.setTextColor(ColorUtil.getColorSafe(context, R.color.c31));
                holder.tv_site.setPadding(CommonUtils.dpToPxInt(context,25),0,0,0);
                if (StringUtils.isNotEmpty(colorFont) && StringUtils.isNotEmpty(bean.getShowname())) {
                    String name = bean.getShowname();
                    if (name.contains(colorFont)) {
                        SpannableString colorMessage = new SpannableString(StringUtils.nullToEmpty(name));
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#009eff"));
                        int index = name.indexOf(colorFont);
                        colorMessage.setSpan(span, index, index + colorFont.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_site.setText(colorMessage);
                    } else {
                        holder.tv_site.setText(StringUtils.nullToEmpty(bean.getShowname()));
                    }
                } else {
                    holder.tv_site.setText(StringUtils.nullToEmpty(bean.getShowname()));
                }

                // With a distance, the line reads the distance, "km", a full-width comma and the
                // city name, for example "3.5km，" followed by the city; without a distance it
                // falls back to the parent name.
                if(StringUtils.isNotEmpty(bean.getDistance())){
                    holder.tv_city.setText(StringUtils.nullToEmpty(bean.getDistance()+"km，"+StringUtils.nullToEmpty(bean.getCityname())));
                }else{
                    holder.tv_city.setText(StringUtils.nullToEmpty(bean.getFathername()));
                }

                if (list.size() > 1) {
                    holder.alpha_line.setVisibility(View.VISIBLE);
                } else {
                    holder.alpha_line.setVisibility(View.GONE);
                }
            }
            holder.tv_city.setGravity(Gravity.CENTER_VERTICAL);
            holder.li_cityView.setGravity(Gravity.CENTER_VERTICAL);
            holder.li_cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time; the outer adapter maps it back
                    // to a bean.
                    itemClick.itemClickListener(position);
                }
            });
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_site_title, null);
            return new MyViewHolder(view);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_site, tv_city;
            RelativeLayout li_cityView;
            View alpha_line;

            public MyViewHolder(View view) {
                super(view);
                tv_site = view.findViewById(R.id.tv_alite_site);
                tv_city = view.findViewById(R.id.tv_alite_city);
                li_cityView = view.findViewById(R.id.li_cityViews);
                alpha_line = view.findViewById(R.id.alpha_line);

            }
        }
    }


    /**
     * Index-only callback from the nested adapter to the outer one.
     */
    public interface ItemClick {
        void itemClickListener(int  position);
    }

    /**
     * Listener for the host screen: itemClickListeners fires for a station row,
     * itemSiteClickListeners for a nested departure site.
     */
    public interface ItemClicks {
        void itemClickListeners(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean stationlistBeans);

        void itemSiteClickListeners(QuerySiteBean.DataBean.DeparturesListBean stationlistBeans);
    }
}
