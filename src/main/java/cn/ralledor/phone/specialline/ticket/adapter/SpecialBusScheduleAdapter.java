/*
 * Binds SpecialBusScheduleResults.Routes entries to schedule rows built from
 * specicalbus_schedulelist_item. Each row shows departure and arrival stations, price, vehicle
 * type, first and last departure, either the via-stations line or a remark, a frequent-route
 * marker and a nearest-station line. In the nearest-station line, every occurrence of the station
 * name is coloured orange. Routes arrive only through the two-argument constructor and are read by
 * index on each bind and again at tap time. Tapping "watch more" records a tracking event, then
 * opens SpecialBusScheduleLineActivity with the route's via list and names, using the held
 * Activity both to start it and to apply a fade transition.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.specialline.ticket.bean.SpecialBusScheduleResults;
import cn.ralledor.phone.specialline.ticket.ui.SpecialBusScheduleLineActivity;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SpecialBusScheduleAdapter extends BaseAdapter {
    private Activity context;
    /**
     * Read by position in getView and again inside the click listener, so a tap uses whatever the
     * list holds at the moment of tapping.
     */
    List<SpecialBusScheduleResults.Routes> routes;
    public SpecialBusScheduleAdapter(Activity context){
        this.context=context;
    }
    public SpecialBusScheduleAdapter(Activity context, List<SpecialBusScheduleResults.Routes> routes) {
        this.context = context;
        this.routes =routes;
    }

    @Override
    public int getCount() {
        // Requires routes to be non-null; the one-argument constructor does not set it.
        return routes.size();
    }

    @Override
    public Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder {
        TextView txtStartStation;//出发站
        TextView txtReachStation;//到达站
        TextView txtDiscountPrice;//打折价
        TextView tv_runtimeval;
        TextView tv_bus_type;
        TextView tv_bus_firstime;
        TextView tv_bus_lasttime;
        TextView tv_ticketnum;
        TextView tv_tj;
        TextView tv_watch_more;
        ImageView iv_scheduletype_ofteuse;//常用
        TextView tv_local_station;//附近站点
        TextView tv_comments;//备注
        LinearLayout ll_local_near;
        LinearLayout ll_watch_more;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when none is offered for recycling; otherwise the ViewHolder
        // saved in the tag supplies the cached child views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.specicalbus_schedulelist_item, null);
            holder.txtStartStation = (TextView) convertView
                    .findViewById(R.id.txtStartStation);
            holder.txtReachStation = (TextView) convertView
                    .findViewById(R.id.txtReachStation);
            holder.txtDiscountPrice = (TextView) convertView
                    .findViewById(R.id.txtDiscountPrice);
            holder.tv_runtimeval = (TextView) convertView
                    .findViewById(R.id.tv_runtimeval);
            holder.tv_bus_type = (TextView) convertView
                    .findViewById(R.id.tv_bus_type);
            holder.tv_bus_firstime = (TextView) convertView
                    .findViewById(R.id.tv_bus_firstime);
            holder.tv_bus_lasttime = (TextView) convertView
                    .findViewById(R.id.tv_bus_lasttime);
            holder.tv_ticketnum = (TextView) convertView
                    .findViewById(R.id.tv_ticketnum);
            holder.tv_tj = (TextView) convertView
                    .findViewById(R.id.tv_tj);
            holder.tv_watch_more = (TextView) convertView
                    .findViewById(R.id.tv_watch_more);
            holder.iv_scheduletype_ofteuse = (ImageView) convertView
                    .findViewById(R.id.iv_scheduletype_ofteuse);
            holder.tv_local_station = (TextView) convertView
                    .findViewById(R.id.tv_local_station);
            holder.tv_comments = (TextView) convertView
                    .findViewById(R.id.tv_comments);
            holder.ll_local_near = (LinearLayout) convertView
                    .findViewById(R.id.ll_local_near);
            holder.ll_watch_more = (LinearLayout) convertView
                    .findViewById(R.id.ll_watch_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //出发站
        holder.txtStartStation.setText(routes.get(position).departname);
        //到达站
        holder.txtReachStation.setText(routes.get(position).reachname);
       //车票价格
        holder.txtDiscountPrice.setText(routes.get(position).minprice);
       //车型
        holder.tv_bus_type.setText(routes.get(position).vehicletypeval);
        //首班车
        holder.tv_bus_firstime.setText(routes.get(position).mindeparttime);
        //末班车
        holder.tv_bus_lasttime.setText(routes.get(position).maxdeparttime);
        holder.tv_ticketnum.setText(routes.get(position).hourval);
        //途经
        holder.tv_tj.setText("途径："+routes.get(position).schedulerouteviasval);
        //是否常用
        if(!"0".equals(routes.get(position).isfrequently)){
            holder.iv_scheduletype_ofteuse.setVisibility(View.VISIBLE);
        }else {
            holder.iv_scheduletype_ofteuse.setVisibility(View.GONE);
        }
        // Held in a final local so the click listener can send the same list in its tracking count
        // and in the Intent extra.
        final List schedulerouteviaLists=routes.get(position).schedulerouteviaList;
        //最近站点
        if(routes.get(position).mindistanceval !=null){
            String local=routes.get(position).mindistanceval;
            if(!TextUtils.isEmpty(local)){
                // Pattern.quote makes the station name match literally, so regex symbols in it are
                // not interpreted. With + "", a null name becomes the text "null". Example: for
                // local "Near East Gate 300m" and name "East Gate", the match covers characters 5
                // to 14, and that range is coloured 0xfffa9462.
                String pat=Pattern.quote(routes.get(position).minstationname+"");
                Pattern pattern =Pattern.compile(pat);
                Matcher matcher =pattern.matcher(local);
                SpannableString spannableString = new SpannableString(local);
                while (matcher.find()){
                    if(local.contains(matcher.group())){
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xfffa9462);
                        spannableString.setSpan(colorSpan , matcher.start(), matcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.tv_local_station.setText(spannableString);
            }else{
                SpannableString spannableString = new SpannableString(local);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff666666);
                if (local.length() > 1) {
                    spannableString.setSpan(colorSpan , 0, local.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tv_local_station.setText(spannableString);
            }

        }else {
            holder.tv_local_station.setText("");
        }
        // Visibility follows the text actually set, so a null or empty distance hides the whole
        // nearby-station block.
        if(!TextUtils.isEmpty(holder.tv_local_station.getText())){
            holder.ll_local_near.setVisibility(View.VISIBLE);
        }else {
            holder.ll_local_near.setVisibility(View.GONE);
        }

        //备注
        if(!TextUtils.isEmpty(routes.get(position).routedecription)){
            holder.tv_tj.setVisibility(View.GONE);
            holder.tv_comments.setVisibility(View.VISIBLE);
            holder.tv_comments.setText("备注："+routes.get(position).routedecription);
        }else {
            holder.tv_tj.setVisibility(View.VISIBLE);
            holder.tv_comments.setVisibility(View.GONE);
        }
        //查看更多
        holder.ll_watch_more.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
                try {
                    // The tracking payload carries route code, route name and via-station count
                    // under Chinese keys. putOpt skips a key whose value is null.
                    JSONObject json = new JSONObject();
                    json.putOpt("线路编码", routes.get(position).routecode);
                    json.putOpt("线路名称", routes.get(position).routename);
                    json.putOpt("站点数量", schedulerouteviaLists.size() + "");
                    MyApplication.trackEvent("专线巴士_线路列表_查看线路", json);
                }catch (Exception e){
                    e.printStackTrace();
                }
                Intent intent =new Intent(context, SpecialBusScheduleLineActivity.class);
                // The raw via list is cast to Serializable, so its runtime type must implement
                // Serializable, as ArrayList does, or this line throws ClassCastException.
                intent.putExtra("scheduleroutevialists",(Serializable) schedulerouteviaLists);
                intent.putExtra("routedecription",routes.get(position).routedecription);
                intent.putExtra("departname",routes.get(position).departname);
                intent.putExtra("reachname",routes.get(position).reachname);
                context.startActivity(intent);
                // Called right after startActivity so that the fade-in and fade-out animations
                // apply to this transition.
                context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

        return convertView;
    }


}
