/*
 * Binds a route's stations into rows for choosing a boarding station, styling each row by
 * stationstatus and pickupflag with the same table as the alighting adapter but without blue
 * connector segments. Status 0 marks the chosen station. A click reports changeUpSite, then refrsh
 * turns a status-2 row into 0 (demoting an earlier status-0 row) or a status-0 row back into 2,
 * reports clickUpPoint to the SpecialBusClick listener and rebinds all rows. selectedPosition is
 * assigned only by judgeStatu, which reports each status-0 row as it is bound.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.ChangesStation;

import com.jdpaysdk.author.R;

import java.util.List;

/**
 * description：专线站点上车地适配器
 */
public class SpecialBusSiteUpAdapter extends RecyclerView.Adapter<SpecialBusSiteUpAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Package-visible and changed in place: refrsh rewrites stationstatus on these elements.
     */
    List<ChangesStation.OperationschedulevoBean.SchedulerouteviasBean> list;
    /**
     * Index of the last status-0 row bound or restyled, -1 before any; the click handler compares
     * it with the clicked position.
     */
    private int selectedPosition = -1;
    private SpecialBusClick specialBusClick;

    public SpecialBusSiteUpAdapter(Context c, SpecialBusSiteUpAdapter.SpecialBusClick click) {
        this.context = c;
        specialBusClick = click;
    }

    private String departname;
    private String reachname;

    /**
     * changeUpSite tells whether the click targets a row other than selectedPosition;
     * clickUpPoint(true or false, i) reports a station entering or leaving status 0, and the true
     * call repeats on every bind of that row.
     */
    public interface SpecialBusClick {

        void changeUpSite(boolean isChange);

        void clickUpPoint(boolean isClick, int position);

    }

    /**
     * No station is reported here; the listener first hears of a status-0 row when judgeStatu
     * binds it. A null list shows as empty through getItemCount.
     */
    public void setList(List<ChangesStation.OperationschedulevoBean.SchedulerouteviasBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public SpecialBusSiteUpAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_bus_site_up, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {

        ChangesStation.OperationschedulevoBean.SchedulerouteviasBean scheduleroutevia = list.get(i);
        myViewHolder.itemView.setOnClickListener(view -> {

            // Decided before refrsh changes any status: with selectedPosition 3, clicking row 5
            // reports true and clicking row 3 reports false. Any row counts, so a status-3 row
            // also reports true though refrsh then changes nothing.
            if (selectedPosition != i) {
                specialBusClick.changeUpSite(true);
            } else {
                specialBusClick.changeUpSite(false);
            }
            refrsh(myViewHolder, i);
        });
        if (StringUtils.isEmpty(scheduleroutevia.stationnameextend)) {
            myViewHolder.tv_name_extend.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_name_extend.setVisibility(View.VISIBLE);
            myViewHolder.tv_name_extend.setText("（" + scheduleroutevia.stationnameextend + "）");
        }
        myViewHolder.tv_time.setText(scheduleroutevia.departtimeval);
        if (!StringUtils.isEmpty(scheduleroutevia.stationlabel)) {
            String text = scheduleroutevia.stationlabel;
            myViewHolder.tv_stationlabel.setVisibility(View.VISIBLE);
            myViewHolder.tv_stationlabel.setText(text);
        } else {
            myViewHolder.tv_stationlabel.setVisibility(View.GONE);
        }

        myViewHolder.tv_name.setText(scheduleroutevia.stationname);
        myViewHolder.tv_detail.setText(scheduleroutevia.stationaddress);

        // The first and last rows hide their outer connector half while keeping its space.
        if (i == 0) {
            myViewHolder.top_line.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.top_line.setVisibility(View.VISIBLE);
        }
        if (i == list.size() - 1) {
            myViewHolder.bottom_line.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.bottom_line.setVisibility(View.VISIBLE);
        }

        // No drawTopLine or drawBottomLine colouring is applied here; connector backgrounds come
        // only from pickupflagStatus and the layout.
        judgeStatu(myViewHolder, i);
    }


    /**
     * Looks up the row's views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_name;
        TextView tv_stationlabel;
        TextView tv_detail;
        View top_line;
        View bottom_line;
        ImageView iv_dot;
        ImageView iv_status;
        TextView tv_name_extend;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_stationlabel = itemView.findViewById(R.id.tv_stationlabel);
            tv_name = itemView.findViewById(R.id.tv_name);
            top_line = itemView.findViewById(R.id.top_line);
            bottom_line = itemView.findViewById(R.id.bottom_line);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            iv_dot = itemView.findViewById(R.id.iv_dot);
            iv_status = itemView.findViewById(R.id.iv_status);
            tv_name_extend = itemView.findViewById(R.id.tv_name_extend);
        }
    }

    private void judgeStatu(MyViewHolder myViewHolder, int i) {
        // Here status 0 is the selected case: binding it reports clickUpPoint(true, i) and stores
        // i in selectedPosition, so every rebind of the chosen row repeats that call. Status 1
        // gets the same selected styling without any callback.
        int stationstatus = 0;

        stationstatus = list.get(i).stationstatus;
        int pickupflag = list.get(i).pickupflag;
        switch (stationstatus) {
            case 0:
                if (specialBusClick != null) {
                    specialBusClick.clickUpPoint(true, i);
                    selectedPosition = i;
                }
                pickupflagStatus(myViewHolder, pickupflag, ContextCompat.getDrawable(context, R.drawable.pathway_join_selected),
                        ContextCompat.getDrawable(context, R.drawable.pathway_send_selected),
                        14, ContextCompat.getDrawable(context, R.drawable.oval_blue_shape),
                        ContextCompat.getColor(context, 2131099721),
                        ContextCompat.getColor(context, 2131099721),
                        ContextCompat.getColor(context, 2131099721), stationstatus, Typeface.defaultFromStyle(Typeface.BOLD));

                break;
            case 1:

                pickupflagStatus(myViewHolder, pickupflag, ContextCompat.getDrawable(context, R.drawable.pathway_join_selected),
                        ContextCompat.getDrawable(context, R.drawable.pathway_send_selected),
                        14, ContextCompat.getDrawable(context, R.drawable.oval_blue_shape),
                        ContextCompat.getColor(context, 2131099721),
                        ContextCompat.getColor(context, 2131099721),
                        ContextCompat.getColor(context, 2131099721), stationstatus, Typeface.defaultFromStyle(Typeface.BOLD));

                break;
            case 2:

                pickupflagStatus(myViewHolder, pickupflag, ContextCompat.getDrawable(context, R.drawable.pathway_join),
                        ContextCompat.getDrawable(context, R.drawable.pathway_send), 9,
                        ContextCompat.getDrawable(context, R.drawable.specialbus_grayandblue_circle),
                        ContextCompat.getColor(context, 2131099888),
                        ContextCompat.getColor(context, 2131099802),
                        ContextCompat.getColor(context, 2131099802), stationstatus, Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 3:
                pickupflagStatus(myViewHolder, pickupflag, ContextCompat.getDrawable(context, R.drawable.pathway_join_gray),
                        ContextCompat.getDrawable(context, R.drawable.pathway_send_gray),
                        9, ContextCompat.getDrawable(context, R.drawable.pathway_common_gray),
                        ContextCompat.getColor(context, 2131099888),
                        ContextCompat.getColor(context, 2131099888),
                        ContextCompat.getColor(context, 2131099888), stationstatus, Typeface.defaultFromStyle(Typeface.NORMAL));

                break;
        }
    }

    private void pickupflagStatus(MyViewHolder myViewHolder,
                                  int pickupflag, Drawable startFlag, Drawable endFlag, int normalSite, Drawable normalDraw,
                                  int timeColor,
                                  int siteColor, int siteDetailColor, int i, Typeface bold) {
        // Flag stations (1 start, 2 end) use a fixed 16 dp icon and gray only their inner
        // connector; others use normalSite dp, 14 for status 0 and 1 or 9 for 2 and 3, with both
        // connectors gray.
        switch (pickupflag) {
            case 1:

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 16), CommonUtils.dpToPxInt(context, 16));//定义控件的长度和宽度
                myViewHolder.iv_dot.setLayoutParams(lp);//应用属性

                myViewHolder.iv_dot.setImageDrawable(startFlag);

                myViewHolder.bottom_line.setBackground(context.getDrawable(R.color.gray));
                break;
            case 2:

                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 16), CommonUtils.dpToPxInt(context, 16));//定义控件的长度和宽度
                myViewHolder.iv_dot.setLayoutParams(lp2);//应用属性

                myViewHolder.iv_dot.setImageDrawable(endFlag);

                myViewHolder.top_line.setBackground(context.getDrawable(R.color.gray));
                break;
            default:

                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, normalSite), CommonUtils.dpToPxInt(context, normalSite));//定义控件的长度和宽度
                myViewHolder.iv_dot.setLayoutParams(lp3);//应用属性

                myViewHolder.iv_dot.setImageDrawable(normalDraw);

                myViewHolder.top_line.setBackground(context.getDrawable(R.color.gray));
                myViewHolder.bottom_line.setBackground(context.getDrawable(R.color.gray));
                break;
        }
        myViewHolder.tv_time.setTextColor(timeColor);
        myViewHolder.tv_name.setTextColor(siteColor);
        myViewHolder.tv_name_extend.setTextColor(siteColor);
        myViewHolder.tv_name.setTypeface(bold);
        myViewHolder.tv_name_extend.setTypeface(bold);
        myViewHolder.tv_detail.setTextColor(siteDetailColor);

        // i is the station status: 0, 1 and 2 choose specialline_up, specialline_down and
        // specialline_default; 3 or any other value hides the icon but keeps its space.
        switch (i) {
            case 0:
                myViewHolder.iv_status.setVisibility(View.VISIBLE);
                myViewHolder.iv_status.setBackground(ContextCompat.getDrawable(context, R.drawable.specialline_up));
                break;

            case 1:
                myViewHolder.iv_status.setVisibility(View.VISIBLE);
                myViewHolder.iv_status.setBackground(ContextCompat.getDrawable(context, R.drawable.specialline_down));
                break;
            case 2:
                myViewHolder.iv_status.setVisibility(View.VISIBLE);
                myViewHolder.iv_status.setBackground(ContextCompat.getDrawable(context, R.drawable.specialline_default));
                break;
            case 3:
                myViewHolder.iv_status.setVisibility(View.INVISIBLE);
                break;

            default:
                myViewHolder.iv_status.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void refrsh(MyViewHolder myViewHolder, int i) {
        // Without a listener a click changes nothing, not even a redraw.
        if (specialBusClick != null) {
            // Picking a status-2 row: an earlier choice still at 0 is set back to 2 and reported
            // false, then the clicked row becomes 0. judgeStatu reports (true, i) and updates
            // selectedPosition, and the following call reports it again. Example: choice at row 1,
            // click on row 4 gives (false, 1), (true, 4), (true, 4).
            if (list.get(i).stationstatus == 2) {//未选中 上车点
                if (selectedPosition > -1 && selectedPosition < list.size()) {
                    if (list.get(selectedPosition).stationstatus == 0) {
                        list.get(selectedPosition).stationstatus = 2;
                        specialBusClick.clickUpPoint(false, selectedPosition);
                    }
                }
                list.get(i).stationstatus = 0;
                judgeStatu(myViewHolder, i);
                specialBusClick.clickUpPoint(true, i);
            } else if (list.get(i).stationstatus == 0) {//选中 上车点

                // Clicking the current choice sets it back to 2 and reports (false, i).
                // selectedPosition keeps i, so clicking this row again passes false to
                // changeUpSite, while a pick elsewhere finds row i no longer at 0 and demotes
                // nothing.
                list.get(i).stationstatus = 2;
                judgeStatu(myViewHolder, i);
                specialBusClick.clickUpPoint(false, i);
            }
            // Rebinds all rows so a demoted row loses its selected styling; clicks on status 1 or
            // 3 rows reach only this redraw.
            notifyDataSetChanged();
        }

    }

    private void setUpAndDownIcon(MyViewHolder myViewHolder) {
        // Same 14 dp oval_blue_shape that judgeStatu gives ordinary status 0 and 1 stations.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 14), CommonUtils.dpToPxInt(context, 14));//定义控件的长度和宽度
        myViewHolder.iv_dot.setLayoutParams(lp);//应用属性
        myViewHolder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.oval_blue_shape));
    }
}
