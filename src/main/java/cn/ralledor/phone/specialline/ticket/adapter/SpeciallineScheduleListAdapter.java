/*
 * Binds each special-line schedule from a ticket query to a list row and handles taps on that
 * row's child views. The constructor registers the tappable child ids and one shared click
 * listener. That listener reads the item at the tapped position and does nothing unless its
 * iscansell is "1". convert fills a row in a fixed order: price, route via text, labels, times,
 * vehicle type, station names, then the sellable or unsellable styling, then the tip. canSale and
 * canNotSale set the same views, icons, colours, alpha and enabled flags to opposite values, so a
 * recycled row never keeps the previous item's look.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DisplayUtils;
import cn.ralledor.phone.coach.ticket.view.FlagView;
import cn.ralledor.phone.specialline.ticket.bean.Queryschedule;
import cn.ralledor.phone.specialline.ticket.ui.SpecialBusScheduleLineActivity;
import cn.ralledor.phone.specialline.ticket.ui.SpecialServeMapActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.noober.background.view.BLTextView;

import app.config.ApiEndpoints;
import app.text.AlphaTouchListener;
import app.feature.WebNavigator;

import java.util.List;

/**
 * 车次列表adapter
 */
public class SpeciallineScheduleListAdapter extends BaseQuickAdapter<Queryschedule.OperationschedulesBean, BaseViewHolder> {
    // 固定字符个数
    private final static int FIXATION_TEXT_NUM = 10;

    /**
     * Kept as an Activity, not a plain Context, because the click handlers call startActivity and
     * overridePendingTransition on it.
     */
    private Activity mContext;
    /**
     * One listener instance is shared by every row and attached only to rows whose item can be
     * sold.
     */
    private AlphaTouchListener alphaTouchListener = new AlphaTouchListener();

