/*
 * Renders a schedule's stops as a vertical route list. Each row has a time, a station name, an
 * optional bracketed extension, a dot icon, and top and bottom connector lines. The caller
 * supplies the stops through setSchedulerouteviaLists and optional depart and reach names through
 * the constructor. getView picks the icon, its size, line colors, typeface and text colors from
 * isgray, pickupflag, the row position, and whether the station name equals departname or
 * reachname. Non-gray stops with neither pickup flag fall through to setReachView and
 * setCommonView.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.PathWay;

import java.util.HashMap;
import java.util.List;

/**
 * 包车班次的查询列表里面的小列表
 */


public class SpecialBusScheduleLineAdapter extends BaseAdapter {
    /**
     * Holds a row's child views in the row's tag, so a cached row never needs findViewById again.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_name_extend;
        TextView tv_time;
        TextView tv_distance_hint;
        View top_line;
        View bottom_line;
        ImageView iv_dot;
    }

    /**
     * Stays null until setSchedulerouteviaLists is called; getCount reports 0 while it is null.
     */
    private List<PathWay.OperationschedulevoBean.SchedulerouteviasBean> schedulerouteviaLists;
    /**
     * Defaults to an empty string, so the equals calls below never run on null. While it is empty,
     * the first position stands in for the departure stop.
     */
    private String departname = "";
    /**
     * Works like departname, but for arrival: while it is empty, the last position is treated as
     * the arrival stop.
     */
    private String reachname = "";
    private Context context;
    /**
     * Maps each position to the row inflated for it. The map is never cleared, so a position keeps
     * the same View object for the adapter's whole lifetime.
     */
    private HashMap<Integer, View> lamp = new HashMap<>();
    String flow = "";
    /**
     * When true, the time column is hidden on every row.
     */
    private boolean isWaterShifts = false;

    /**
     * With this constructor both names stay empty, so departure and arrival are chosen purely by
     * position.
     */
    public SpecialBusScheduleLineAdapter(Context context) {
        this.context = context;
    }

    public SpecialBusScheduleLineAdapter(Context context, String departname, String reachname) {
        this.context = context;
        this.departname = departname;
        this.reachname = reachname;
    }

