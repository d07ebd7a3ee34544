/*
 * Binds a route's stations into rows where the rider picks an alighting station, styling each row
 * by stationstatus and pickupflag and colouring connector lines between the status-0 station and
 * the status-1 station. setData stores the list, reports any status-1 station to the
 * SpecialBusClick listener and redraws. Each bind fills the texts, recomputes line flags across
 * the whole list with recordBetweenUpAndDown, styles the row through judgeStatu and
 * pickupflagStatus, and only then paints the connectors with drawLine. A row click goes through
 * handleItemClick to refrsh, which changes statuses in the shared list, informs the listener and
 * rebinds every row.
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
 * description：专线站点下车地适配器
 */
public class SpecialBusSiteDownAdapter extends RecyclerView.Adapter<SpecialBusSiteDownAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Held by reference, not copied: refrsh and recordBetweenUpAndDown write stationstatus,
     * drawTopLine and drawBottomLine straight into these elements, so the caller's objects change
     * too.
     */
    private List<ChangesStation.OperationschedulevoBean.SchedulerouteviasBean> list;
    /**
     * Index of the current status-1 station, -1 until one is reported; setData, judgeStatu and
     * refrsh assign it, and refrsh uses it to demote the earlier choice when another station is
     * picked.
     */
    private int selectedPosition = -1;
    private SpecialBusClick specialBusClick;

    public SpecialBusSiteDownAdapter(Context c, SpecialBusSiteDownAdapter.SpecialBusClick click) {
        this.context = c;
        specialBusClick = click;
    }

    private String departname;
    private String reachname;

    /**
     * clickDownPoint(true, i) fires whenever station i is bound or chosen as the status-1 station,
     * clickDownPoint(false, i) when it leaves that status, and cancelDownSite after the rider
     * deselects the current choice.
     */
    public interface SpecialBusClick {

        void cancelDownSite();

        void clickDownPoint(boolean isClick, int position);

    }

    /**
     * l must not be null, since its size is read first. Each status-1 station is reported in index
     * order: statuses [2,1,2,1] report index 1 then 3 and leave selectedPosition at 3. With no
     * listener nothing is reported and selectedPosition is unchanged.
     */
    public void setData(List<ChangesStation.OperationschedulevoBean.SchedulerouteviasBean> l) {
        this.list = l;

        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).stationstatus == 1) {
                if (specialBusClick != null) {
                    specialBusClick.clickDownPoint(true, i);
                    selectedPosition = i;
                }
            }
        }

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
    public SpecialBusSiteDownAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Both adapters inflate this same row layout and look up the same view ids in it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_bus_site_up, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {

        ChangesStation.OperationschedulevoBean.SchedulerouteviasBean scheduleroutevia = list.get(i);
        // The lambda captures the bound position i; when a listener is set, refrsh ends in
        // notifyDataSetChanged, so every row is rebound with a listener for its current position.
        myViewHolder.itemView.setOnClickListener(v -> handleItemClick(SpecialBusSiteDownAdapter.this, myViewHolder, i));
        myViewHolder.tv_time.setText(scheduleroutevia.departtimeval);
        if (StringUtils.isEmpty(scheduleroutevia.stationnameextend)) {
            myViewHolder.tv_name_extend.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_name_extend.setVisibility(View.VISIBLE);
            myViewHolder.tv_name_extend.setText("（" + scheduleroutevia.stationnameextend + "）");
        }
        if (!StringUtils.isEmpty(scheduleroutevia.stationlabel)) {
            String text = scheduleroutevia.stationlabel;
            myViewHolder.tv_stationlabel.setVisibility(View.VISIBLE);
            myViewHolder.tv_stationlabel.setText(text);
        } else {
            myViewHolder.tv_stationlabel.setVisibility(View.GONE);
        }

        myViewHolder.tv_name.setText(scheduleroutevia.stationname);
        myViewHolder.tv_detail.setText(scheduleroutevia.stationaddress);

        // The first row hides its upper connector and the last row its lower one; INVISIBLE still
        // reserves the space.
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
        //划线
        recordBetweenUpAndDown();

        //根据站点状态设置样式，再画线
        judgeStatu(myViewHolder, i);
        // Must follow judgeStatu: pickupflagStatus paints connectors gray, and drawLine then
        // repaints them blue or gray from the flags recordBetweenUpAndDown just computed over the
        // whole list.
        drawLine(myViewHolder, i);
    }

    /*
    * 画线
    * */
    private void drawLine(MyViewHolder myViewHolder, int i) {
        if (list.get(i).drawTopLine) {
            myViewHolder.top_line.setBackground(context.getDrawable(R.color.blue));
        } else {
            myViewHolder.top_line.setBackground(context.getDrawable(R.color.gray));
        }
        if (list.get(i).drawBottomLine) {
            myViewHolder.bottom_line.setBackground(context.getDrawable(R.color.blue));
        } else {
            myViewHolder.bottom_line.setBackground(context.getDrawable(R.color.gray));
        }
    }

    /*
    * 判断哪些点需要画线
    * */
    private void recordBetweenUpAndDown() {
        //先当前的上下车地记录
        int upPostion = -1;
        // The last index with status 0 becomes the start of the segment and the last with status 1
        // its end; -1 means no such station.
        int downPostion = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).stationstatus == 0) {
                upPostion = i;
            }
            if (1 == list.get(i).stationstatus) {
                downPostion = i;
            }
        }
        // Example: statuses [3,0,2,2,1,3] give start 1 and end 4, so row 0 gets no blue, row 1
        // only its lower half, rows 2 and 3 both halves, row 4 only its upper half and row 5 none.
        // If either end is missing every flag is cleared. If the end comes before the start, only
        // those two rows keep a half line, because no j satisfies the range test.
        for (int j = 0; j < list.size(); j++) {
            if (upPostion > -1 && downPostion > -1) {
                if (j == upPostion) {
                    list.get(j).drawTopLine = false;
                    list.get(j).drawBottomLine = true;
                } else if (j == downPostion) {
                    list.get(j).drawTopLine = true;
                    list.get(j).drawBottomLine = false;
                } else if (j >= upPostion && j <= downPostion) {
                    list.get(j).drawBottomLine = true;
                    list.get(j).drawTopLine = true;
                } else {
                    list.get(j).drawBottomLine = false;
                    list.get(j).drawTopLine = false;
                }

            } else {
                list.get(j).drawBottomLine = false;
                list.get(j).drawTopLine = false;
            }
        }
    }


    /*
    * 根据站点状态设置图标、颜色和字体
    * */
    private void judgeStatu(MyViewHolder myViewHolder, int i) {

        // Status picks the style: 0 and 1 share the selected flag icons, a 14 dp oval_blue_shape
        // and one colour id for all texts in bold; 2 uses plain flag icons, a 9 dp
        // specialbus_grayandblue_circle, one colour for time and another for name and address,
        // bold; 3 uses the gray icons, a 9 dp dot, one colour throughout and normal weight. Any
        // other status leaves the row's earlier styling as it was.
        int stationstatus = 0;

        stationstatus = list.get(i).stationstatus;
        int pickupflag = list.get(i).pickupflag;
        switch (stationstatus) {
            case 0:
                pickupflagStatus(myViewHolder, pickupflag, ContextCompat.getDrawable(context, R.drawable.pathway_join_selected),
                        ContextCompat.getDrawable(context, R.drawable.pathway_send_selected),
                        14, ContextCompat.getDrawable(context, R.drawable.oval_blue_shape),
                        ContextCompat.getColor(context, 2131099721),
                        ContextCompat.getColor(context, 2131099721),
                        ContextCompat.getColor(context, 2131099721), stationstatus, Typeface.defaultFromStyle(Typeface.BOLD));

                break;
            // Runs on every bind of a status-1 row, so the listener hears clickDownPoint(true, i)
            // again each time that row is rebound, and selectedPosition follows it.
            case 1://选中
                if (specialBusClick != null) {
                    specialBusClick.clickDownPoint(true, i);
                    selectedPosition = i;
                }
                pickupflagStatus(myViewHolder, pickupflag, ContextCompat.getDrawable(context, R.drawable.pathway_join_selected),
                        ContextCompat.getDrawable(context, R.drawable.pathway_send_selected), 14,
                        ContextCompat.getDrawable(context, R.drawable.oval_blue_shape),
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
            case 3://未开始
                pickupflagStatus(myViewHolder, pickupflag, ContextCompat.getDrawable(context, R.drawable.pathway_join_gray),
                        ContextCompat.getDrawable(context, R.drawable.pathway_send_gray),
                        9, ContextCompat.getDrawable(context, R.drawable.pathway_common_gray),
                        ContextCompat.getColor(context, 2131099888),
                        ContextCompat.getColor(context, 2131099888),
                        ContextCompat.getColor(context, 2131099888), stationstatus, Typeface.defaultFromStyle(Typeface.NORMAL));

                break;
        }
    }


    /**
     * Looks up the row's views once per inflated row so binding does not repeat findViewById.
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
            tv_name_extend = itemView.findViewById(R.id.tv_name_extend);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_stationlabel = itemView.findViewById(R.id.tv_stationlabel);
            tv_name = itemView.findViewById(R.id.tv_name);
            top_line = itemView.findViewById(R.id.top_line);
            bottom_line = itemView.findViewById(R.id.bottom_line);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            iv_dot = itemView.findViewById(R.id.iv_dot);
            iv_status = itemView.findViewById(R.id.iv_status);

        }
    }

    /*
    * 按首末站标记和站点状态设置圆点、颜色、字体和状态图标
    * */
    private void pickupflagStatus(MyViewHolder myViewHolder,
                                  int pickupflag, Drawable startFlag, Drawable endFlag, int normalSite, Drawable normalDraw,
                                  int timeColor,
                                  int siteColor, int siteDetailColor, int i, Typeface bold) {
        // pickupflag 1 and 2 show startFlag or endFlag at a fixed 16 dp and gray only the
        // connector on their inner side; any other value shows normalDraw at normalSite dp with
        // both connectors gray.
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

        // i is the station status from judgeStatu, not the row position: 0 shows specialline_up, 1
        // specialline_down, 2 specialline_default, and any other value hides the icon while
        // keeping its space.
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

    /*
    * 更新当前的选中点
    * */
    private void refrsh(MyViewHolder myViewHolder, int i) {
        // Without a listener a click does nothing, not even a redraw.
        if (specialBusClick != null) {
            // Picking a status-2 station: an earlier choice still at status 1 goes back to 2 with
            // clickDownPoint(false, old), then the clicked row becomes 1. Example:
            // selectedPosition 2 and a click on row 5 report (false, 2), then (true, 5) from
            // judgeStatu and (true, 5) again, set selectedPosition to 5 and move the segment's end
            // to row 5.
            if (list.get(i).stationstatus == 2) {//取消 下车点
                if (selectedPosition > -1 && selectedPosition < list.size()) {
                    if (list.get(selectedPosition).stationstatus == 1) {
                        list.get(selectedPosition).stationstatus = 2;
                        specialBusClick.clickDownPoint(false, selectedPosition);
                    }
                }
                list.get(i).stationstatus = 1;
                judgeStatu(myViewHolder, i);
                specialBusClick.clickDownPoint(true, i);
                selectedPosition = i;
                recordBetweenUpAndDown();
            } else if (list.get(i).stationstatus == 1) {// 选中 下车点

                // Clicking the current choice sets it to 2, reports clickDownPoint(false, i) then
                // cancelDownSite, and clears every line flag. selectedPosition keeps i; the next
                // pick only demotes that row if it is still status 1.
                list.get(i).stationstatus = 2;
                judgeStatu(myViewHolder, i);
                specialBusClick.clickDownPoint(false, i);
                specialBusClick.cancelDownSite();
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).drawTopLine = false;
                    list.get(j).drawBottomLine = false;
                }

            }

            // Rebinds every row, rerunning recordBetweenUpAndDown and drawLine; clicks on status 0
            // or 3 rows reach only this redraw.
            notifyDataSetChanged();
        }

    }

    /*
    * 画点
    * */
    private void setUpAndDownIcon(MyViewHolder myViewHolder) {
        // Gives the dot the same 14 dp oval_blue_shape that judgeStatu uses for ordinary status 0
        // and 1 stations.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 14), CommonUtils.dpToPxInt(context, 14));//定义控件的长度和宽度
        myViewHolder.iv_dot.setLayoutParams(lp);//应用属性
        myViewHolder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.oval_blue_shape));
    }

    /*
    * 点击事件刷新当前的点
    * */
    static void handleItemClick(SpecialBusSiteDownAdapter adapter, SpecialBusSiteDownAdapter.MyViewHolder holder, int position) {
        // Static entry for the row click lambda; it only forwards to refrsh.
        adapter.refrsh(holder, position);
    }
}