    public SpeciallineScheduleListAdapter(Activity context, List<Queryschedule.OperationschedulesBean> list) {
        super(R.layout.item_specialline_query_ticket_new, list);
        this.mContext = context;
        // Only these ids deliver onItemChildClick, so a new tappable child needs its id added here
        // as well as a case below.
        addChildClickViewIds(R.id.icon_carLocation, R.id.icon_exclamationcircle,
                R.id.text_viaLabel, R.id.text_startname,
                R.id.text_durname, R.id.text_vttypename,
                R.id.text_continued);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            // Shared across clicks, but every case that uses it assigns a new Intent before
            // filling it, so no extras carry over from an earlier tap.
            private Intent intent;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Queryschedule.OperationschedulesBean item = getItem(position);
                // Rows that cannot be sold ignore every child tap, even though their icons and
                // labels are still drawn.
                if (!"1".equals(item.iscansell)) {
                    return;
                }
                switch (view.getId()) {
                    // The tappable icon in the tip area opens a web page for the tapped schedule,
                    // passing its scheduleid as a query parameter.
                    case R.id.icon_carLocation: {
                        // 车辆位置
                        new WebNavigator(mContext)
                                .setUrl(ApiEndpoints.baseUrl + "/public/www/specialline/order/specialline-carposition.html")
                                .addParam("scheduleid", item.scheduleid)
                                .setTitleStyle("0")
                                .setTitle("车辆位置")
                                .open();

                        break;
                    }

                    case R.id.icon_exclamationcircle:// 行驶历时温馨提示
                    {
                        // Shows the same fixed travel-time notice for every row, built with the
                        // PopAlert style.
                        new PopWindow.a_2(mContext)
                                .m(PopWindow.PopWindowStyle.PopAlert)
                                .n("温馨提示")
                                .j("耗时仅供参考，受天气、运行路线以及路况等影响，以实际运行时间为准")
                                .h(true)
                                .a(new PopItemAction("确定", PopItemAction.PopItemStyle.Cancel))
                                .p();
                        break;
                    }

                    // This label is only visible when schedulerouteviasval is non-empty, so this
                    // tap only happens for schedules that have via stops.
                    case R.id.text_viaLabel: {
                        // 沿途站点
                        intent = new Intent(mContext, SpecialBusScheduleLineActivity.class);
                        // The caller value "zxList" and the ten fields below are everything the
                        // via-stop screen receives about the schedule.
                        intent.putExtra("caller", "zxList");
                        intent.putExtra("departname", item.departname);
                        intent.putExtra("reachname", item.reachname);
                        intent.putExtra("orgcode", item.orgcode);
                        intent.putExtra("routecode", item.routecode);
                        intent.putExtra("schedulecode", item.schedulecode);
                        intent.putExtra("departdate", item.departdate);
                        intent.putExtra("businesscode", item.businesscode);
                        intent.putExtra("routename", item.routename);
                        intent.putExtra("scheduledecription", item.scheduledecription);
                        intent.putExtra("headdeparttime", item.headdeparttime);
                        mContext.startActivity(intent);
                        // Called right after startActivity so that the given enter and exit
                        // animations apply to this transition.
                        mContext.overridePendingTransition(R.anim.right_enter_alpha, R.anim.left_out_alpha);
                        break;
                    }
                    case R.id.text_continued: // 标签说明
                    {
                        String content = null;
                        String title = null;
                        try {
                            // setScheduleLabels stored the position-0 label's definition as this
                            // view's tag. If the tag is not a String, the cast throws, content
                            // stays null, and the check below returns without a popup.
                            content = (String) view.getTag();
                            title = ((TextView) view).getText().toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty definition means the label has nothing to explain, so no popup
                        // is built.
                        if (StringUtils.isEmpty(content)) {
                            return;
                        }
                        new PopWindow.a_2(mContext)
                                .m(PopWindow.PopWindowStyle.PopAlert)
                                .n(title)
                                .j(content)
                                .h(true)
                                .a(new PopItemAction("确定", PopItemAction.PopItemStyle.Cancel))
                                .p();
                        break;
                    }

                    case R.id.text_vttypename: // 车辆信息
                    {
                        // This view is hidden when vttypename is empty, so a tap here normally has
                        // a type name to show.
                        String content = "车辆信息：" + item.vttypename;
                        View v = View.inflate(mContext, R.layout.popview_layout_carpool_ticket_info, null);
                        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
                        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
                        tv_content.setText(content);
                        // Uses a custom inflated view instead of the plain text popup, so the
                        // view's own close icon needs a handler that reaches this window.
                        PopWindow temppopWindow = new PopWindow.a_2(mContext)
                                .m(PopWindow.PopWindowStyle.PopAlert)
                                .i(false)
                                .d(v)
                                .h(true)
                                .a(new PopItemAction("确定", PopItemAction.PopItemStyle.Cancel))
                                .p();
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The inner listener reads temppopWindow, which is effectively
                                // final, and calls f on it only when the builder returned a
                                // non-null window.
                                if (temppopWindow != null) {
                                    temppopWindow.f();
                                }
                            }
                        });
                        break;
                    }

