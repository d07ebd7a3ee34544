/*
 * Binds a list of bus schedules in two row layouts, view types 1 and 2, and handles taps on a few
 * child views inside each row. For each row, convert skips null items and passes the rest to
 * scheduleInfo. scheduleInfo fills in the price, stations, times and labels, then ends by calling
 * canSale or canNotSale, chosen by item.canSell(). Those two methods then override colours, icons,
 * transparency and enabled states. The child-click listener set up in the constructor reads the
 * text and tag that scheduleInfo left on the route-label view, and reads the fields of the tapped
 * item.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DisplayUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.ScheduleOperation;
import cn.ralledor.phone.coach.ticket.view.FlagView;
import cn.ralledor.phone.specialline.ticket.ui.SpecialBusScheduleLineActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.noober.background.view.BLTextView;

import app.feature.WebNavigator;

import app.config.ApiEndpoints;

import java.util.List;

import app.text.AlphaTouchListener;

/**
 * 汽车票的车次列表展示
 */
public class CoachScheduleListAdapter extends BaseMultiItemQuickAdapter<ScheduleOperation, BaseViewHolder> {

    /**
     * Length limit for a station name: a name shorter than this is shown at 15sp and a longer one
     * at 12sp. For example, a 9-character name gets 15sp and a 10-character name gets 12sp.
     */
    private static final int FIXATION_TEXT_NUM = 10;
    private Activity mContext;
    /**
     * One shared instance is attached only to the rows that can be sold. Unsold rows get null
     * instead, so a recycled view does not keep the touch effect from an earlier item.
     */
    private AlphaTouchListener alphaTouchListener = new AlphaTouchListener();

