/*
 * Draws a schedule's route stops as a vertical timeline. Each row shows a station name, an
 * optional remark and a depart time, connector segments above and below the node, a boarding or
 * alighting badge, and a start or end marker. The stop list comes in through the constructor. The
 * start-station list must be given to setStartStationList before rows are drawn, because getView
 * iterates it on every bind. A row whose station code matches a start station flagged isselect "0"
 * is painted grey. Recycled rows restore their original text colours from the ViewHolder before
 * that check runs.
 */
package cn.ralledor.phone.ztc.order.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ztc.order.bean.ZtcProductScheduleResult;

import java.util.List;

public class ZtcScheduleStationAdapter extends BaseAdapter{

    private Context context;

    /**
     * Route stops in display order; each item's curselect and isSelect choose its badge.
     */
    private List<ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean> curselectlsit;

    /**
     * Start stations; any whose isselect is "0" grey out the stop with the same station code.
     */
    private List<ZtcProductScheduleResult.OperationschedulesBean.StartstationlistBean> startStationList;

    public void setStartStationList(List<ZtcProductScheduleResult.OperationschedulesBean.StartstationlistBean> startStationList){
        this.startStationList = startStationList;
    }

    public ZtcScheduleStationAdapter(Context context, List<ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean> curselectlsit){
        this.context = context;
        this.curselectlsit = curselectlsit;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return curselectlsit == null ? 0 : curselectlsit.size();
    }

    @Override
    public Object getItem(int position) {
        return curselectlsit == null ? null : curselectlsit.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder ;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_ztc_select_station, null);
            holder.lv_lineDown =  convertView.findViewById(R.id.lv_lineDown);
            holder.lv_lineUp =  convertView.findViewById(R.id.lv_lineUp);
            //站点
            holder.tv_station = (TextView) convertView.findViewById(R.id.tv_station);
            //站点地址
            holder.tv_stationAdd = (TextView) convertView.findViewById(R.id.tv_stationAdd);
            //上下车状态
            holder.tv_selectStaute = (TextView) convertView.findViewById(R.id.tv_selectStaute);
            //起点站与终点站
            holder.tv_stationStaute = (TextView) convertView.findViewById(R.id.tv_stationStaute);
            //时间
            holder.tv_departtime = (TextView) convertView.findViewById(R.id.tv_departtime);
            holder.v_oval = convertView.findViewById(R.id.v_oval);

            holder.ll_item_parent = (LinearLayout) convertView.findViewById(R.id.ll_item_parent);
            // The layout's default colour lists are captured once at inflation, so each bind can
            // undo a grey-out left by a previous row.
            holder.stationColors = holder.tv_station.getTextColors();
            holder.stationAddColors = holder.tv_stationAdd.getTextColors();
            holder.departtimeColors = holder.tv_departtime.getTextColors();

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // With a null list the recycled or fresh view is returned untouched.
        if (curselectlsit == null){
            return convertView;
        }


        // Badge choice: curselect 1 together with isSelect shows "上" and hides the upper line;
        // curselect -1 shows "下", hides the lower line and the dot; anything else, including
        // curselect 1 with isSelect false, shows an empty grey ring with both lines and the dot.
        if (curselectlsit.get(position).curselect == 1 && curselectlsit.get(position).isSelect) {
            holder.lv_lineUp.setVisibility(View.INVISIBLE);
            holder.lv_lineDown.setVisibility(View.VISIBLE);
            holder.tv_selectStaute.setText("上");
            holder.tv_selectStaute.setBackground(context.getResources().getDrawable(R.drawable.oval_blue_shape));
        } else if (curselectlsit.get(position).curselect == -1) {
            holder.lv_lineUp.setVisibility(View.VISIBLE);
            holder.lv_lineDown.setVisibility(View.INVISIBLE);
            holder.tv_selectStaute.setText("下");
            holder.tv_selectStaute.setBackground(context.getResources().getDrawable(R.drawable.oval_blue_shape));
            holder.v_oval.setVisibility(View.GONE);
        } else {
            holder.lv_lineUp.setVisibility(View.VISIBLE);
            holder.lv_lineDown.setVisibility(View.VISIBLE);
            holder.tv_selectStaute.setText("");
            holder.tv_selectStaute.setBackground(context.getResources().getDrawable(R.drawable.oval_gray_shape_stroke));
            holder.v_oval.setVisibility(View.VISIBLE);
        }