                    // Boarding and alighting stations open the same map screen and differ only in
                    // the station code and the stationflag value: "2" with departcode here, "1"
                    // with reachcode below.
                    case R.id.text_startname: // 上车站
                    {
                        intent = new Intent(mContext, SpecialServeMapActivity.class);
                        intent.putExtra("orgcode", item.orgcode);
                        intent.putExtra("routecode", item.routecode);
                        intent.putExtra("schedulecode", item.schedulecode);
                        intent.putExtra("stationcode", item.departcode);
                        intent.putExtra("stationflag", "2");
                        mContext.startActivity(intent);
                        break;
                    }
                    case R.id.text_durname: // 下车站
                    {
                        intent = new Intent(mContext, SpecialServeMapActivity.class);
                        intent.putExtra("orgcode", item.orgcode);
                        intent.putExtra("routecode", item.routecode);
                        intent.putExtra("schedulecode", item.schedulecode);
                        intent.putExtra("stationcode", item.reachcode);
                        intent.putExtra("stationflag", "1");
                        mContext.startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Only delegates to the base adapter, so the row count is the size of the data list.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Queryschedule.OperationschedulesBean item) {
        // A null entry leaves the recycled row exactly as it was last bound.
        if (item == null) {
            return;
        }
        holder.getLayoutPosition();

        boolean isCanSell = "1".equals(item.iscansell);
        // Clearing the listener with null matters on recycled rows, so an unsellable item never
        // keeps the touch feedback of a sellable one.
        holder.getView(R.id.layout_item).setOnTouchListener(isCanSell ? alphaTouchListener : null);

        // 设置票价
        if ("1".equals(item.isshowqi) && StringUtils.isNotEmpty(item.lowprice)) {
            holder.setText(R.id.text_realprice, item.lowprice);

            holder.setGone(R.id.text_originalprice, false);
        } else {
            holder.setText(R.id.text_realprice, item.price);
            holder.setGone(R.id.text_originalprice, true);
        }

        holder.setGone(R.id.text_viaLabel, StringUtils.isEmpty(item.schedulerouteviasval));
        holder.setText(R.id.text_viaLabel01, item.schedulerouteviasval);

        // 设置标签
        setScheduleLabels(holder, item, isCanSell);

        // setVisible(false) keeps the views' space in the layout, unlike setGone, which removes
        // them.
        if (StringUtils.isEmpty(item.hourval)) {
            holder.setVisible(R.id.btn_hour, false);
            holder.setVisible(R.id.icon_exclamationcircle, false);
        } else {
            holder.setVisible(R.id.btn_hour, true);
            holder.setVisible(R.id.icon_exclamationcircle, true);
            holder.setText(R.id.btn_hour, item.hourval);
        }

        // Runs after the hourval block and overrides it: schedule type "0" hides the duration and
        // its notice even when hourval is set. It shows the first time and last time with the
        // suffixes 首 and 末 instead of a pickup time.
        if ("0".equals(item.scheduletype)) {
            holder.setVisible(R.id.btn_hour, false);
            holder.setVisible(R.id.icon_exclamationcircle, false);
            holder.setGone(R.id.text_lefttim, false);
            holder.setGone(R.id.text_righttime, false);
            holder.setGone(R.id.text_pickuptime, true);
            holder.setText(R.id.text_lefttim, StringUtils.nullToEmpty(item.headdeparttime) + "首");
            holder.setText(R.id.text_righttime, StringUtils.nullToEmpty(item.departtime) + "末");
        } else {
            holder.setGone(R.id.text_lefttim, true);
            holder.setGone(R.id.text_righttime, true);
            holder.setGone(R.id.text_pickuptime, false);
            if (StringUtils.isNotEmpty(item.pickuptime)) {
                // The smaller size leaves room for a range. Pickup "08:00" and depart "08:30" give
                // "08:00-08:30" at 12sp, while a missing pickup time gives just "08:30" at 17sp.
                setTextSize(holder, R.id.text_pickuptime, 12);
            } else {
                setTextSize(holder, R.id.text_pickuptime, 17);
            }
            holder.setText(R.id.text_pickuptime, StringUtils.isNotEmpty(item.pickuptime) ? StringUtils.nullToEmpty(item.pickuptime) + "-" + StringUtils.nullToEmpty(item.departtime) : StringUtils.nullToEmpty(item.departtime));
        }

        holder.setGone(R.id.icon_vehicletype, StringUtils.isEmpty(item.vttypename));
        holder.setGone(R.id.text_vttypename, StringUtils.isEmpty(item.vttypename));
        holder.setText(R.id.text_vttypename, item.vttypename);

        // Must run after setScheduleLabels, because the width depends on whether the boarding or
        // alighting label is visible for this item.
        setTextMaxWidth(holder, R.id.text_pickupaddress, R.id.text_startname);
        setTextMaxWidth(holder, R.id.text_driveraddress, R.id.text_durname);

        holder.setText(R.id.text_pickupaddress, item.departname);
        holder.setText(R.id.text_driveraddress, item.reachname);
        if (StringUtils.isNotEmpty(item.departname)) {
            // For example, a 9-character name gets 15sp and a 10-character name gets 12sp. An
            // empty or null name leaves the size from the row's previous binding.
            if (item.departname.length() < FIXATION_TEXT_NUM) {
                setTextSize(holder, R.id.text_pickupaddress, 15);
            } else {
                setTextSize(holder, R.id.text_pickupaddress, 12);
            }
        }

        if (StringUtils.isNotEmpty(item.reachname)) {
            if (item.reachname.length() < FIXATION_TEXT_NUM) {
                setTextSize(holder, R.id.text_driveraddress, 15);
            } else {
                setTextSize(holder, R.id.text_driveraddress, 12);
            }
        }

        if (isCanSell) {
            canSale(holder, item);
        } else {
            canNotSale(holder, item);
        }

        // 车次提示
        if (StringUtils.isNotEmpty(item.scheduletip) && item.canSell()) {
            holder.setGone(R.id.ll_sheduleTip, false);
            holder.setText(R.id.itemTU_text_agent, item.scheduletip);
            holder.setGone(R.id.icon_carLocation, !StringUtils.isEqual("1", item.vehicleLocation));
        } else {
            holder.setGone(R.id.ll_sheduleTip, true);
        }
    }