    public CoachScheduleListAdapter(Activity context, List<ScheduleOperation> scheduleOperationList) {
        super(scheduleOperationList);
        mContext = context;
        // The getItemViewType checks later in this class compare against these numbers, so type 2
        // always means the layout with the service line and route views.
        addItemType(1, R.layout.item_coach_schedulelist);

        addItemType(2, R.layout.item_coach_schedule_service_list);

        // Only taps on these four ids reach the listener below; taps on any other view in the row
        // are not dispatched.
        addChildClickViewIds(R.id.iv_see_car_location, R.id.iv_scheduletip_flag, R.id.tv_see_se_line, R.id.tv_tv_scheduleroutevias_flag);

        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
                ScheduleOperation item = getItem(position);
                switch (view.getId()) {
                    case R.id.iv_see_car_location:
                        // Only this branch checks for a null item before reading its fields.
                        if (item == null) {
                            break;
                        }
                        //车辆位置点击事件
                        new WebNavigator(mContext)
                                .setUrl(ApiEndpoints.baseUrl + "/public/www/specialline/order/specialline-carposition.html")
                                .addParam("scheduleid", item.scheduleid)
                                .setTitleStyle("0")
                                .setTitle("车辆位置")
                                .open();
                        break;
                    case R.id.tv_tv_scheduleroutevias_flag:
                        String title = null;
                        String tag = null;
                        try {
                            // The tag holds the labeldefinition that scheduleInfo stored on this
                            // view. If either cast fails, the exception is caught and the variable
                            // stays null.
                            tag = (String) view.getTag();
                            title = ((TextView) view).getText().toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // When the label has no definition there is nothing to show, so the tap
                        // does nothing.
                        if (StringUtils.isEmpty(tag)) {
                            return;
                        }
                        new PopWindow.a_2(mContext)
                                .m(PopWindow.PopWindowStyle.PopAlert)
                                .n(title)
                                .j(tag)
                                .h(true)
                                .a(new PopItemAction("确定", PopItemAction.PopItemStyle.Cancel))
                                .p();
                        break;
                    case R.id.iv_scheduletip_flag:
                        new PopWindow.a_2(mContext)
                                .m(PopWindow.PopWindowStyle.PopAlert)
                                .n("温馨提示")
                                .j("耗时仅供参考，受天气、运行路线以及路况等影响，以实际运行时间为准")
                                .h(true)
                                .a(new PopItemAction("确定", PopItemAction.PopItemStyle.Cancel))
                                .p();
                        break;
                    case R.id.tv_see_se_line:
                        //专线车次点击事件
                        Intent intent = new Intent(mContext, SpecialBusScheduleLineActivity.class);
                        intent.putExtra("caller", "coachList");
                        intent.putExtra("departname", item.busshortname);
                        intent.putExtra("reachname", item.stationname);
                        intent.putExtra("orgcode", item.orgcode);
                        intent.putExtra("routecode", item.routecode);
                        intent.putExtra("schedulecode", item.schedulecode);
                        intent.putExtra("departdate", item.departdate);
                        intent.putExtra("businesscode", item.businesscode);
                        // Only line schedules send their first departure time. These are the same
                        // rows whose first and last times scheduleInfo shows.
                        if ("1".equals(item.islineschedule)) {
                            intent.putExtra("headdeparttime", item.starttimeval);
                        }
                        mContext.startActivity(intent);
                        // Applies the custom slide animation to the activity start that was just
                        // requested.
                        mContext.overridePendingTransition(R.anim.push_in_dir, R.anim.push_out_dir);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 不可售卖的数据设置
     */
    private void canNotSale(@NonNull BaseViewHolder holder, ScheduleOperation item) {
        // Starts from the grey circles and then swaps in car icons according to pickupflag. Values
        // 1 and 3 change the start icon, 2 and 3 change the end icon, so 3 changes both and any
        // other value changes neither.
        holder.setImageResource(R.id.iv_s_circle, R.drawable.ic_circle_not_sale);
        holder.setImageResource(R.id.iv_e_circle, R.drawable.ic_circle_not_sale);
        switch (item.pickupflag) {
            case 1:
            case 3:
                holder.setImageResource(R.id.iv_s_circle, R.drawable.ic_car_begin_gray);
                break;
            default:
                break;
        }

        switch (item.pickupflag) {
            case 2:
            case 3:
                holder.setImageResource(R.id.iv_e_circle, R.drawable.ic_car_end_gray);
                break;
            default:
                break;
        }
        //剩余票未知
        holder.setText(R.id.tv_ticket_remain, StringUtils.nullToEmpty(item.iscansellval));
        //隐藏优惠标识
        holder.setGone(R.id.tv_discount_flag, true);
        //字体为灰色
        holder.setTextColor(R.id.tv_price_unit, ColorUtil.getColorSafe(mContext, R.color.color_cccccc));
        holder.setTextColor(R.id.tv_price, ColorUtil.getColorSafe(mContext, R.color.color_cccccc));
        holder.setTextColor(R.id.tvXSymbol, ColorUtil.getColorSafe(mContext, R.color.color_cccccc));
        holder.setTextColor(R.id.tv_operation_zero, ColorUtil.getColorSafe(mContext, R.color.color_cccccc));
        holder.setTextColor(R.id.tv_s_time, ColorUtil.getColorSafe(mContext, R.color.color_cccccc));
        holder.setTextColor(R.id.tv_e_time, ColorUtil.getColorSafe(mContext, R.color.color_cccccc));
        holder.setTextColor(R.id.tv_start_station_name, ColorUtil.getColorSafe(mContext, R.color.color_cccccc));
        holder.setTextColor(R.id.tv_end_station_name, ColorUtil.getColorSafe(mContext, R.color.color_cccccc));
        // Only type-2 rows have the line and route views, so they are disabled and greyed out only
        // for that type.
        if (2 == holder.getItemViewType()) {
            holder.setEnabled(R.id.tv_see_se_line, false);
            holder.setEnabled(R.id.tv_tv_scheduleroutevias_flag, false);
            holder.setTextColor(R.id.tv_tv_scheduleroutevias_flag, ColorUtil.getColorSafe(mContext, R.color.color_cccccc));
        }
        //车次区域半透明
        holder.getView(R.id.root_layout_bg).setAlpha(0.5f);
        //耗时提示图标不可点击
        holder.setEnabled(R.id.iv_scheduletip_flag, false);
        if (2 == holder.getItemViewType()) {
            // Type-2 unsold rows never show the service-line strip.
            holder.setGone(R.id.ll_service_line, true);
        }
    }

    /**
     * 可售卖的数据设置
     */
    private void canSale(@NonNull BaseViewHolder holder, ScheduleOperation item) {
        // Uses the same icon-selection rule as canNotSale, with the coloured drawables instead of
        // the grey ones.
        holder.setImageResource(R.id.iv_s_circle, R.drawable.ic_circle_can_sale);
        holder.setImageResource(R.id.iv_e_circle, R.drawable.ic_circle_can_sale_end);

        switch (item.pickupflag) {
            case 1:
            case 3:
                holder.setImageResource(R.id.iv_s_circle, R.drawable.ic_car_begin);
                break;
            default:
                break;
        }

        switch (item.pickupflag) {
            case 2:
            case 3:
                holder.setImageResource(R.id.iv_e_circle, R.drawable.ic_car_end);
                break;
            default:
                break;
        }

        //剩余票--预售的数据显示
        if ("1".equals(item.isbook)) {
            holder.setText(R.id.tv_ticket_remain, StringUtils.nullToEmpty(item.bookstr));
        } else {
            holder.setText(R.id.tv_ticket_remain, StringUtils.nullToEmpty(item.residualnumberval));
        }
        //字体为黑色
        holder.setTextColor(R.id.tv_price_unit, ColorUtil.getColorSafe(mContext, R.color.text_222222));
        holder.setTextColor(R.id.tv_price, ColorUtil.getColorSafe(mContext, R.color.text_222222));
        holder.setTextColor(R.id.tvXSymbol, ColorUtil.getColorSafe(mContext, R.color.text_222222));
        holder.setTextColor(R.id.tv_operation_zero, ColorUtil.getColorSafe(mContext, R.color.text_666666));
        holder.setTextColor(R.id.tv_s_time, ColorUtil.getColorSafe(mContext, R.color.text_666666));
        holder.setTextColor(R.id.tv_e_time, ColorUtil.getColorSafe(mContext, R.color.text_666666));
        holder.setTextColor(R.id.tv_start_station_name, ColorUtil.getColorSafe(mContext, R.color.text_666666));
        holder.setTextColor(R.id.tv_end_station_name, ColorUtil.getColorSafe(mContext, R.color.text_666666));
        if (2 == holder.getItemViewType()) {
            holder.setEnabled(R.id.tv_see_se_line, true);
            holder.setEnabled(R.id.tv_tv_scheduleroutevias_flag, true);
            holder.setTextColor(R.id.tv_tv_scheduleroutevias_flag, ColorUtil.getColorSafe(mContext, R.color.themeColor));
            // The service-line strip appears only when the schedule has a tip, and the
            // car-location icon inside it appears only when vehicleLocation is "1".
            if (StringUtils.isNotEmpty(item.scheduletip) && item.canSell()) {
                holder.setGone(R.id.ll_service_line, false);
                holder.setText(R.id.tv_scheduletip_flag, item.scheduletip);
                holder.setGone(R.id.iv_see_car_location, !StringUtils.isEqual("1", item.vehicleLocation));
            } else {
                holder.setGone(R.id.ll_service_line, true);
            }

        }

        //车次区域不透明
        holder.getView(R.id.root_layout_bg).setAlpha(1);
        //耗时提示图标可点击
        holder.setEnabled(R.id.iv_scheduletip_flag, true);
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        DisplayUtils.getDisplay(mContext).getMetrics(dm);
        return dm.widthPixels;
    }

    private void scheduleInfo(@NonNull BaseViewHolder holder, ScheduleOperation item) {
        // Computed once here. The same value decides the touch feedback, whether the label flags
        // can be clicked, the remaining-ticket colour, and whether canSale or canNotSale runs at
        // the end.
        boolean CanSell = item.canSell();
        //车次区域是否可以点击态
        holder.getView(R.id.root_layout_bg).setOnTouchListener(CanSell ? alphaTouchListener : null);

        if ("5".equals(item.schedulediscounttype)) {
            holder.getView(R.id.tv_discount_flag).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_discount_flag).setVisibility(View.GONE);
        }

        // The starting price is shown only when isshowqi is "1" and lowprice is non-empty, and
        // only then is tvXSymbol shown beside it. In every other case the discounted price is
        // shown without the symbol.
        if ("1".equals(item.isshowqi) && StringUtils.isNotEmpty(item.lowprice)) {
            //显示“起”,显示起步价
            holder.setText(R.id.tv_price, item.lowprice);
            holder.setGone(R.id.tvXSymbol, false);
        } else {
            holder.setText(R.id.tv_price, item.getDiscountprice());
            holder.setGone(R.id.tvXSymbol, true);
        }

        holder.setText(R.id.tv_start_station_name, item.busshortname);
        holder.setText(R.id.tv_end_station_name, item.stationname);

        //站名过长时缩小字号
        if (StringUtils.isNotEmpty(item.busshortname)) {
            if (item.busshortname.length() < FIXATION_TEXT_NUM) setTextSize(holder, R.id.tv_start_station_name, 15);
            else {
                setTextSize(holder, R.id.tv_start_station_name, 12);
            }
        }
        if (StringUtils.isNotEmpty(item.stationname)) {
            if (item.stationname.length() < FIXATION_TEXT_NUM) setTextSize(holder, R.id.tv_end_station_name, 15);
            else {
                setTextSize(holder, R.id.tv_end_station_name, 12);
            }
        }

        // When there is no running time, both the duration text and its tip icon are hidden, so
        // there is no tip to tap.
        if (StringUtils.isEmpty(item.runtimeval)) {
            holder.setVisible(R.id.tv_operation_time, false);
            holder.setVisible(R.id.iv_scheduletip_flag, false);
        } else {
            holder.setVisible(R.id.tv_operation_time, true);
            holder.setVisible(R.id.iv_scheduletip_flag, true);
            holder.setText(R.id.tv_operation_time, item.runtimeval);
        }

        // Line schedules replace the single departure time with the first and last times, each
        // given a suffix character. This overrides the duration visibility set just above.
        if ("1".equals(item.islineschedule)) {  //专线车次的时候

            holder.setVisible(R.id.tv_operation_time, false);   //不显示该耗时
            holder.setVisible(R.id.iv_scheduletip_flag, false);   //不显示该问号

            holder.setGone(R.id.tv_s_time, false);
            holder.setGone(R.id.tv_e_time, false);
            holder.setGone(R.id.tv_operation_zero, true);

            holder.setText(R.id.tv_s_time, StringUtils.nullToEmpty(item.starttimeval) + "首");
            holder.setText(R.id.tv_e_time, StringUtils.nullToEmpty(item.endtimeval) + "末");
        } else {
            holder.setGone(R.id.tv_s_time, true);
            holder.setGone(R.id.tv_e_time, true);
            holder.setGone(R.id.tv_operation_zero, false);

            holder.setText(R.id.tv_operation_zero, StringUtils.nullToEmpty(item.getDeparttime()));
        }

        // Grey is the default colour for the remaining count. Only a sellable presale row of type
        // 1 recolours it below, and neither canSale nor canNotSale changes it.
        holder.setTextColor(R.id.tv_ticket_remain, ColorUtil.getColorSafe(mContext, R.color.color_cccccc));
        //车次标签
        LinearLayout tag_area = holder.getView(R.id.ttv_tag_container);
        // The container is recycled with the row, so the flags from the previous item are cleared
        // before new ones are added.
        tag_area.removeAllViews();
        int size = 0;
        if (item.schedulelabels != null && item.schedulelabels.size() > 0) {
            for (ScheduleOperation.ScheduleLabel label : item.schedulelabels) {
                // Null labels and labels whose labelposition is 0 are skipped and are not counted
                // in size.
                if (label == null || label.labelposition == 0)
                    continue;
                FlagView flagView = new FlagView(mContext);
                flagView.setFlagValue(0, label.labelname, label.labeldefinition);
                flagView.setCanClick(CanSell);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Adds a 10-pixel right margin between flags.
                layoutParams.setMargins(0, 0, 10, 0);
                flagView.setLayoutParams(layoutParams);
                tag_area.addView(flagView);
                size++;
            }
        }
        // The label returned here drives the route flag. Its name becomes the text and its
        // definition becomes the tag that the click handler shows.
        ScheduleOperation.ScheduleLabel rightLabel = item.getLeftLabel();
        if (rightLabel != null) {
            holder.setGone(R.id.tv_tv_scheduleroutevias_flag, false);
            holder.setText(R.id.tv_tv_scheduleroutevias_flag, rightLabel.labelname);
            holder.getView(R.id.tv_tv_scheduleroutevias_flag).setTag(rightLabel.labeldefinition);
        } else {
            holder.setGone(R.id.tv_tv_scheduleroutevias_flag, true);
        }

        if (1 == holder.getItemViewType()) {
            if (CanSell && "1".equals(item.isbook)) {
                //普通车次 & 可售 & 预售的期次改变 字体颜色
                holder.setTextColor(R.id.tv_ticket_remain, ColorUtil.getColorSafe(mContext, R.color.color_FFB300));
            }
        } else {
            // Type-2 rows hide the tag area when no flag was added, and hide the line button when
            // the row has no route vias.
            holder.setGone(R.id.ll_tag_area, !(size > 0));
            holder.setGone(R.id.tv_see_se_line, StringUtils.isEmpty(item.scheduleroutevias));
            holder.setText(R.id.tv_scheduleroutevias, item.scheduleroutevias);
        }

        // Called last so that its colour, icon and enabled settings take precedence over those set
        // earlier in this method.
        if (CanSell) {
            canSale(holder, item);
        } else {
            canNotSale(holder, item);
        }
    }

    private void setTextMaxWidth(BaseViewHolder holder, @IdRes int textID, @IdRes int textTypeID) {
        TextView tvS_station = holder.getView(textID);
        BLTextView blTextView = holder.getView(textTypeID);
        int maxWidth = 0;
        maxWidth = getScreenWidth() - CommonUtils.dpToPxInt(mContext, 105) - CommonUtils.dpToPxInt(mContext, 65);   //距左/右还剩下的宽度
        if (blTextView.getVisibility() == View.VISIBLE) {
            maxWidth = maxWidth - CommonUtils.dpToPxInt(mContext, 44);
        }
        tvS_station.setMaxWidth(maxWidth);
    }

    private void setTextSize(BaseViewHolder holder, @IdRes int textID, float size) {
        TextView tvS_station = holder.getView(textID);
        // The size is in scaled pixels, so it follows the user's font-size setting.
        tvS_station.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ScheduleOperation scheduleOperation) {
        // A null item leaves the holder showing whatever it was last bound to.
        if (scheduleOperation == null) {
            return;
        }

        scheduleInfo(holder, scheduleOperation);
    }
}
