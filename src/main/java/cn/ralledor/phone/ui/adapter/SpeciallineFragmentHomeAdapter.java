/*
 * Binds a list of hot-route records to list rows on the special-line home screen. Each row's child
 * views are looked up once and reused through a ViewHolder stored in the row's tag. getView fills
 * in the station names, price, via stations and vehicle types. It then picks a blue or yellow
 * theme from the row's position, and an icon and label from the route's business code. Taps on a
 * row's outer container go to an OutViewClickListener if one was passed to the three-argument
 * constructor; the two-argument constructor leaves it null, so taps do nothing.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.specialline.ticket.bean.SpecialBusResults;

import java.util.ArrayList;

/**
 * 专线首页热门线路推荐
 */
public class SpeciallineFragmentHomeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructors keep the caller's list reference rather than a copy, so later changes to
     * that list appear after notifyDataSetChanged.
     */
    private ArrayList<SpecialBusResults.Hotroutelist> list;
    private final LayoutInflater inflate;
    /**
     * Null when the two-argument constructor is used; the row click handler checks for that before
     * calling it.
     */
    private OutViewClickListener outViewClickListener;

    /**
     * A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
     */
    public SpeciallineFragmentHomeAdapter(Context mContext, ArrayList<SpecialBusResults.Hotroutelist> list){
        if (null != list){
            this.list = list;
        }else{
            this.list = new ArrayList<>();
        }
        this.mContext = mContext;
        inflate = LayoutInflater.from(mContext);
    }

    /**
     * Same null handling as the other constructor, and it also stores the click callback.
     */
    public SpeciallineFragmentHomeAdapter(Context mContext, ArrayList<SpecialBusResults.Hotroutelist> list,OutViewClickListener outViewClickListener){
        if (null != list){
            this.list = list;
        }else{
            this.list = new ArrayList<>();
        }
        this.mContext = mContext;
        this.outViewClickListener = outViewClickListener;
        inflate = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id belongs to a slot in the list, not to a route.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views are looked up only once; a recycled row
        // already carries its holder in its tag.
        if (null == convertView) {
            convertView = inflate.inflate(R.layout.specialline_fragmenthome_item, null);
            holder = new ViewHolder();
            holder.tv_depart = (TextView) convertView.findViewById(R.id.tv_depart);
            holder.tv_reach = (TextView) convertView.findViewById(R.id.tv_reach);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_lineinfo = (TextView) convertView.findViewById(R.id.tv_lineinfo);
            holder.tv_routestation = (TextView) convertView.findViewById(R.id.tv_routestation);
            holder.ll_item_outView = (LinearLayout) convertView.findViewById(R.id.ll_item_outView);
            holder.rl_cirle_cartype = (RelativeLayout) convertView.findViewById(R.id.rl_cirle_cartype);
            holder.image_bussiness_type = (ImageView) convertView.findViewById(R.id.image_bussiness_type);
            holder.tv_cartype_hotline = (TextView) convertView.findViewById(R.id.tv_cartype_hotline);
            holder.image_cartype_arrow = (ImageView) convertView.findViewById(R.id.image_cartype_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The route is captured as final so the click handler below reports the route bound at
        // this moment.
        final SpecialBusResults.Hotroutelist route = list.get(position);
        holder.tv_depart.setText(route.startstationname);
        holder.tv_reach.setText(route.endstationname);
        String price = route.lineprice;
        holder.tv_price.setText(price);
        String cartype = route.vehicletypelistval == null ? "" : route.vehicletypelistval;
        holder.tv_routestation.setText(route.schedulerouteviasval);
        holder.tv_cartype_hotline.setText(cartype);
        // A fresh listener is set on every bind, so a recycled row reports its current route
        // instead of the one it first showed.
        holder.ll_item_outView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != outViewClickListener){
                    outViewClickListener.setOutViewClickListener(route);
                }
            }
        });
        // Alignment is decided in a posted runnable so that getLineCount reflects the measured
        // text. A departure name that wraps to two or more lines is centred; a single line is
        // aligned right.
        final TextView depart = holder.tv_depart;
        holder.tv_depart.post(new Runnable() {
            @Override
            public void run() {
                if (depart.getLineCount() >=2){
                    depart.setGravity(Gravity.CENTER);
                }else{
                    depart.setGravity(Gravity.RIGHT);
                }
            }
        });
        // Same check for the arrival name, but a single line is aligned left.
        final TextView reach = holder.tv_reach;
        holder.tv_reach.post(new Runnable() {
            @Override
            public void run() {
                if (reach.getLineCount() >=2){
                    reach.setGravity(Gravity.CENTER);
                }else{
                    reach.setGravity(Gravity.LEFT);
                }
            }
        });
        // Even positions get the blue theme and odd positions the yellow one, so rows 0, 2 and 4
        // are blue and rows 1 and 3 are yellow.
        if (0 == position % 2){
            holder.ll_item_outView.setBackgroundResource(R.drawable.specialbus_hotline_blue);
            holder.rl_cirle_cartype.setBackgroundResource(R.drawable.specialbus_hotline_blue_circle_rec);
            // The business codes jdbs, jcbs and xybs each set their own icon and a label of the
            // form name/始first/末last. For example, mindeparttime "07:00" and maxdeparttime "18:00"
            // give 景点巴士/始07:00/末18:00.
            if ("jdbs".equals(route.businesscode)){
                holder.image_bussiness_type.setImageResource(R.drawable.jdbs_blue);
                holder.tv_lineinfo.setText("景点巴士"
                        + "/" + "始" + route.mindeparttime + "/" + "末" + route.maxdeparttime);
            }else if ("jcbs".equals(route.businesscode)){
                holder.image_bussiness_type.setImageResource(R.drawable.jcbs_blue);
                holder.tv_lineinfo.setText("机场巴士"
                        + "/" + "始" + route.mindeparttime + "/" + "末" + route.maxdeparttime);
            }else if ("xybs".equals(route.businesscode)){
                holder.image_bussiness_type.setImageResource(R.drawable.xybs_blue);
                holder.tv_lineinfo.setText("校园巴士"
                        + "/" + "始" + route.mindeparttime + "/" + "末" + route.maxdeparttime);
            }
            // The arrow and the text colours are set for every blue row, whatever its business
            // code.
            holder.image_cartype_arrow.setImageResource(R.drawable.blue_arrow);
            holder.tv_cartype_hotline.setTextColor(mContext.getResources().getColor(R.color.blue_specialbus_text));
            holder.tv_lineinfo.setTextColor(mContext.getResources().getColor(R.color.blue_specialbus_text));
        }else{
            // The yellow branch mirrors the blue one with yellow drawables, icons and text colour.
            holder.ll_item_outView.setBackgroundResource(R.drawable.specialbus_hotline_yellow);
            holder.rl_cirle_cartype.setBackgroundResource(R.drawable.specialbus_hotline_yellow_circle_rec);
            if ("jdbs".equals(route.businesscode)){
                holder.image_bussiness_type.setImageResource(R.drawable.jdbs_yellow);
                holder.tv_lineinfo.setText("景点巴士"
                        + "/" + "始" + route.mindeparttime + "/" + "末" + route.maxdeparttime);
            }else if ("jcbs".equals(route.businesscode)){
                holder.image_bussiness_type.setImageResource(R.drawable.jcbs_yellow);
                holder.tv_lineinfo.setText("机场巴士"
                        + "/" + "始" + route.mindeparttime + "/" + "末" + route.maxdeparttime);
            }else if ("xybs".equals(route.businesscode)){
                holder.image_bussiness_type.setImageResource(R.drawable.xybs_yellow);
                holder.tv_lineinfo.setText("校园巴士"
                        + "/" + "始" + route.mindeparttime + "/" + "末" + route.maxdeparttime);
            }
            holder.image_cartype_arrow.setImageResource(R.drawable.yellow_arrow);
            holder.tv_cartype_hotline.setTextColor(mContext.getResources().getColor(R.color.yellow_specialbus_text));
            holder.tv_lineinfo.setTextColor(mContext.getResources().getColor(R.color.yellow_specialbus_text));
        }
        return convertView;
    }
    /**
     * Callback for taps on a row's outer container; it receives the route bound to that row.
     */
    public interface OutViewClickListener{
        void setOutViewClickListener(SpecialBusResults.Hotroutelist hotroutelist);
    }

    /**
     * Holds one row's child views so they are not looked up again when the row is reused.
     */
    class ViewHolder {
        TextView tv_depart;
        TextView tv_reach;
        TextView tv_price;
        TextView tv_lineinfo;
        TextView tv_cartype_hotline;
        TextView tv_routestation;
        LinearLayout ll_item_outView;
        RelativeLayout rl_cirle_cartype;
        ImageView image_bussiness_type;
        ImageView image_cartype_arrow;
    }
}