    // 不可以购买
    private void canNotSale(@NonNull BaseViewHolder holder, Queryschedule.OperationschedulesBean item) {
        // The pattern is the same as in canSale, with greyed drawables: pickupflag 1 swaps the
        // first icon, 2 swaps the second, 3 swaps both, and 0 or any other value uses the base
        // pair.
        switch (item.pickupflag) {
            case 0: {
                holder.setImageResource(R.id.iv_getincar, R.drawable.jz_car_entity);
                holder.setImageResource(R.id.iv_winday, R.drawable.jz_car_entity);
                break;
            }

            case 1: {
                holder.setImageResource(R.id.iv_getincar, R.drawable.bx_car_entity);
                holder.setImageResource(R.id.iv_winday, R.drawable.jz_car_entity);
                break;
            }
            case 2: {
                holder.setImageResource(R.id.iv_getincar, R.drawable.jz_car_entity);
                holder.setImageResource(R.id.iv_winday, R.drawable.jz_car_entity_half);
                break;
            }
            case 3: {
                holder.setImageResource(R.id.iv_getincar, R.drawable.bx_car_entity);
                holder.setImageResource(R.id.iv_winday, R.drawable.jz_car_entity_half);
                break;
            }

            default: {
                holder.setImageResource(R.id.iv_getincar, R.drawable.jz_car_entity);
                holder.setImageResource(R.id.iv_winday, R.drawable.jz_car_entity);
                break;
            }
        }

        // On unsellable rows the price text shows unsellreason, while canSale puts the
        // remaining-seat text in the same view.
        holder.setText(R.id.text_price, StringUtils.nullToEmpty(item.unsellreason));

        holder.setTextColor(R.id.text_priceunit, ColorUtil.getColorSafe(mContext, R.color.color_de));
        holder.setTextColor(R.id.text_realprice, ColorUtil.getColorSafe(mContext, R.color.color_de));
        holder.setTextColor(R.id.text_originalprice, ColorUtil.getColorSafe(mContext, R.color.color_de));
        holder.setTextColor(R.id.text_pickuptime, ColorUtil.getColorSafe(mContext, R.color.color_de));
        holder.setTextColor(R.id.text_lefttim, ColorUtil.getColorSafe(mContext, R.color.color_de));
        holder.setTextColor(R.id.text_righttime, ColorUtil.getColorSafe(mContext, R.color.color_de));
        holder.setTextColor(R.id.text_pickupaddress, ColorUtil.getColorSafe(mContext, R.color.color_de));
        holder.setTextColor(R.id.text_driveraddress, ColorUtil.getColorSafe(mContext, R.color.color_de));
        holder.setTextColor(R.id.text_startname, ColorUtil.getColorSafe(mContext, R.color.color_de));
        holder.setTextColor(R.id.text_durname, ColorUtil.getColorSafe(mContext, R.color.color_de));
        holder.setTextColor(R.id.text_continued, ColorUtil.getColorSafe(mContext, R.color.color_de));

        // Halving the alpha and disabling the three label views is undone in canSale, which resets
        // alpha to 1 and enables the same three views.
        holder.getView(R.id.layout_item).setAlpha(0.5f);
        holder.setEnabled(R.id.text_continued, false);
        holder.getView(R.id.text_startname).setEnabled(false);
        holder.getView(R.id.text_durname).setEnabled(false);
    }

