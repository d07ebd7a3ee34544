/*
 * Binds a list of coach schedules to a RecyclerView and adds one footer row at the end, so the
 * item count is always the list size plus one. Each schedule row gets its prices, stations and
 * times in onBindViewHolder. isCanSell then colours the row, sets the ticket text and rebuilds the
 * label flags according to whether the schedule can be sold. The footer holds a load-more view and
 * a retry view, toggled by two flags that take effect the next time the footer is bound. Row taps,
 * time-explanation taps, detail taps and retry taps are all reported to the ViewClick callback.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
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
import cn.ralledor.phone.coach.ticket.bean.ScheduleOperation;
import cn.ralledor.phone.coach.ticket.view.FlagView;

import java.util.List;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.ViewHolder> {
    /**
     * The caller's list is stored as passed, so changes to it appear after the caller notifies the
     * adapter.
     */
    private List<ScheduleOperation> list;
    private Context mContext;
    /**
     * View type of the footer; schedule rows use the default type from super.
     */
    private static final int FOOT_VIEW = 1;//底部
    //下拉加载更多
    private boolean isShowLoadMore = false;
    //重新加载
    private boolean isShowFailMessage = false;
    /**
     * Each click listener calls this without a null check, so setmViewClick must be called before
     * any row can be tapped.
     */
    private ViewClick mViewClick;// 声明

    /**
     * The flag is only read when the footer is bound, so the caller must rebind the footer, at
     * position list.size(), for the change to show.
     */
    public void setShowLoadMore(boolean loadMore) {
        //设置是否显示下拉加载控件
        this.isShowLoadMore = loadMore;
    }

    public void setShowFailMessage(boolean loadMore) {
        //设置重新加载模块是否显示
        this.isShowFailMessage = loadMore;
    }

    /**
     * Positions are adapter positions, which match list indexes for schedule rows.
     */
    public interface ViewClick {
        void onItemClick(int position);

        void timeExplainClick(int position);

        void failmessagecClick();

        void scheduleDetailClick(int position);
    }

    public void setmViewClick(ViewClick viewclick) {
        this.mViewClick = viewclick;
    }

    private AlphaTouchListener alphaTouchListener = new AlphaTouchListener();

    public ScheduleListAdapter(Context mContext, List<ScheduleOperation> list) {
        super();
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        // The footer uses its own layout, and the ViewHolder looks up a different set of ids for
        // it, based on viewType.
        if (viewType == FOOT_VIEW) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.nomoreschdule_list_item, viewGroup, false);
            return new ViewHolder(itemView, viewType);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.schedule_list_item_new, viewGroup, false);
            return new ViewHolder(itemView, viewType);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);
        if (viewType != FOOT_VIEW) {
            // Here position is below list.size(), so the get stays in range.
            final ScheduleOperation homepageModel = list.get(position);
            String faceticket = StringUtils.nullToEmpty(homepageModel.getFullprice());
            String discountticket = StringUtils.nullToEmpty(homepageModel.getDiscountprice());
            //设置折扣票
            holder.txtDiscountPrice.setText(discountticket);
            // Holders are recycled, so the discount icon is reset first and shown again only when
            // schedulediscounttype is "5".
            holder.img_discountticket.setVisibility(View.GONE);
            if ("5".equals(homepageModel.schedulediscounttype)) {
                holder.img_discountticket.setVisibility(View.VISIBLE);
            }

            holder.txtStartStation.setText(homepageModel.getBusshortname());

            holder.txtReachStation.setText(homepageModel.getStationname());


            // A blank run time hides the text with INVISIBLE, which keeps its space, and hides the
            // question icon with GONE.
            if (StringUtils.isBlank(homepageModel.getRuntimeval())) {
                holder.tv_runtimeval.setVisibility(View.INVISIBLE);
                holder.iv_timeexplain.setVisibility(View.GONE);
            } else {
                holder.tv_runtimeval.setVisibility(View.VISIBLE);
                holder.iv_timeexplain.setVisibility(View.VISIBLE);
                holder.tv_runtimeval.setText(StringUtils.nullToEmpty(homepageModel.getRuntimeval()));
            }
            // A line schedule shows first and last times with 首 and 末 appended, for example
            // "06:30首". Extra and ordinary schedules both show only the departure time.
            if ("1".equals(homepageModel.getIslineschedule())) {
                //显示首末班
                holder.tv_starttime.setText(StringUtils.nullToEmpty(homepageModel.getStarttimeval()) + "首");
                holder.tv_endtime.setText(StringUtils.nullToEmpty(homepageModel.getEndtimeval()) + "末");
                holder.tv_starttime.setVisibility(View.VISIBLE);
                holder.tv_endtime.setVisibility(View.VISIBLE);
                holder.tv_banci_departtime.setVisibility(View.GONE);
            } else if ("1".equals(homepageModel.getIsaddschedule())) {
                //加班车
                holder.tv_banci_departtime.setText(StringUtils.nullToEmpty(homepageModel.getDeparttime()));
                holder.tv_starttime.setVisibility(View.GONE);
                holder.tv_endtime.setVisibility(View.GONE);
                holder.tv_banci_departtime.setVisibility(View.VISIBLE);
            } else {
                holder.tv_banci_departtime.setText(StringUtils.nullToEmpty(homepageModel.getDeparttime()));
                holder.tv_starttime.setVisibility(View.GONE);
                holder.tv_endtime.setVisibility(View.GONE);
                holder.tv_banci_departtime.setVisibility(View.VISIBLE);
            }

            // Each listener reports the position passed to this bind call.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mViewClick.onItemClick(position);
                }
            });
            holder.ll_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mViewClick.scheduleDetailClick(position);

                }
            });

            holder.iv_timeexplain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mViewClick.timeExplainClick(position);
                }
            });


            if (!"0".equals(homepageModel.getEscapedscheduletype()) && !StringUtils.isBlank(homepageModel.getEscapedscheduletypeval())) {
                String escapedscheduletypeval = StringUtils.nullToEmpty(homepageModel.getEscapedscheduletypeval());
            }

            // 该班次是否售卖
            isCanSell(homepageModel, holder);
        }
        // 是否显示下拉加载和重新加载模块
        if (holder.failmessage != null && holder.tv_loadmore != null) {
            // Only footer holders have failmessage and tv_loadmore set, so the enclosing check
            // limits this block to the footer row.
            if (isShowLoadMore) {
                holder.tv_loadmore.setVisibility(View.VISIBLE);
            } else {
                holder.tv_loadmore.setVisibility(View.GONE);
            }
            if (isShowFailMessage) {
                holder.failmessage.setVisibility(View.VISIBLE);
            } else {
                holder.failmessage.setVisibility(View.GONE);
            }

            holder.failmessage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mViewClick.failmessagecClick();
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The test reduces to position == list.size(); with 5 schedules, positions 0–4 are rows
        // and 5 is the footer.
        int itemCount = list.size();
        if (position + 1 == itemCount + 1) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One extra slot is kept for the footer, so an empty list still shows the footer alone.
        return list.size() + 1;
    }

    /**
     * Only the views for its own view type are looked up; the fields for the other type stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //标签
        public LinearLayout ll_flags;
        //正常模块
        public RelativeLayout rl_item;
        public LinearLayout ll_left;
        public TextView txtDiscountPrice;
        public TextView txtStartStation;
        public TextView txtReachStation;
        public TextView tv_banci_departtime;
        public TextView tv_starttime;
        public TextView tv_endtime;
        public TextView tv_scheduledetail;
        public TextView tv_ticketnum;

        public View view_startpoint;
        public View view_endpoint;
        public TextView tv_ticketprice0;
        public TextView tv_runtimeval;
        public ImageView img_discountticket;
        public ImageView iv_timeexplain;
        //重新加载模块
        public TextView failmessage;
        //下拉加载模块
        public TextView tv_loadmore;

        public ViewHolder(View view, int viewType) {
            super(view);
            if (viewType != FOOT_VIEW) {

                rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
                ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
                txtDiscountPrice = (TextView) view.findViewById(R.id.txtDiscountPrice);
                tv_ticketprice0 = (TextView) view.findViewById(R.id.tv_ticketprice0);
                txtStartStation = (TextView) view.findViewById(R.id.txtStartStation);
                txtReachStation = (TextView) view.findViewById(R.id.txtReachStation);
                tv_banci_departtime = (TextView) view.findViewById(R.id.tv_banci_departtime);
                ll_flags = (LinearLayout) view.findViewById(R.id.ll_flags);
                tv_ticketnum = (TextView) view.findViewById(R.id.tv_ticketnum);

                tv_starttime = (TextView) view.findViewById(R.id.tv_starttime);
                tv_endtime = (TextView) view.findViewById(R.id.tv_endtime);
                tv_scheduledetail = (TextView) view.findViewById(R.id.tv_scheduledetail);
                view_startpoint = view.findViewById(R.id.view_startpoint);
                view_endpoint = view.findViewById(R.id.view_endpoint);
                tv_runtimeval = (TextView) view.findViewById(R.id.tv_runtimeval);
                img_discountticket = (ImageView) view.findViewById(R.id.img_discountticket);
                iv_timeexplain = (ImageView) view.findViewById(R.id.iv_timeexplain);
            } else {
                // The footer starts with both views hidden until the bind flags reveal them.
                failmessage = (TextView) view.findViewById(R.id.failmessage);
                failmessage.setVisibility(View.GONE);
                tv_loadmore = (TextView) view.findViewById(R.id.tv_loadmore);
                tv_loadmore.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 是否可售
     *
     */
    private void isCanSell(ScheduleOperation scheduleAdapterModel, ViewHolder holder) {
        // The touch listener is cleared first so a recycled row that cannot be sold does not keep
        // the alpha touch effect from a sellable row.
        holder.rl_item.setOnTouchListener(null);
        if (scheduleAdapterModel == null || holder == null || mContext == null) {
            return;
        }
        final Resources resouce = mContext.getResources();
        if (resouce == null) {
            return;
        }
        // Labels from the holder's previous binding are removed before new ones are added.
        holder.ll_flags.removeAllViews();
        //可售
        int type = 0;
        // A value of "1" means sellable; type becomes 1 for the label flags, otherwise it stays 0.
        if ("1".equals(scheduleAdapterModel.getIscansell())) {
            // 起点
            holder.view_startpoint.setBackgroundResource(R.drawable.dot_point_start);
            // 终点
            holder.view_endpoint.setBackgroundResource(R.drawable.dot_point_end);
            // 设置触屏背景事件
            holder.rl_item.setOnTouchListener(alphaTouchListener);
            type = 1;
            holder.rl_item.setBackgroundResource(R.color.white);

            // 价格显示
            holder.tv_ticketprice0.setTextColor(resouce.getColor(R.color.red_text));
            holder.txtDiscountPrice.setTextColor(resouce.getColor(R.color.red_text));
            // 时间文字颜色
            holder.tv_banci_departtime.setTextColor(resouce.getColor(R.color.common_text));

            holder.tv_starttime.setTextColor(resouce.getColor(R.color.common_text));
            holder.tv_endtime.setTextColor(resouce.getColor(R.color.common_text));

            // 其他文字颜色
            holder.tv_scheduledetail.setTextColor(resouce.getColor(R.color.gray_text));
            holder.txtStartStation.setTextColor(resouce.getColor(R.color.black_text));
            holder.txtReachStation.setTextColor(resouce.getColor(R.color.black_text));
            holder.tv_ticketnum.setTextColor(resouce.getColor(R.color.gray_text_87));

            holder.iv_timeexplain.setImageResource(R.drawable.wenhao_not_green);

            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first.
            Drawable rightdraw = resouce.getDrawable(R.drawable.detail_arrow_darkgray_down);
            rightdraw.setBounds(0, 0, rightdraw.getMinimumWidth(), rightdraw.getMinimumHeight());
            holder.tv_scheduledetail.setCompoundDrawables(rightdraw, null, null, null);

            Drawable cartypedrawable = resouce.getDrawable(R.drawable.tortavik_item_cartype);
            cartypedrawable.setBounds(0, 0, cartypedrawable.getMinimumWidth(), cartypedrawable.getMinimumHeight());
            // 可预订则显示预订文字，否则显示余票
            if ("1".equals(scheduleAdapterModel.getIsbook())) {

                // A bookable schedule shows its booking text in blue, replacing the colour set
                // above; otherwise the remaining-ticket value is shown as is.
                holder.tv_ticketnum.setText(StringUtils.nullToEmpty(scheduleAdapterModel.getBookstr()));
                holder.tv_ticketnum.setTextColor(resouce.getColor(R.color.blue));
            } else {
                holder.tv_ticketnum.setText(scheduleAdapterModel.residualnumberval);
            }

        } else {/** 售完 **/
            // 起点
            holder.view_startpoint.setBackgroundResource(R.drawable.dot_point_gray);
            // 终点
            holder.view_endpoint.setBackgroundResource(R.drawable.dot_point_gray);
            holder.rl_item.setBackgroundResource(R.color.white);

            //价格显示
            holder.tv_ticketprice0.setTextColor(resouce.getColor(R.color.gray_text));
            holder.txtDiscountPrice.setTextColor(resouce.getColor(R.color.gray_text));
            // 时间文字颜色
            holder.tv_banci_departtime.setTextColor(resouce.getColor(R.color.gray_text));

            holder.tv_starttime.setTextColor(resouce.getColor(R.color.gray_text));
            holder.tv_endtime.setTextColor(resouce.getColor(R.color.gray_text));
            // 其他文字颜色
            holder.tv_scheduledetail.setTextColor(resouce.getColor(R.color.gray_text));
            holder.txtStartStation.setTextColor(resouce.getColor(R.color.gray_text));
            holder.txtReachStation.setTextColor(resouce.getColor(R.color.gray_text));
            holder.tv_ticketnum.setTextColor(resouce.getColor(R.color.gray_text));

            holder.iv_timeexplain.setImageResource(R.drawable.wenhao_note_gray);

            Drawable rightdraw = resouce.getDrawable(R.drawable.detail_arrow_gray_down);
            rightdraw.setBounds(0, 0, rightdraw.getMinimumWidth(), rightdraw.getMinimumHeight());
            holder.tv_scheduledetail.setCompoundDrawables(rightdraw, null, null, null);


            Drawable cartypedrawable = resouce.getDrawable(R.drawable.tortavik_item_cartype_gray);
            cartypedrawable.setBounds(0, 0, cartypedrawable.getMinimumWidth(), cartypedrawable.getMinimumHeight());

            holder.tv_ticketnum.setText(StringUtils.nullToEmpty(scheduleAdapterModel.iscansellval));
            //去掉红包标签
            holder.img_discountticket.setVisibility(View.GONE);

        }

        /**
         * 展示标签
         */
        if (scheduleAdapterModel.schedulelabels != null && scheduleAdapterModel.schedulelabels.size() > 0) {
            // Null labels are skipped; each label becomes a wrap-sized FlagView with a 10 px right
            // margin, since setMargins takes pixels.
            for (ScheduleOperation.ScheduleLabel label : scheduleAdapterModel.schedulelabels) {
                if (label == null) {
                    continue;
                }
                FlagView flagView = new FlagView(mContext);
                // The sellable type is passed along, so the same label can be drawn differently
                // for sellable and sold-out rows.
                flagView.setFlagValue(type, label.labelname, label.labeldefinition);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 10, 0);
                flagView.setLayoutParams(params);
                holder.ll_flags.addView(flagView);
            }
        }

    }

}
