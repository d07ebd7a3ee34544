/*
 * Renders the order's passenger list vertically from CoachFillOrderViewModel and hosts two popups.
 * Each row shows the name, document line and ticket type. It offers a two-step slide-in delete
 * button that removes the passenger through the view model, and an add-children button on adult
 * rows when the child ticket policy allows. That button opens a dialog whose plus and minus
 * buttons change the counts of 1.2 m and 1.5 m children kept in adapter fields, capped by
 * viewModel.maxPassengers. Confirming hands the counts to the view model and asks it to rerender.
 * The dialog's views are stored in fields, so setChildrenShowNum and numListener work only after
 * onClickAddChildPassenger has bound them.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.viewmodel.CoachFillOrderViewModel;
import cn.ralledor.phone.order.bean.CoachPassenger;

import com.hmy.popwindow.PopWindow;

public class CoachOrderPassengerVerticalAdapter extends BaseAdapter {

    private Activity context;
    private final LayoutInflater inflate;
    private CoachFillOrderViewModel viewModel;
    /**
     * Under-1.2 m count for the open dialog, seeded from baby_passengers; numListener keeps it at
     * 0 or 1.
     */
    private int children12;//儿童券数量
    /**
     * Under-1.5 m count, seeded from child_passengers; only the passenger cap limits it.
     */
    private int children15;//儿童券数量

    /**
     * Views of the currently open child dialog, rebound on each onClickAddChildPassenger call and
     * null before the first.
     */
    private TextView tv_children12_num;
    private TextView tv_children15_num;
    private ImageView img_minus12;
    private ImageView img_plus12;
    private ImageView img_minus15;
    private ImageView img_plus15;
    /**
     * 加1减1儿童票
     */
    View.OnClickListener numListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each branch changes its count and childChangeCouut together and then redraws, so the
            // cap test always sees current totals.
            switch (v.getId()) {
                case R.id.img_minus_children12:// 1.2 -
                    // Minus does nothing at zero, so neither count goes negative.
                    if (children12 != 0) {
                        children12--;
                        childChangeCouut--;
                        setChildrenShowNum();
                    }
                    break;
                case R.id.img_plus_children12:// 1.2 +

                    // Allows at most one 1.2 m child, and only while seats remain: with
                    // maxPassengers 5, 3 passengers and one 1.5 m child added, 3 + 1 < 5 lets this
                    // add, and later presses fail because children12 is no longer 0.
                    if (curPessengerCount + childChangeCouut < viewModel.maxPassengers && children12 == 0) {
                        children12++;
                        childChangeCouut++;
                        setChildrenShowNum();
                    }
                    break;
                case R.id.img_minus_children15:// 1.5-
                    if (children15 != 0) {
                        children15--;
                        childChangeCouut--;
                        setChildrenShowNum();
                    }
                    break;
                case R.id.img_plus_children15:// 1.5+
                    // With maxPassengers 5 and 3 passengers, two presses succeed and the third
                    // fails since 3 + 2 is not below 5.
                    if (curPessengerCount + childChangeCouut < viewModel.maxPassengers) {
                        children15++;
                        childChangeCouut++;
                        setChildrenShowNum();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Passenger count snapshot taken when the dialog opens; childChangeCouut is the net number of
     * children added or removed since then, and their sum is what is tested against the cap.
     */
    private int curPessengerCount;//当前乘车人数。
    private int childChangeCouut;
    /**
     * Copied from viewModel.childTicketPolicy in the constructor; values 1 and 3 enable the adult
     * add button and the 1.2 m dialog row.
     */
    private int childticket = 0;

    /**
     * Both plus icons are first set active and then greyed, so both grey at the cap and only the
     * 1.2 m plus greys once that count is 1; each minus greys at zero.
     */
    private void setChildrenShowNum() {
        tv_children12_num.setText(String.valueOf(children12));
        tv_children15_num.setText(String.valueOf(children15));

        img_plus12.setImageResource(R.drawable.serials_icon_add2);
        img_plus15.setImageResource(R.drawable.serials_icon_add2);

        if (curPessengerCount + childChangeCouut >= viewModel.maxPassengers) {
            // 当前人数已经大于最大乘车人数

            img_plus12.setImageResource(R.drawable.serials_icon_add2_none);
            img_plus15.setImageResource(R.drawable.serials_icon_add2_none);
        } else if (children12 == 1) {
            img_plus12.setImageResource(R.drawable.serials_icon_add2_none);
        }
        if (children12 > 0) {
            img_minus12.setImageResource(R.drawable.serials_icon_reduce);
        } else {
            img_minus12.setImageResource(R.drawable.serials_icon_reduce_none);
        }
        if (children15 > 0) {
            img_minus15.setImageResource(R.drawable.serials_icon_reduce);
        } else {
            img_minus15.setImageResource(R.drawable.serials_icon_reduce_none);
        }

    }


    /**
     * The view model is the only data source: getCount and getItem read it directly, so after its
     * passengers change the adapter must be told with notifyDataSetChanged.
     */
    public CoachOrderPassengerVerticalAdapter(Activity context, @NonNull CoachFillOrderViewModel viewModel) {
        this.context = context;
        inflate = LayoutInflater.from(this.context);
        if (viewModel == null) {
            return;
        }
        this.viewModel = viewModel;
        this.childticket = viewModel.childTicketPolicy;
    }

    /**
     * Cached row subviews; the holder is the row's tag and also the tag of both delete toggles, so
     * their handlers reach the sibling views of the row that was clicked.
     */
    class ViewHolder {

        ImageView img_delete_one;
        ImageView img_delete_two;
        ImageView iv_childtip;
        View v_delete;
        TextView user_name;
        TextView tv_card_num;
        TextView user_castId;
        View v_add_childrenticket;
        TextView tv_ticket_type;
    }

    @Override
    public int getCount() {
        return this.viewModel.getPassengerCount();
    }

    @Override
    public Object getItem(int position) {
        return this.viewModel.getPassengerAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift after a deletion.
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.item_passagerinfo_vertical, null);
            holder = new ViewHolder();
            holder.img_delete_one = convertView.findViewById(R.id.img_delete_one);
            holder.img_delete_two = convertView.findViewById(R.id.img_delete_two);
            holder.iv_childtip = convertView.findViewById(R.id.iv_childtip);
            holder.v_delete = convertView.findViewById(R.id.v_delete);
            holder.user_castId = convertView.findViewById(R.id.user_castId);
            holder.tv_card_num = convertView.findViewById(R.id.tv_card_num);
            holder.user_name = convertView.findViewById(R.id.user_name);
            holder.v_add_childrenticket = convertView.findViewById(R.id.v_add_childrenticket);
            holder.tv_ticket_type = convertView.findViewById(R.id.tv_ticket_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind resets the delete controls to the collapsed state, since a recycled row may
        // have been left with its delete view shown.
        holder.img_delete_one.setTag(holder);
        holder.img_delete_two.setTag(holder);
        holder.img_delete_one.setVisibility(View.VISIBLE);
        holder.img_delete_two.setVisibility(View.GONE);
        holder.v_delete.setVisibility(View.GONE);

        CoachPassenger passenger = this.viewModel.getPassengerAt(position);
        holder.tv_card_num.setText(passenger.getCurrentTypeFrontName(context));

        // For vdisplayinner rows the document line becomes coloured text naming the passenger
        // whose document is used and the height limit, 1.5 m for ticket type "3" and 1.2 m
        // otherwise, and the ID number is hidden.
        if (passenger.vdisplayinner) {
            String hightNum = "";
            if ("3".equals(passenger.tickettype)) {
                hightNum = "1.5米";
            } else {
                hightNum = "1.2米";
            }
            Spanned passengerRecord = Html.fromHtml(
                    "<font color='#999999'>用</font>" +
                            "<font color='#ffa200'>" +
                            passenger.name +
                            "</font>" +
                            "<font color='#999999'>证件取票，身高需低于</font>" +
                            "<font color='#ffa200'>" +
                            hightNum +
                            "</font>");
            holder.tv_card_num.setText(passengerRecord);
            holder.user_castId.setVisibility(View.GONE);
        } else {
            holder.tv_card_num.setText(passenger.getCurrentTypeFrontName(context));
            holder.user_castId.setVisibility(View.VISIBLE);
            holder.user_castId.setText(passenger.getSecureCardid());
        }
        holder.user_name.setText(StringUtils.nullToEmpty(passenger.name));

        // Listeners are reassigned on every bind so the captured position belongs to the row now
        // shown; the tip popup fills its body from viewModel.childRule as HTML after it is built.
        holder.iv_childtip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View display1 = View.inflate(context, R.layout.popwindow_coachpay_childlayout, null);
                final View display = View.inflate(context, R.layout.popwindow_coachpay_childrencover, null);//创建一个popwindow的布局
                final PopWindow tipPop = new PopWindow.a_2(context).m(PopWindow.PopWindowStyle.PopUp).h(true).c(display1).d(display).f();
                tipPop.t();

                //关闭弹窗
                display1.findViewById(R.id.acc_iv_i_know_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tipPop.f();
                    }
                });

                TextView detailCover = display.findViewById(R.id.tv_detail_cover);
                detailCover.setText(Html.fromHtml(viewModel.childRule));
            }
        });
        // The first toggle slides the delete view in and swaps to the second toggle; the second
        // slides it out and swaps back.
        holder.img_delete_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holderChild = (ViewHolder) v.getTag();

                //显示滑动删除
                startPopsAnimTransLeft(holderChild.v_delete);

                holderChild.img_delete_two.setVisibility(View.VISIBLE);
                holderChild.img_delete_one.setVisibility(View.GONE);

            }
        });
        holder.img_delete_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holderChild = (ViewHolder) v.getTag();

                //隐藏滑动删除
                startPopsAnimTransRight(holderChild.v_delete);
                holderChild.img_delete_two.setVisibility(View.GONE);
                holderChild.img_delete_one.setVisibility(View.VISIBLE);
            }
        });
        holder.v_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the position captured at bind time, then refreshes so every row
                // rebinds with its new position.
                viewModel.doDeletePassengerItem(position);
                CoachOrderPassengerVerticalAdapter.this.notifyDataSetChanged();
            }
        });

        if (passenger.vdisplayaddchild) {
            holder.v_add_childrenticket.setVisibility(View.VISIBLE);
        } else {
            holder.v_add_childrenticket.setVisibility(View.GONE);
        }
        //添加儿童的按钮
        holder.v_add_childrenticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAddChildPassenger(position);
            }
        });


        // 票的类型
        holder.tv_ticket_type.setText(passenger.getTickettypeval());
        // Ticket types "2" and "3" are child tickets and never show the add button; INVISIBLE
        // rather than GONE keeps the button's space in the layout.
        if ("2".equals(passenger.tickettype) || "3".equals(passenger.tickettype)) {
            //收起儿童add按钮
            //儿童票。
            holder.v_add_childrenticket.setVisibility(View.INVISIBLE);
            //body里面 只需要提示图标
            if (!passenger.vdisplayinner) {

                holder.iv_childtip.setVisibility(View.VISIBLE);
                //儿童票内部只需要设置提示信息(内部多个票不用再提示)
            } else {
                holder.iv_childtip.setVisibility(View.GONE);
            }
        } else {
            //不是儿童票
            holder.iv_childtip.setVisibility(View.GONE);
            // On adult rows the policy decides the add button's visibility, overriding the
            // vdisplayaddchild setting applied above.
            if (childticket == 1 || childticket == 3) {
                // 成人票 需要显示add按钮
                holder.v_add_childrenticket.setVisibility(View.VISIBLE);
            } else {
                // 不允许购买儿童票
                holder.v_add_childrenticket.setVisibility(View.INVISIBLE);
            }
        }
        holder.iv_childtip.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * 点击添加儿童票
     */
    public void onClickAddChildPassenger(int position) {
        // The snapshot and the counts, taken from the sizes of the passenger's existing baby and
        // child lists, are reset each time the dialog opens, and childChangeCouut restarts at
        // zero.
        curPessengerCount = viewModel.getPassengerCount();//当前乘车人数
        childChangeCouut = 0;//儿童加减的总数

        // 儿童票的弹出框。
        final CoachPassenger mCoachPassenger = viewModel.getPassengerAt(position);

        children12 = mCoachPassenger.baby_passengers.size();
        children15 = mCoachPassenger.child_passengers.size();

        View display1 = View.inflate(context, R.layout.dialog_add_children_title, null);
        View display = View.inflate(context, R.layout.dialog_add_children_content, null);//创建一个popwindow的布局
        //儿童票的选择
        final PopWindow childrenPopWindow = new PopWindow.a_2(context).m(PopWindow.PopWindowStyle.PopUp).h(true).d(display).c(display1).f();
        // Confirm passes the 1.5 m count before the 1.2 m count, matching fillSubPassengers's
        // parameter order, then asks the view model to rerender the passenger area; cancel drops
        // the edited counts.
        display1.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childrenPopWindow.f();
                // 执行添加儿童票
                viewModel.fillSubPassengers(mCoachPassenger, children15, children12);
                viewModel.renderPassengersAreaUI();
            }
        });
        //关闭弹窗
        display1.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childrenPopWindow.f();

            }
        });
        LinearLayout children12ll = display.findViewById(R.id.children12cover);
        LinearLayout children15ll = display.findViewById(R.id.children15cover);

        // These fields must be bound before setChildrenShowNum and numListener run, since both
        // read them.
        tv_children12_num = display.findViewById(R.id.tv_children12_num);
        tv_children15_num = display.findViewById(R.id.tv_children15_num);
        img_minus12 = display.findViewById(R.id.img_minus_children12);
        img_plus12 = display.findViewById(R.id.img_plus_children12);
        img_minus15 = display.findViewById(R.id.img_minus_children15);
        img_plus15 = display.findViewById(R.id.img_plus_children15);
        setChildrenShowNum();
        // Only policies 1 and 3 make the 1.2 m row visible; other values leave it as the layout
        // sets it.
        switch (childticket) {
            case 1:
                children12ll.setVisibility(View.VISIBLE);
                break;
            case 3:
                children12ll.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        //加号 各种减号的监听
        img_minus12.setOnClickListener(numListener);
        img_plus12.setOnClickListener(numListener);
        img_minus15.setOnClickListener(numListener);
        img_plus15.setOnClickListener(numListener);

        TextView detailCover = display.findViewById(R.id.tv_detail_cover);
        detailCover.setText(Html.fromHtml(viewModel.freeChildRule));

        childrenPopWindow.t();
    }

    /**
     * Makes the delete view visible and slides it from 270 px to its resting place over 200 ms.
     */
    private void startPopsAnimTransLeft(final View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 270f, 180f, 90f, 0f);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Slides the delete view back to 270 px and hides it only once the animation ends, so it stays
     * visible while moving.
     */
    private void startPopsAnimTransRight(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f, 90f, 180f, 270f);
        animator.setDuration(200);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });

    }
}