    // 可以购买
    private void canSale(@NonNull BaseViewHolder holder, Queryschedule.OperationschedulesBean item) {
        // For example, pickupflag 3 selects bxquan_car_entity for the first icon and
        // bxhalf_car_entity for the second. An unknown value falls back to the same pair as 0.
        switch (item.pickupflag) {
            case 0: {
                holder.setImageResource(R.id.iv_getincar, R.drawable.squ_car_entity);
                holder.setImageResource(R.id.iv_winday, R.drawable.sleft_car_entity);
                break;
            }

            case 1: {
                holder.setImageResource(R.id.iv_getincar, R.drawable.bxquan_car_entity);
                holder.setImageResource(R.id.iv_winday, R.drawable.sleft_car_entity);
                break;
            }
            case 2: {
                holder.setImageResource(R.id.iv_getincar, R.drawable.squ_car_entity);
                holder.setImageResource(R.id.iv_winday, R.drawable.bxhalf_car_entity);
                break;
            }
            case 3: {
                holder.setImageResource(R.id.iv_getincar, R.drawable.bxquan_car_entity);
                holder.setImageResource(R.id.iv_winday, R.drawable.bxhalf_car_entity);
                break;
            }

            default: {
                holder.setImageResource(R.id.iv_getincar, R.drawable.squ_car_entity);
                holder.setImageResource(R.id.iv_winday, R.drawable.sleft_car_entity);
                break;
            }
        }

        holder.setText(R.id.text_price, StringUtils.nullToEmpty(item.residualnumberval));

        holder.setTextColor(R.id.text_priceunit, ColorUtil.getColorSafe(mContext, R.color.pink_corners));
        holder.setTextColor(R.id.text_realprice, ColorUtil.getColorSafe(mContext, R.color.pink_corners));
        holder.setTextColor(R.id.text_originalprice, ColorUtil.getColorSafe(mContext, R.color.pink_corners));
        holder.setTextColor(R.id.text_pickuptime, ColorUtil.getColorSafe(mContext, R.color.pink_corners0));
        holder.setTextColor(R.id.text_lefttim, ColorUtil.getColorSafe(mContext, R.color.pink_corners0));
        holder.setTextColor(R.id.text_righttime, ColorUtil.getColorSafe(mContext, R.color.pink_corners0));
        holder.setTextColor(R.id.text_pickupaddress, ColorUtil.getColorSafe(mContext, R.color.pink_corners0));
        holder.setTextColor(R.id.text_driveraddress, ColorUtil.getColorSafe(mContext, R.color.pink_corners0));
        // The station and position-0 labels use a colour of their own, not the pink used for
        // prices and times.
        holder.setTextColor(R.id.text_startname, ColorUtil.getColorSafe(mContext, R.color.color_999));
        holder.setTextColor(R.id.text_durname, ColorUtil.getColorSafe(mContext, R.color.color_999));
        holder.setTextColor(R.id.text_continued, ColorUtil.getColorSafe(mContext, R.color.color_999));

        holder.getView(R.id.layout_item).setAlpha(1f);
        holder.setEnabled(R.id.text_continued, true);
        holder.getView(R.id.text_startname).setEnabled(true);
        holder.getView(R.id.text_durname).setEnabled(true);
    }

