/*
 * Shows up to ten RouteResponse lines, alternating orange and green styling by row, and forwards a
 * tap on a row to the InterCityOutClickListener given at construction. Each row shows the price,
 * the minhourval text, the start and end names, and a summary built from a fixed label plus the
 * range and station-lock texts. setRouteResponses swaps the list without notifying the view.
 */
package cn.ralledor.phone.tortavik.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.ticket.bean.RouteResponse;

import java.util.List;

public class TortavikHomeOpenLineAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<RouteResponse> routeResponses;
    private Context mContext;
    /**
     * Public and may be null. Each row's click handler reads it at tap time, so replacing it also
     * affects rows already bound.
     */
    public InterCityOutClickListener interCityOutClickListener;

    public TortavikHomeOpenLineAdapter(Context context, List<RouteResponse> routeResponses, InterCityOutClickListener interCityOutClickListener) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.routeResponses = routeResponses;
        this.interCityOutClickListener = interCityOutClickListener;
    }

    /**
     * 设置线路列表
     *
     */
    public void setRouteResponses(List<RouteResponse> routeResponses) {
        this.routeResponses = routeResponses;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and longer lists are capped. For example, 15 routes give a
        // count of 10, so only the first ten positions are ever bound.
        int i = routeResponses == null ? 0 : routeResponses.size();
        if (i > 10) {
            return 10;
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        return this.routeResponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView image_cartype_arrow;// 拼车文字前的小箭头
        ImageView image_bussiness_type;//拼车类型 图标 透明区域
        TextView tv_startname;//运营路线 出发地
        TextView tv_endname;//运营路线 目的地
        TextView tv_price;//运营路线 价格；
        TextView tv_lineinfo;//运营路线 拼车 属性
        TextView tv_cartype_hotline;
        LinearLayout ll_intercity_item;//整体线路
        RelativeLayout rl_cirle_cartype;//大圆圈范围；

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout params on the item root are not applied.
            convertView = inflater.inflate(R.layout.bus_intercity_item, null);
            holder.image_cartype_arrow = (ImageView) convertView.findViewById(R.id.image_cartype_arrow);
            holder.image_bussiness_type = (ImageView) convertView.findViewById(R.id.image_bussiness_type);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_endname = (TextView) convertView.findViewById(R.id.tv_endname);
            holder.tv_startname = (TextView) convertView.findViewById(R.id.tv_startname);
            holder.tv_lineinfo = (TextView) convertView.findViewById(R.id.tv_lineinfo);
            holder.tv_cartype_hotline = (TextView) convertView.findViewById(R.id.tv_cartype_hotline);
            holder.ll_intercity_item = (LinearLayout) convertView.findViewById(R.id.ll_intercity_item);
            holder.rl_cirle_cartype = (RelativeLayout) convertView.findViewById(R.id.rl_cirle_cartype);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click handler below captures this row's route, not the field's list.
        final RouteResponse routeResponse = routeResponses.get(position);

        holder.tv_price.setText(StringUtils.nullToEmpty(routeResponse.price));// 票价
        holder.tv_cartype_hotline.setText(StringUtils.nullToEmpty(routeResponse.minhourval));
        holder.tv_endname.setText(StringUtils.nullToEmpty(routeResponse.showendname));//目的地
        holder.tv_startname.setText(StringUtils.nullToEmpty(routeResponse.showstartname));//出发地
        // The summary starts with the fixed label. "/rangekmval" is added when the range text is
        // non-empty, and "/stationlockval" when stationlock is not "3" and that text is non-empty.
        // For example, range "120km", stationlock "1" and station text "X" give 城际拼车/120km/X,
        // while stationlock "3" gives 城际拼车/120km.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("城际拼车");
        if (StringUtils.isNotEmpty(routeResponse.rangekmval)) {
            stringBuilder.append("/");
            stringBuilder.append(routeResponse.rangekmval);
        }
        if (!"3".equals(routeResponse.stationlock) && StringUtils.isNotEmpty(routeResponse.stationlockval)) {
            stringBuilder.append("/");
            stringBuilder.append(routeResponse.stationlockval);
        }

        holder.tv_lineinfo.setText(stringBuilder.toString());//拼车介绍
        // A new listener replaces the old one on every bind, so a reused row reports the route it
        // now shows.
        holder.ll_intercity_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interCityOutClickListener != null) {
                    interCityOutClickListener.setOutClickListener(routeResponse);
                }
            }
        });

        // Even positions get the orange set and odd ones the green set: position 0 is orange and
        // position 1 is green. Each branch sets all six style properties, so a recycled row never
        // keeps its former position's colours.
        if (position % 2 == 0) {
            holder.ll_intercity_item.setBackgroundResource(R.drawable.tortavik_intercity_item_bg_orange);
            holder.rl_cirle_cartype.setBackgroundResource(R.drawable.tortavik_type_bg_orange);
            holder.image_bussiness_type.setImageResource(R.drawable.bus_intercity_bg_angleface1);//拼车类型 icon
            holder.image_cartype_arrow.setImageResource(R.drawable.bus_intercity_orange_arrow);//箭头
            holder.tv_cartype_hotline.setTextColor(ColorUtil.getColorSafe(mContext, R.color.red_common));
            holder.tv_lineinfo.setTextColor(ColorUtil.getColorSafe(mContext, R.color.red_common));//拼车介绍
        } else {
            holder.ll_intercity_item.setBackgroundResource(R.drawable.tortavik_intercity_item_bg_green);
            holder.rl_cirle_cartype.setBackgroundResource(R.drawable.tortavik_type_bg_green);
            holder.image_bussiness_type.setImageResource(R.drawable.bus_intercity_bg_angleface2);//拼车类型 icon
            holder.image_cartype_arrow.setImageResource(R.drawable.bus_intercity_green_arrow);//箭头
            holder.tv_cartype_hotline.setTextColor(ColorUtil.getColorSafe(mContext, R.color.common_green));
            holder.tv_lineinfo.setTextColor(ColorUtil.getColorSafe(mContext, R.color.common_green));//拼车介绍
        }
        return convertView;
    }

    /**
     * 跳转选择的拼车 了解更多
     */
    public interface InterCityOutClickListener {
        /**
         * Receives the route of the tapped row from the row's click handler, and only when the
         * adapter's listener field is non-null.
         */
        void setOutClickListener(RouteResponse routeResponse);

    }
}