        // Line visibility is set again by position, overriding the badge branch: in a three-stop
        // list, row 0 hides its upper segment, row 1 shows both and row 2 hides its lower segment.
        if(position == 0){
            holder.lv_lineUp.setVisibility(View.INVISIBLE);
        }else{
            holder.lv_lineUp.setVisibility(View.VISIBLE);
        }
        if(position == curselectlsit.size()-1){
            holder.lv_lineDown.setVisibility(View.INVISIBLE);
        }else{
            holder.lv_lineDown.setVisibility(View.VISIBLE);
        }

        // The first and last rows get the 始 or 终 marker in place of the dot and a 19sp depart
        // time; in a one-stop list only the 始 branch runs. Middle rows show the dot and hide the
        // marker.
        if (position == 0){//始发站
            holder.tv_stationStaute.setText("始");
            holder.v_oval.setVisibility(View.GONE);
            holder.tv_stationStaute.setVisibility(View.VISIBLE);
            holder.tv_stationStaute.setTextColor(context.getResources().getColor(R.color.blue));
            holder.tv_stationStaute.setBackground(context.getResources().getDrawable(R.drawable.oval_blue_shape_stroke));
            holder.tv_departtime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        } else if (position == curselectlsit.size()-1){//终点站
            holder.tv_stationStaute.setText("终");
            holder.v_oval.setVisibility(View.GONE);
            holder.tv_stationStaute.setVisibility(View.VISIBLE);
            holder.tv_stationStaute.setTextColor(context.getResources().getColor(R.color.special_yellow));
            holder.tv_stationStaute.setBackground(context.getResources().getDrawable(R.drawable.oval_yellow_shape_stroke));
            holder.tv_departtime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        } else {
            holder.tv_stationStaute.setText("");
            holder.v_oval.setVisibility(View.VISIBLE);
            holder.tv_stationStaute.setVisibility(View.GONE);
        }
        holder.tv_station.setText(curselectlsit.get(position).stationname);
        // The depart time is only written when it is non-empty.
        if (StringUtils.isNotEmpty(curselectlsit.get(position).departtime)){
            holder.tv_departtime.setText(curselectlsit.get(position).departtime);
        }

        // The remark line is hidden when the stop has no remarks.
        if (StringUtils.isEmpty(curselectlsit.get(position).remarks)){
            holder.tv_stationAdd.setVisibility(View.GONE);
        }else{
            holder.tv_stationAdd.setVisibility(View.VISIBLE);
            holder.tv_stationAdd.setText(curselectlsit.get(position).remarks);
        }

        // Colours are reset to the captured defaults before the grey pass, so a recycled row does
        // not stay grey.
        holder.tv_station.setTextColor(holder.stationColors);
        holder.tv_stationAdd.setTextColor(holder.stationAddColors);
        holder.tv_departtime.setTextColor(holder.departtimeColors);
        // Every start station is checked; a match by station code with isselect "0" greys the
        // name, remark, time and marker, and swaps the marker background for a grey ring.
        for (int i = 0 ; i< startStationList.size(); i++){
            ZtcProductScheduleResult.OperationschedulesBean.StartstationlistBean sItem = startStationList.get(i);
            if ("0".equals(sItem.isselect)){
                if (sItem.stationcode.equals(curselectlsit.get(position).stationcode )){
                    holder.tv_station.setTextColor(context.getResources().getColor(R.color.text_hiht_cc));
                    holder.tv_stationAdd.setTextColor(context.getResources().getColor(R.color.text_hiht_cc));
                    holder.tv_departtime.setTextColor(context.getResources().getColor(R.color.text_hiht_cc));
                    holder.tv_stationStaute.setTextColor(context.getResources().getColor(R.color.text_hiht_cc));
                    holder.tv_stationStaute.setBackground(context.getResources().getDrawable(R.drawable.circle_annulus_gray));
                }
            }
        }

        return convertView;
    }

    class ViewHolder{

        /**
         * Connector segments drawn below and above the row's node.
         */
        View lv_lineDown,lv_lineUp;
        LinearLayout ll_item_parent;
        TextView tv_station,tv_selectStaute,tv_stationStaute,tv_stationAdd,tv_departtime;
        /**
         * The default text colours captured when the row was inflated.
         */
        ColorStateList stationColors,stationAddColors,departtimeColors;
        View v_oval;

    }
}
