/*
 * Shows a list of bus schedules, one row per OperationSchedule. Each row shows either a
 * start-to-end time range or a single departure time. Rows that cannot be sold are drawn in gray
 * and hide the remaining-ticket count. The caller supplies rows through setData and click
 * callbacks through setClickListener. Taps on the row body and on the via-stations area pass the
 * bound position to that listener. Because holders are recycled, each bind sets visibility,
 * colors, drawables and the touch listener in both the sellable and the unsellable branch, so no
 * state carries over from an earlier row.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import app.text.AlphaTouchListener;
import cn.ralledor.phone.specialline.ticket.bean.Queryschedule;

import java.util.ArrayList;
import java.util.List;

public class SpecialBusScheduleListAdapter extends RecyclerView.Adapter<SpecialBusScheduleListAdapter.MyViewHolder>{

    private Context context;
    /**
     * Starts as an empty list so getItemCount returns 0 before setData is called. setData replaces
     * this reference with the caller's list rather than copying it.
     */
    private List<Queryschedule.OperationSchedule> operationSchedules=new ArrayList<>();
    /**
     * One instance is shared by the top view of every sellable row. It is detached again whenever
     * a holder is rebound to an unsellable row.
     */
    private AlphaTouchListener alphaTouchListener=new AlphaTouchListener();

    public SpecialBusScheduleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stays null until setClickListener is called. Both click handlers call it directly, so it
     * must be set before any row or via-station area can be tapped.
     */
    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Both callbacks receive the adapter position captured when the row was bound. That position
     * indexes the list last passed to setData.
     */
    public interface ClickListener{
        void onItemClicks(int position);

        void wayStationClickListener(int position);
    }

    /**
     * 设置数据源
     */
    public void setData( List<Queryschedule.OperationSchedule> operationSchedules){
        // Only swaps the list reference and does not notify the RecyclerView, so the caller has to
        // request a refresh before the new rows are drawn.
        this.operationSchedules=operationSchedules;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // but leaves attaching to the RecyclerView.
        View view= LayoutInflater.from(context).inflate(R.layout.item_specicalbus_schedulelist,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // The resources object supplies every color set below. If it is null, binding stops and
        // the holder keeps whatever a previous row left in it.
        Resources resources = context.getResources();
        if(resources==null){
            return;
        }
        Queryschedule.OperationSchedule operationSchedule = operationSchedules.get(position);

        // A scheduletype of "0" shows two times, headdeparttime at the start and departtime at the
        // end, and hides the single-time view. Any other value hides both range views and shows
        // departtime alone.
        if(operationSchedule.scheduletype.equals("0")){//流水班次
            holder.tv_banci_departtime.setVisibility(View.GONE);//班次时间
            holder.tv_starttime.setVisibility(View.VISIBLE);//起始时间
            holder.tv_endtime.setVisibility(View.VISIBLE);//结束时间
            holder.tv_starttime.setText(operationSchedule.headdeparttime);//起点时间
            holder.tv_endtime.setText(operationSchedule.departtime);//终点时间

        }else {
            holder.tv_banci_departtime.setVisibility(View.VISIBLE);//班次时间
            holder.tv_starttime.setVisibility(View.GONE);//起始时间
            holder.tv_endtime.setVisibility(View.GONE);//结束时间
            holder.tv_banci_departtime.setText(operationSchedule.departtime);//班次时间

        }

            // Visibility depends on departdistance, but the text shown comes from
            // departdistanceval. INVISIBLE keeps the view's space in the layout, so the row does
            // not shift when the distance is missing.
            if (StringUtils.isEmpty(operationSchedule.departdistance)) {
                holder.tv_distance.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_distance.setVisibility(View.VISIBLE);
                holder.tv_distance.setText(StringUtils.safeText(operationSchedule.departdistanceval));//距离
            }

        // The whole car-type container is hidden when there is no type name, not just the text
        // view.
        if (StringUtils.isEmpty(operationSchedule.vttypename)) {
            holder.ll_cartype.setVisibility(View.GONE);//车型
        } else {
            holder.ll_cartype.setVisibility(View.VISIBLE);//车型
            holder.tv_cartype.setText(StringUtils.safeText(operationSchedule.vttypename));//车型
        }


        holder.tv_startstation.setText(operationSchedule.departname);//出发车站
        holder.tv_reachstation.setText(operationSchedule.reachname);//到达车站
        holder.tv_price.setText(operationSchedule.price);//价格
        holder.tv_ticket_number.setText(operationSchedule.residualnumber);//剩余票数
        holder.tv_usetime.setText(operationSchedule.hourval);//乘车时间
        holder.tv_unsell_reason.setText(operationSchedule.unsellreason);//不可售原因



        // With no via-station text, the "watch more" area is hidden, so its click listener below
        // cannot fire for this row.
        if(StringUtils.isEmpty(operationSchedule.schedulerouteviasval)){
            holder.ll_watch_more.setVisibility(View.GONE);
        }else {
            holder.ll_watch_more.setVisibility(View.VISIBLE);//查看中途站
            holder.tv_tj.setText(operationSchedule.schedulerouteviasval);//途径
        }

        // Clears any touch listener left from a recycled sellable row, because only sellable rows
        // get the alpha touch feedback.
        holder.rl_topview.setOnTouchListener(null);
        // Only the exact string "1" counts as sellable. Putting the literal first means a null
        // iscansell falls into the gray branch instead of throwing.
        if("1".equals(operationSchedule.iscansell)){
            holder.rl_topview.setOnTouchListener(alphaTouchListener);
            holder.view_startpoint.setBackgroundResource(R.drawable.dot_point_start);//起始线及点
            holder.view_endpoint.setBackgroundResource(R.drawable.dot_point_end);//终点线及点

            //可售与不可售的色值不同
            holder.iv_watch_more.setImageResource(R.drawable.arrow_gray_down);

            // Sellable styling uses dark text, colored start and end icons, and red for the price
            // and its currency unit.
            holder.tv_banci_departtime.setTextColor(resources.getColor(R.color.common_text));
            holder.tv_starttime.setTextColor(resources.getColor(R.color.common_text));
            holder.tv_starttime.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.specialbus_first, 0);

            holder.tv_endtime.setTextColor(resources.getColor(R.color.common_text));
            holder.tv_endtime.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.specialbus_end, 0);

            holder.tv_distance.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_startstation.setTextColor(resources.getColor(R.color.black_text));
            holder.tv_reachstation.setTextColor(resources.getColor(R.color.black_text));
            holder.tv_price.setTextColor(resources.getColor(R.color.text_redffs));
            holder.tv_rmb.setTextColor(resources.getColor(R.color.text_redffs));
            holder.tv_ticket_number.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_usetime.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_cartype.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_tj.setTextColor(resources.getColor(R.color.gray_text));

            // A sellable row shows the remaining-ticket block and hides the unsellable reason. The
            // gray branch does the reverse.
            holder.ll_residue.setVisibility(View.VISIBLE);//剩余票数
            holder.tv_unsell_reason.setVisibility(View.GONE);//不可售原因

        }else {
            // Unsellable styling grays out the points, the time icons and every text view,
            // including the price.
            holder.view_startpoint.setBackgroundResource(R.drawable.dot_point_gray);//起始线及点
            holder.view_endpoint.setBackgroundResource(R.drawable.dot_point_gray);//终点线及点


            holder.iv_watch_more.setImageResource(R.drawable.arrow_gray_down);

            holder.tv_banci_departtime.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_starttime.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_starttime.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.specialbus_first_gray, 0);

            holder.tv_endtime.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_endtime.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.specialbus_end_gray, 0);

            holder.tv_distance.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_startstation.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_reachstation.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_price.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_rmb.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_ticket_number.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_usetime.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_cartype.setTextColor(resources.getColor(R.color.gray_text));
            holder.tv_tj.setTextColor(resources.getColor(R.color.gray_text));

            holder.ll_residue.setVisibility(View.GONE);//剩余票数
            holder.tv_unsell_reason.setVisibility(View.VISIBLE);//不可售原因

        }




        // A new listener is attached on every bind, whether or not the row is sellable. It reports
        // the position captured at this bind.
        holder.rl_topview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClicks(position);
            }
        });

        holder.ll_watch_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.wayStationClickListener(position);
            }
        });




    }

    @Override
    public int getItemCount() {
        // Counts the list from setData, or the initial empty list.
        return operationSchedules.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values and does not
     * search the view tree.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        View view_startpoint;//起始点及线
        View view_endpoint;//终点点及线
        TextView tv_banci_departtime;//班次时间
        TextView tv_starttime;//起始时间
        TextView tv_endtime;//结束时间
        TextView tv_distance;//距离
        TextView tv_startstation;//起始站
        TextView tv_reachstation;//到达站

        TextView tv_price;//价格
        TextView tv_rmb;//价格单位

        TextView tv_ticket_number;//剩余票数
        TextView tv_usetime;//耗时
        View ll_cartype;//车辆类型---隐藏/显示
        TextView tv_cartype;//车辆类型
        TextView tv_tj;//途径

        ImageView iv_watch_more;//查看途径的按钮
        RelativeLayout rl_topview;//顶部总控件
        LinearLayout ll_watch_more;//点击查看更多
        LinearLayout ll_residue;//剩余票数部分
        TextView tv_unsell_reason;//不可售原因
        /**
         * Each id must exist in the row layout, or the matching field stays null and binding fails
         * when it uses that field.
         */
        public MyViewHolder(View view) {
            super(view);
            view_startpoint=view.findViewById(R.id.view_startpoint);
            view_endpoint=view.findViewById(R.id.view_endpoint);
            tv_banci_departtime=view.findViewById(R.id.tv_banci_departtime);
            tv_starttime=view.findViewById(R.id.tv_starttime);
            tv_endtime=view.findViewById(R.id.tv_endtime);
            tv_distance=view.findViewById(R.id.tv_distance);
            tv_startstation=view.findViewById(R.id.tv_startstation);
            tv_reachstation=view.findViewById(R.id.tv_reachstation);
            tv_price=view.findViewById(R.id.tv_price);
            tv_rmb=view.findViewById(R.id.tv_rmb);
            tv_ticket_number=view.findViewById(R.id.tv_ticket_number);
            tv_usetime=view.findViewById(R.id.tv_usetime);
            ll_cartype=view.findViewById(R.id.ll_cartype);
            tv_cartype=view.findViewById(R.id.tv_cartype);
            tv_tj=view.findViewById(R.id.tv_tj);
            iv_watch_more=view.findViewById(R.id.iv_watch_more);
            rl_topview=view.findViewById(R.id.rl_topview);
            ll_watch_more=view.findViewById(R.id.ll_watch_more);
            ll_residue=view.findViewById(R.id.ll_residue);
            tv_unsell_reason=view.findViewById(R.id.tv_unsell_reason);
        }
    }
}
