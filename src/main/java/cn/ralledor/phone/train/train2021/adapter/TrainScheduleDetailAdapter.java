/*
 * Binds each seat-class row of one train's schedule detail: seat name, price and stock text, then
 * a colour scheme, typeface and action label chosen from btnType and bookable. The label starts as
 * "预订", or as "改签" after isOldticketid(true), and btnType "3" or "2" replaces it. When the train
 * has a non-empty buyWayList, the row at the selected position toggles between collapsed and
 * expanded each time setSelectPosition rebinds the list; every other row is drawn collapsed. Up to
 * two buy-way panels are filled from the first two entries, and the row at the last adapter
 * position hides tv_buy_take_icket.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.HighlightDayLabel;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TrainScheduleDetailAdapter extends BaseMultiItemQuickAdapter<TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks, BaseViewHolder> {
   /**
    * Selected row's layout position. -1 means no selection, so every row is drawn collapsed.
    */
   private int selectposition=-1;
    /**
     * Chooses the default label, "改签" when true and "预订" when false. scheduleInfo unboxes it, so
     * it must not be set to null.
     */
    private Boolean isOldticketid=false;
    /**
     * Shared by every row. Its seatClazzPriceStocks is the adapter's own list and also fixes which
     * position counts as the last row. Its buyWayList drives the expandable panels.
     */
    private TrainScheduleAndDetailBean.ScheduleData.Traindata traindata;
    private Activity mContext;


    /**
     * The same seatClazzPriceStocks list becomes the base adapter's data. Rows resolve to
     * item_train_schedule_info only when their item type is 1.
     */
    public TrainScheduleDetailAdapter(Activity context,TrainScheduleAndDetailBean.ScheduleData.Traindata traindata) {
        super(traindata.seatClazzPriceStocks);
        this.traindata=traindata;
        this.mContext=context;
        addItemType(1, R.layout.item_train_schedule_info);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

     /**
      * Does not rebind, so rows already on screen keep their old label until they are bound again.
      */
     public void isOldticketid (Boolean isOldticketid){
        this.isOldticketid=isOldticketid;
     }
    /**
     * Rebinds every row. Calling it twice with the same position toggles that row, because the
     * bind reads the label the row's button currently shows.
     */
    public void setSelectPosition(int selectposition){
        this.selectposition=selectposition;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(@NonNull BaseViewHolder holder, TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks item) {
        // A null entry leaves the recycled holder showing whatever it was last bound with.
        if (item == null) {
            return;
        }
        scheduleInfo(holder,item);
    }
    // 余票信息
    private void scheduleInfo(@NonNull final BaseViewHolder holder, final TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks item) {
        // Compared with selectposition and with the last index of seatClazzPriceStocks further
        // down.
        int postion=holder.getLayoutPosition();
        holder.setText(R.id.tv_item_train_shedule_seat,item.seatClazz);
        holder.setText(R.id.tv_par_selling_price,item.price);
        // prefixStock is joined in front of stock. The btnType "3" branch later blanks this text.
        holder.setText(R.id.tv_item_schedule_ticket_num,StringUtils.orEmpty(item.prefixStock)+item.stock);
        String textref="预订";
        if(isOldticketid){textref="改签";}

        /**
         * btnType 为 3 时显示预约抢票，为 2 时显示抢票，其它按是否可订显示
         */
        if("3".equals(item.btnType)){

            // Reservation grab: orange colours, bold seat name and the label "预约抢票". This label
            // applies even when the rebooking label was set.
            holder.setTextColor(R.id.tv_item_train_shedule_seat, ColorUtil.getColorSafe(mContext, R.color.base_orangeFE));
            holder.setTextColor(R.id.tv_seat_unit,ColorUtil.getColorSafe(mContext, R.color.base_orange));
            holder.setTextColor(R.id.tv_par_selling_price,ColorUtil.getColorSafe(mContext, R.color.base_orange));
            holder.setTextColor(R.id.tv_item_schedule_ticket_num,ColorUtil.getColorSafe(mContext, R.color.base_orangeFE));
            holder.setBackgroundResource(2131297334,R.drawable.train_schedule_orders);
            ((TextView) holder.getView(R.id.tv_item_train_shedule_seat)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.setTextColor(R.id.tv_item_schedule_ticket_num,ColorUtil.getColorSafe(mContext, R.color.base_orangeFE));
            // Clears the stock text written above, so this row shows no count.
            holder.setText(R.id.tv_item_schedule_ticket_num,null);

            textref="预约抢票";

        }else if("2".equals(item.btnType)){

            // Grab-ticket rows: blue colours, normal typeface and the label "抢票".
            holder.setTextColor(R.id.tv_item_train_shedule_seat, ColorUtil.getColorSafe(mContext, R.color.base_blue));
            holder.setTextColor(R.id.tv_seat_unit,ColorUtil.getColorSafe(mContext, R.color.base_blue));
            holder.setTextColor(R.id.tv_par_selling_price,ColorUtil.getColorSafe(mContext, R.color.base_blue));
            holder.setTextColor(R.id.tv_item_schedule_ticket_num,ColorUtil.getColorSafe(mContext, R.color.base_blue));
            holder.setBackgroundResource(2131297334,R.drawable.bg_train_grey3);
            holder.setBackgroundResource(2131297334,R.drawable.rob_ticket_message);
            ((TextView) holder.getView(R.id.tv_item_train_shedule_seat)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textref="抢票";

        }else{
     // For any other btnType, bookable picks orange and bold, and not bookable picks blue, normal
     // and a grey background. The default label is kept in both cases.
     if (item.bookable){
        holder.setTextColor(R.id.tv_item_train_shedule_seat, ColorUtil.getColorSafe(mContext, R.color.base_orangeFE));
        holder.setTextColor(R.id.tv_seat_unit,ColorUtil.getColorSafe(mContext, R.color.base_orange));
        holder.setTextColor(R.id.tv_par_selling_price,ColorUtil.getColorSafe(mContext, R.color.base_orange));
        holder.setTextColor(R.id.tv_item_schedule_ticket_num,ColorUtil.getColorSafe(mContext, R.color.base_orangeFE));
        holder.setBackgroundResource(2131297334,R.drawable.btn_orange_xian);
        ((TextView) holder.getView(R.id.tv_item_train_shedule_seat)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
     }else{
         holder.setTextColor(R.id.tv_item_train_shedule_seat, ColorUtil.getColorSafe(mContext, R.color.base_blue));
         holder.setTextColor(R.id.tv_seat_unit,ColorUtil.getColorSafe(mContext, R.color.base_blue));
         holder.setTextColor(R.id.tv_par_selling_price,ColorUtil.getColorSafe(mContext, R.color.base_blue));
         holder.setTextColor(R.id.tv_item_schedule_ticket_num,ColorUtil.getColorSafe(mContext, R.color.base_blue));
         holder.setBackgroundResource(2131297334,R.drawable.bg_train_grey3);
         ((TextView) holder.getView(R.id.tv_item_train_shedule_seat)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
     }
 }

        /**
         * 代买车票的展示逻辑
         */
        if(traindata.buyWayList!=null&&traindata.buyWayList.size()>0){
            //收起逻辑控制
            if(selectposition!=-1){
                // Only the selected row toggles. Rows at other positions fall to the collapse
                // branch, so picking a new row collapses the one picked before on the same rebind.
                if(selectposition==postion){
                    // The button text is left over from this holder's previous bind. Example: with
                    // selectposition 2 the button first reads "预订", so the row expands and shows
                    // "收起". The next setSelectPosition(2) finds "收起" and collapses the row back to
                    // "预订".
                    String text = ((TextView) holder.getView(R.id.btn_schedule_selece)).getText().toString().trim();
                    if("收起".equals(text)){
                        holder.setText(R.id.btn_schedule_selece,textref);
                        holder.getView(R.id.schedule_bupiao_line).setVisibility(View.GONE);//控制横线
                        holder.getView(R.id.schedule_by_contion1).setVisibility(View.GONE);
                        holder.getView(R.id.schedule_by_contion2).setVisibility(View.GONE);
                        holder.getView(R.id.tv_buy_take_icket).setVisibility(View.VISIBLE);
                    }else{
                        holder.getView(R.id.schedule_bupiao_line).setVisibility(View.VISIBLE);//控制横线
                        // Only list sizes 1 and 2 make panels visible. With more than two entries
                        // the divider shows, but neither panel is made visible here.
                        if(traindata.buyWayList.size()==1){
                            holder.getView(R.id.schedule_by_contion1).setVisibility(View.VISIBLE);
                        }else if (traindata.buyWayList.size()==2){
                            holder.getView(R.id.schedule_by_contion1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.schedule_by_contion2).setVisibility(View.VISIBLE);
                        }
                        holder.getView(R.id.tv_buy_take_icket).setVisibility(View.GONE);
                        holder.setText(R.id.btn_schedule_selece,"收起");
                    }

            }else{
                    // Collapsed state for unselected rows, restoring the label and hiding the
                    // divider and both panels.
                    holder.setText(R.id.btn_schedule_selece,textref);
                    holder.getView(R.id.schedule_bupiao_line).setVisibility(View.GONE);//控制横线
                    holder.getView(R.id.schedule_by_contion1).setVisibility(View.GONE);
                    holder.getView(R.id.schedule_by_contion2).setVisibility(View.GONE);
                    holder.getView(R.id.tv_buy_take_icket).setVisibility(View.VISIBLE);

                }
            }else{
                // No selection, so the row is drawn collapsed the same way.
                holder.getView(R.id.schedule_by_contion1).setVisibility(View.GONE);
                holder.getView(R.id.schedule_by_contion2).setVisibility(View.GONE);
                holder.getView(R.id.schedule_bupiao_line).setVisibility(View.GONE);//控制横线
                holder.getView(R.id.tv_buy_take_icket).setVisibility(View.VISIBLE);
                holder.setText(R.id.btn_schedule_selece,textref);

            }

            // Panels are filled on every bind, whether they are visible or not, so expanding a row
            // needs no extra step.
            if(traindata.buyWayList.size()==1){
                setBuyticketData1(holder,traindata.buyWayList.get(0));
            }else if(traindata.buyWayList.size()==2){
                setBuyticketData1(holder,traindata.buyWayList.get(0));
                setBuyticketData2(holder,traindata.buyWayList.get(1));

            }

            // Applied after the expand/collapse branch, so the last row hides tv_buy_take_icket
            // even when collapsed.
            if(postion==traindata.seatClazzPriceStocks.size()-1){
                holder.getView(R.id.tv_buy_take_icket).setVisibility(View.GONE);
            }

        }else{
            // Without buy ways both panels are hidden. The divider and tv_buy_take_icket keep
            // their previous visibility, except that the last row hides the latter.
            holder.getView(R.id.schedule_by_contion1).setVisibility(View.GONE);
            holder.getView(R.id.schedule_by_contion2).setVisibility(View.GONE);
            holder.setText(R.id.btn_schedule_selece,textref);
            if(postion==traindata.seatClazzPriceStocks.size()-1){
                holder.getView(R.id.tv_buy_take_icket).setVisibility(View.GONE);
            }
        }


    }

    /**
     * 第一种代买车票方式
     * @param holder
     * @param item
     */
    private void setBuyticketData1(@NonNull final BaseViewHolder holder, TrainScheduleAndDetailBean.ScheduleData.Traindata.BuyWayList item){
        // Shows the first buy way's name, and its highlightTextList is laid out by
        // HighlightDayLabel inside that panel's container.
        holder.setText(R.id.schedule_bupiao_name1,item.name);
        HighlightDayLabel.setIsHighlight((LinearLayout) holder.getView(2131297138),0,mContext,item.highlightTextList, R.color.base_blue, R.color.base_ly, 11,false);
    }

    /**
     * 第二种代买方式
     * @param holder
     * @param item
     */
    private void setBuyticketData2(@NonNull final BaseViewHolder holder, TrainScheduleAndDetailBean.ScheduleData.Traindata.BuyWayList item){
        // Same as the first panel, using the second buyWayList entry and the second panel's views.
        holder.setText(R.id.schedule_bupiao_name2,item.name);
        HighlightDayLabel.setIsHighlight((LinearLayout) holder.getView(2131297139),0,mContext,item.highlightTextList, R.color.base_blue, R.color.base_ly, 11,false);
    }

}