    /**
     * 获得屏幕宽
     */
    private int getScreenWidth() {
        // The Display is looked up again on every call, which is twice per bound row through
        // setTextMaxWidth.
        DisplayMetrics outMetrics = new DisplayMetrics();
        DisplayUtils.getDisplay(mContext).getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * 设置车次标签
     */
    private void setScheduleLabels(BaseViewHolder holder, Queryschedule.OperationschedulesBean model, boolean isCanSell) {
        // All three single-slot labels are hidden first, so only labels present on this item
        // become visible again.
        holder.setGone(R.id.text_continued, true);
        holder.setGone(R.id.text_startname, true);
        holder.setGone(R.id.text_durname, true);
        // An item with no labels still clears the flag container, otherwise a recycled row would
        // keep the previous item's flags.
        if (model.schedulelabels == null || model.schedulelabels.size() == 0) {
            ((LinearLayout) holder.getView(R.id.linear_getincar)).removeAllViews();
            return;
        }

        LinearLayout mlinearLayout = holder.getView(R.id.linear_getincar);
        // Cleared on every bind because the loop below appends new views instead of reusing
        // existing ones.
        mlinearLayout.removeAllViews();

        for (Queryschedule.OperationschedulesBean.SchedulelabelsBean schedulelabelsBean : model.schedulelabels) {
            // If several labels share position 0, 2 or 3, the last one wins. Position 1 labels are
            // all kept, in list order. Any other position is skipped.
            switch (schedulelabelsBean.labelposition) {
                case 0:
                    holder.setGone(R.id.text_continued, false);
                    holder.setText(R.id.text_continued, schedulelabelsBean.labelname);
                    // The click handler later reads this tag back as the popup content.
                    holder.getView(R.id.text_continued).setTag(schedulelabelsBean.labeldefinition);
                    break;
                case 1://标签位置
                    FlagView view = new FlagView(mContext);
                    // The flag is made clickable only for sellable rows, which matches the rest of
                    // the row being disabled otherwise.
                    view.setFlagValue(0, schedulelabelsBean.labelname, schedulelabelsBean.labeldefinition).setCanClick(isCanSell);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so the 10-pixel gap between flags is not scaled by
                    // screen density.
                    layoutParams.setMargins(0, 0, 10, 0);
                    view.setLayoutParams(layoutParams);

                    mlinearLayout.addView(view);
                    break;
                case 2://上车站位置
                    holder.setGone(R.id.text_startname, false);
                    holder.setText(R.id.text_startname, schedulelabelsBean.labelname);
                    break;
                case 3://下车站位置
                    holder.setGone(R.id.text_durname, false);
                    holder.setText(R.id.text_durname, schedulelabelsBean.labelname);
                    break;
            }
        }
    }


    private void setTextMaxWidth(BaseViewHolder holder, @IdRes int textviewId, @IdRes int relationViewId) {
        TextView textView = holder.getView(textviewId);
        BLTextView blTextView = holder.getView(relationViewId);
        // Subtracts two fixed amounts from the screen width. If dpToPxInt gives 3 px per dp on a
        // 1080-pixel screen, that is 1080 - 315 - 195 = 570. When the related label is visible, a
        // further 132 is subtracted, giving 438.
        int screenWidth = getScreenWidth() - CommonUtils.dpToPxInt(mContext, 105) - CommonUtils.dpToPxInt(mContext, 65);
        // The caller reads this after convert has set the label's visibility for the current item,
        // so the result is correct for recycled rows.
        if (blTextView.getVisibility() == View.VISIBLE) {
            screenWidth -= CommonUtils.dpToPxInt(mContext, 44);
        }
        textView.setMaxWidth(screenWidth);
    }

    private void setTextSize(BaseViewHolder holder, @IdRes int textviewId, float textSize) {
        TextView textView = holder.getView(textviewId);
        // The size is in scaled pixels, so it follows the user's font-size setting as well as the
        // screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
}