    @Override
    public int getCount() {
        // Reporting 0 for a null list keeps the ListView from calling getView or getItem before
        // data arrives.
        return schedulerouteviaLists == null ? 0 : schedulerouteviaLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Relies on the list being set and the position being in range, which getCount ensures for
        // positions the ListView requests.
        return schedulerouteviaLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Rows are cached by position and convertView is ignored. The first call for a position
        // inflates a row and tags it with its holder; later calls restyle that same row. Any
        // property a branch below does not set keeps whatever the previous bind of that position
        // left.
        if (lamp.get(position) == null) {
            view = View.inflate(context, R.layout.item_scheduleline_specialbus, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_name_extend = (TextView) view.findViewById(R.id.tv_name_extend);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.top_line = view.findViewById(R.id.top_line);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            holder.tv_distance_hint = (TextView) view.findViewById(R.id.tv_distance_hint);
            view.setTag(holder);
            // Storing the row here makes every later call for this position take the else branch.
            lamp.put(position, view);
        } else {
            view = lamp.get(position);
            holder = (ViewHolder) view.getTag();
        }

        //本次班次停靠里面处理isWaterShifts
        if(isWaterShifts){
            holder.tv_time.setVisibility(View.GONE);
        }else{
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(schedulerouteviaLists.get(position).departtimeval);
        }

        // A non-empty extension is wrapped in parentheses; for example, "East Gate" is shown as
        // "(East Gate)".
        if (StringUtils.isEmpty(schedulerouteviaLists.get(position).stationnameextend)) {
            holder.tv_name_extend.setVisibility(View.GONE);
        } else {
            holder.tv_name_extend.setVisibility(View.VISIBLE);
            holder.tv_name_extend.setText("(" + schedulerouteviaLists.get(position).stationnameextend + ")");
        }

        holder.tv_name.setText(StringUtils.nullToEmpty(schedulerouteviaLists.get(position).stationname));

        // The first row hides its top line and the last row hides its bottom line, so the
        // connector does not run past the ends. INVISIBLE keeps the space so the dots stay
        // aligned. With a single stop, both ends apply to the same row.
        if (position == 0) {
            holder.top_line.setVisibility(View.INVISIBLE);
            // This end-row name color only survives on gray rows. Every non-gray branch below sets
            // tv_name's color again.
            holder.tv_name.setTextColor(ContextCompat.getColor(context, 2131099712));
        } else {
            holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
            holder.top_line.setVisibility(View.VISIBLE);
        }
        // This check runs after the position-0 check, so on the last row its color wins over the
        // app_item_darky set just above.
        if (position == schedulerouteviaLists.size() - 1) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(ContextCompat.getColor(context, 2131099712));
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
        }

        // Only the visibility of the hint is toggled here; its text is not set in this adapter.
        if (StringUtils.isNotEmpty(schedulerouteviaLists.get(position).stationlabel)) {
            holder.tv_distance_hint.setVisibility(View.VISIBLE);
        } else {
            holder.tv_distance_hint.setVisibility(View.GONE);
        }

        // These two fields decide which styling branch runs. pickupflag 1 and 2 each get their own
        // icons; any other value is treated as an ordinary stop.
        int isgray = schedulerouteviaLists.get(position).isgray;
        int pickupflag = schedulerouteviaLists.get(position).pickupflag;

        // The gray branch changes only the icon and the line colors; it never changes the typeface
        // or text colors.
        if (isgray == 1) {
            //灰色
            if (pickupflag != 1) {
                //上车点，终点站，经停点
                if (pickupflag != 2) {
                    // A gray stop with neither pickup flag gets a small 9 dp square icon, and both
                    // of its lines turn gray.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 9), CommonUtils.dpToPxInt(context, 9));
                    holder.iv_dot.setLayoutParams(params);
                    holder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.da17_specailbus_ic_via));
                    holder.top_line.setBackground(context.getDrawable(R.color.gray));
                    holder.bottom_line.setBackground(context.getDrawable(R.color.gray));
                } else {
                    // A gray drop-off stop gets the 16 dp unchecked end icon. Its bottom line
                    // turns gray only when it is the last row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 16), CommonUtils.dpToPxInt(context, 16));
                    holder.iv_dot.setLayoutParams(params);
                    holder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.da17_specialbus_ic_end_uncheck));
                    if (position == schedulerouteviaLists.size() - 1) {
                        holder.bottom_line.setBackground(context.getDrawable(R.color.gray));
                    }
                }
            } else {
                //起点站，需要改图标
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 16), CommonUtils.dpToPxInt(context, 16));
                // A gray pickup stop gets the 16 dp unchecked depart icon. Its top line turns gray
                // only on the first row.
                holder.iv_dot.setLayoutParams(params);
                holder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.da17_specialbus_ic_depart_uncheck));
                if (position == 0) {
                    holder.top_line.setBackground(context.getDrawable(R.color.gray));
                }
            }
        } else {
            //蓝色，黑色
            if (pickupflag == 1) {
                //如果是起点站
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 16), CommonUtils.dpToPxInt(context, 16));
                holder.iv_dot.setLayoutParams(params);
                // The pickup stop whose name equals departname is highlighted: it gets the checked
                // icon, a blue bottom line, bold text, and color 2131099802 on the name. Its top
                // line color is left untouched. Any other pickup stop gets both lines blue and
                // plain text.
                if (departname.equals(schedulerouteviaLists.get(position).stationname)) {
                    holder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.da17_specailbus_ic_depart_check));
                    holder.bottom_line.setBackground(context.getDrawable(R.color.blue));

                    holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.tv_name_extend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    holder.tv_name.setTextColor(ContextCompat.getColor(context, 2131099802));
                    holder.tv_name_extend.setTextColor(ContextCompat.getColor(context, 2131099802));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.app_btn_blue_px));
                } else {
                    holder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.da17_specialbus_ic_depart_uncheck));
                    holder.top_line.setBackground(context.getDrawable(R.color.blue));
                    holder.bottom_line.setBackground(context.getDrawable(R.color.blue));

                    holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.tv_name_extend.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                    holder.tv_name_extend.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                }
            } else if (pickupflag == 2) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 16), CommonUtils.dpToPxInt(context, 16));
                holder.iv_dot.setLayoutParams(params);

                // This mirrors the pickup case, but compares against reachname. The matched
                // drop-off stop colors only its top line blue.
                if (reachname.equals(schedulerouteviaLists.get(position).stationname)) {
                    holder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.da17_specialbus_ic_end_check));
                    holder.top_line.setBackground(context.getDrawable(R.color.blue));

                    holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.tv_name_extend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    holder.tv_name.setTextColor(ContextCompat.getColor(context, 2131099802));
                    holder.tv_name_extend.setTextColor(ContextCompat.getColor(context, 2131099802));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.app_btn_blue_px));

                } else {
                    //终点站
                    holder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.da17_specialbus_ic_end_uncheck));
                    holder.top_line.setBackground(context.getDrawable(R.color.blue));
                    holder.bottom_line.setBackground(context.getDrawable(R.color.blue));

                    holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.tv_name_extend.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                    holder.tv_name_extend.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                }
            } else {

                // For ordinary stops, the departure is the first position when departname is
                // empty; otherwise it is the stop whose name matches. Every other ordinary stop
                // goes to setReachView.
                if (StringUtils.isEmpty(departname)) {
                    if (position == 0) {
                        //起点站
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 14), CommonUtils.dpToPxInt(context, 14));
                        holder.iv_dot.setLayoutParams(params);
                        // The departure uses the 14 dp start icon and a blue bottom line only,
                        // since nothing comes before it.
                        holder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.da17_specialbus_ic_start));
                        holder.bottom_line.setBackground(context.getDrawable(R.color.blue));

                        holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        holder.tv_name_extend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        holder.tv_name.setTextColor(ContextCompat.getColor(context, 2131099802));
                        holder.tv_name_extend.setTextColor(ContextCompat.getColor(context, 2131099802));
                        holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.app_btn_blue_px));
                    } else {
                        //处理到达的状态
                        holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        holder.tv_name_extend.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                        holder.tv_name_extend.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                        holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));

                        setReachView(holder, position);
                    }
                } else {
                    if (departname.equals(schedulerouteviaLists.get(position).stationname)) {
                        //出发地站
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 14), CommonUtils.dpToPxInt(context, 14));
                        holder.iv_dot.setLayoutParams(params);
                        holder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.da17_specialbus_ic_start));
                        holder.bottom_line.setBackground(context.getDrawable(R.color.blue));

                        holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        holder.tv_name_extend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        holder.tv_name.setTextColor(ContextCompat.getColor(context, 2131099802));
                        holder.tv_name_extend.setTextColor(ContextCompat.getColor(context, 2131099802));
                        holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.app_btn_blue_px));
                    } else {
                        //处理到达的状态
                        holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        holder.tv_name_extend.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                        holder.tv_name_extend.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                        holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));

                        setReachView(holder, position);
                    }
                }
            }
            // These two neighbour checks must run after the branches above, because they override
            // the blue lines those branches set. For example, with stops gray, blue, gray, the
            // middle row ends up with both lines gray. The checks only run for non-gray rows.
            if (position > 0 && schedulerouteviaLists.get(position - 1).isgray == 1) {
                holder.top_line.setBackground(context.getDrawable(R.color.gray));
            }

            // The bounds test keeps get(position + 1) inside the list on the last row.
            if (position < schedulerouteviaLists.size() - 1 && schedulerouteviaLists.get(position + 1).isgray == 1) {
                holder.bottom_line.setBackground(context.getDrawable(R.color.gray));
            }


        }

        return view;
    }

    /**
     * Mirrors the departure rule for arrival. When reachname is empty, the last position is the
     * arrival; otherwise it is the stop whose name matches. The arrival gets the 14 dp start
     * drawable, a blue top line, bold text, and highlight colors. Every other stop gets plain text
     * and the common stop look.
     */
    private void setReachView(ViewHolder holder, int position) {
        //处理到达的状态
        if (StringUtils.isEmpty(reachname)) {
            if (position == schedulerouteviaLists.size() - 1) {
                //终点站
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 14), CommonUtils.dpToPxInt(context, 14));
                holder.iv_dot.setLayoutParams(params);
                // The arrival uses the same start drawable as the departure row in getView.
                holder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.da17_specialbus_ic_start));
                holder.top_line.setBackground(context.getDrawable(R.color.blue));

                holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tv_name_extend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                holder.tv_name.setTextColor(ContextCompat.getColor(context, 2131099802));
                holder.tv_name_extend.setTextColor(ContextCompat.getColor(context, 2131099802));
                holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.app_btn_blue_px));
            } else {
                holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.tv_name_extend.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                holder.tv_name_extend.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                setCommonView(holder);
            }

        } else {
            // The comparison is exact string equality on stationname, so a stop whose name differs
            // only in spacing or case is not treated as the arrival.
            if (reachname.equals(schedulerouteviaLists.get(position).stationname)) {
                //终点站
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 14), CommonUtils.dpToPxInt(context, 14));
                holder.iv_dot.setLayoutParams(params);
                holder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.da17_specialbus_ic_start));
                holder.top_line.setBackground(context.getDrawable(R.color.blue));

                holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tv_name_extend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                holder.tv_name.setTextColor(ContextCompat.getColor(context, 2131099802));
                holder.tv_name_extend.setTextColor(ContextCompat.getColor(context, 2131099802));
                holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.app_btn_blue_px));
            } else {
                holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.tv_name_extend.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                holder.tv_name_extend.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.app_item_darky));
                setCommonView(holder);
            }
        }
    }

    /**
     * 通用规则，可以在一些地方进行复用
     */
    private void setCommonView(ViewHolder holder) {
        // Draws an ordinary stop: a 9 dp stop icon with both lines blue. Callers can still turn
        // either line gray afterwards through the neighbour checks in getView.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 9), CommonUtils.dpToPxInt(context, 9));
        holder.iv_dot.setLayoutParams(params);
        holder.iv_dot.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.da17_specailbus_ic_stop));
        holder.top_line.setBackground(context.getDrawable(R.color.blue));
        holder.bottom_line.setBackground(context.getDrawable(R.color.blue));
    }

    public void setSchedulerouteviaLists(List<PathWay.OperationschedulevoBean.SchedulerouteviasBean> schedulerouteviaLists) {
        // Only the reference is stored here, with no refresh. The caller must call
        // notifyDataSetChanged for the list to redraw. Rows cached in lamp are reused for the same
        // positions with the new data.
        this.schedulerouteviaLists = schedulerouteviaLists;
    }

    public void setFlow(String flow) {
        // Stores the value and redraws all visible rows.
        this.flow = flow;
        notifyDataSetChanged();
    }

    //设置是否是流水班
    public void setWaterShifts(boolean isWaterShifts) {
        // No refresh happens here, so the change only shows on the next getView call, for example
        // after notifyDataSetChanged.
        this.isWaterShifts = isWaterShifts;
    }
}
