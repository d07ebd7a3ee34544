/*
 * Renders the passengers chosen for an order as list rows without holding a list: the count and
 * the items come from ClickCallBack, and deletes and child additions are sent back to it. getView
 * recycles a ViewHolder, then renderItem fills the names, document text, ticket type and the
 * visibility of the tip and add-child controls, and itemOnClick wires the row's listeners.
 * Deleting takes two taps: the first icon slides in a delete mask, and tapping the mask asks the
 * callback to delete. The tip icon opens a popup for student, disabled-army or child tickets, with
 * a help link and an image.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.TrainPassenger;

import com.bumptech.glide.Glide;
import com.hmy.popwindow.PopWindow;

import app.feature.WebNavigator;

import app.config.ApiEndpoints;

/**
 * 下单界面乘车人adapter
 */
public class TrainOrderPassengerVerticalAdapter extends BaseAdapter {

    /**
     * Implemented by the host, which holds the passenger list; the adapter reads through
     * getPassengerCount and getSelectPassenger and changes data only by calling back.
     */
    public interface ClickCallBack {
        /**
         * 添加儿童票乘车人
         *
         * @param trainPassenger 被选中乘车人
         */
        void addChild(TrainPassenger trainPassenger);

        /**
         * 渲染乘车人区域视图
         */
        void renderPassengersAreaUI();

        /**
         * 删除乘车人
         *
         * @param position 乘车人对应position
         */
        void doDeletePassengerItem(int position);

        /**
         * 乘车人总数
         */
        int getPassengerCount();

        /**
         * 获取选中乘车人
         *
         * @param position position
         */
        TrainPassenger getSelectPassenger(int position);
    }

    private final LayoutInflater inflate;
    private Activity context;
    private ClickCallBack callBack;
    /**
     * Decides whether the add-child control shows for passengers who are not children; true by
     * default.
     */
    private boolean supportAddChild = true;

    /**
     * The Activity inflates the rows and popup views and scopes the Glide image loads.
     */
    public TrainOrderPassengerVerticalAdapter(Activity context, @NonNull ClickCallBack callBack) {
        this.context = context;
        this.inflate = LayoutInflater.from(context);
        this.callBack = callBack;
    }

    /**
     * Cached in the row view's tag and also in both delete icons' tags, so the click handlers can
     * reach the row's views.
     */
    class ViewHolder {
        ImageView img_delete_one;
        ImageView img_delete_two;
        ImageView iv_childtip;
        TextView user_castId;
        TextView tv_card_num;
        TextView user_name;
        View v_delete;
        View v_add_childrenticket;
        TextView tv_ticket_type;
        View mBottomLine;

    }

    /**
     * 设置是否支持添加儿童
     *
     * @param flag true|支持
     */
    public void setAddSupportChild(boolean flag) {
        // Does not refresh; rows show the new flag only after a notify or rebind.
        this.supportAddChild = flag;
    }

    /**
     * item点击事件
     *
     * @param viewHolder        viewHolder
     * @param select_passenger select_passenger
     */
    private void itemOnClick(final int position, ViewHolder viewHolder, final TrainPassenger select_passenger) {
        // 支持儿童提示
        viewHolder.iv_childtip.setOnClickListener(v -> {
            // The flags are read on tap, not at bind. Student wins over disabled army, and any
            // other passenger gets the child variant, for the label, the link and the image alike.
            final boolean isChildTypePassenger = select_passenger.isStudentPassenger();
            final boolean disabledArmyPassenger = select_passenger.isDisabledArmyPassenger();
            // Both popup views are inflated anew on each tap.
            View view = View.inflate(context, R.layout.sample_child_ticket_tip_top, null);
            View bottomView = View.inflate(context, R.layout.sample_child_ticket_tip_cell, null);
            final PopWindow popWindow = new PopWindow.a_2(context)
                    .m(PopWindow.PopWindowStyle.PopUp).h(true)
                    .c(view).d(bottomView).f();
            popWindow.t();

            View cancelView = view.findViewById(R.id.backId);
            TextView titleTv = view.findViewById(R.id.title);
            titleTv.setText("\u8d2d\u7968\u8bf4\u660e");
            cancelView.setOnClickListener(v1 -> popWindow.f());
            TextView describeWebView = bottomView.findViewById(R.id.tv_train_appendix_link) ;
            // The label uses the same priority as the link and the image below.
            describeWebView.setText(isChildTypePassenger ? "\u5b66\u751f\u7968\u8d2d\u7968\u8bf4\u660e" : disabledArmyPassenger ? "\u6b8b\u519b\u7968\u8d2d\u7968\u8bf4\u660e" : "\u513f\u7ae5\u7968\u8d2d\u7968\u8bf4\u660e");
            describeWebView.setOnClickListener(v12 -> {
                // The help paths differ only in the activeslide parameter, and each is joined to
                // ApiEndpoints.baseUrl before opening.
                String url = isChildTypePassenger ?
                        "/public/www/train/help/buyticketneedknow.html?activeslide=4"
                        : disabledArmyPassenger ? "/public/www/train/help/buyticketneedknow.html?activeslide=9"
                        : "/public/www/train/help/buyticketneedknow.html?activeslide=5";
                new WebNavigator(v12.getContext()).setUrl(ApiEndpoints.baseUrl + url).open();
            });
            ImageView imageView = bottomView.findViewById(R.id.tv_pop_img);
            // Starts as the child image and is replaced for student or disabled-army passengers.
            String imageViewUrl = ApiEndpoints.baseUrl + "/public/www/train/appimages/train-childticket-explain.png";
            if (isChildTypePassenger) {
                imageViewUrl = ApiEndpoints.baseUrl + "/public/www/train/appimages/train-studentticket-explain.png";
            } else if (disabledArmyPassenger) {
                imageViewUrl = ApiEndpoints.baseUrl + "/public/www/train/appimages/train-armyticket-explain.png";
            }
            // Glide ties this load to the Activity's lifecycle.
            Glide.with(context).load(imageViewUrl).into(imageView);
        });

        /** 乘车人删除动画 */

        viewHolder.img_delete_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder comes from the icon's tag, set in renderItem to the holder of the row
                // this icon belongs to.
                ViewHolder viewHolder = (ViewHolder) v.getTag();
                // First tap: slide the delete mask in and swap to the second icon.
                startPopsAnimTransLeft(viewHolder.v_delete);
                viewHolder.img_delete_two.setVisibility(View.VISIBLE);
                viewHolder.img_delete_one.setVisibility(View.GONE);//切换删除按钮状态
            }
        });

        viewHolder.img_delete_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder viewHolder = (ViewHolder) v.getTag();
                // The second icon reverses this: the mask slides out and is hidden when the
                // animation ends.
                startPopsAnimTransRight(viewHolder.v_delete);
                viewHolder.img_delete_two.setVisibility(View.GONE);
                viewHolder.img_delete_one.setVisibility(View.VISIBLE);
            }
        });

        viewHolder.v_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind; notifyDataSetChanged then rebinds every row,
                // so positions and delete state are refreshed after the callback's delete.
                callBack.doDeletePassengerItem(position);
                notifyDataSetChanged();
            }
        });

        // 添加儿童票
        viewHolder.v_add_childrenticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback adds the child entry and then rerenders the passenger area; this
                // adapter does not notify itself here.
                callBack.addChild(select_passenger);
                callBack.renderPassengersAreaUI();
            }
        });
    }

    /**
     * 渲染乘车人item
     */
    private void renderItem(final int position, ViewHolder viewHolder, TrainPassenger trainPassenger) {
        // 渲染分割线
        if (position == getCount() - 1) {
            // The last row hides its divider.
            viewHolder.mBottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.mBottomLine.setVisibility(View.VISIBLE);
        }
        // The delete icons carry the holder so their listeners can read it on click.
        viewHolder.img_delete_one.setTag(viewHolder);
        viewHolder.img_delete_two.setTag(viewHolder);
        // Delete state is reset on every bind, so a recycled row never appears with its mask
        // revealed.
        viewHolder.img_delete_one.setVisibility(View.VISIBLE);
        viewHolder.img_delete_two.setVisibility(View.GONE);
        viewHolder.v_delete.setVisibility(View.GONE);

        viewHolder.tv_card_num.setText(trainPassenger.getCurrentTypeName());
        // 未成年
        if (trainPassenger.getVdisplayinner()) {
            CharSequence sequence = Html.fromHtml("<font color='#999999'>\u7528</font><font color='#ffa200'>" + trainPassenger.getName()
                    + "</font><font color='#999999'>\u8bc1\u4ef6\u53d6\u7968\uff0c\u8eab\u9ad8\u9700\u4f4e\u4e8e</font><font color='#ffa200'>1.5\u7c73</font>");

            viewHolder.tv_card_num.setText(sequence);
            viewHolder.user_castId.setVisibility(View.GONE);
        } else {
            viewHolder.tv_card_num.setText(trainPassenger.getCurrentTypeName());
            viewHolder.user_castId.setVisibility(View.VISIBLE);//显示证件号码
            viewHolder.user_castId.setText(StringUtils.safeString(trainPassenger.getSecureCardid()));
        }
        viewHolder.user_name.setText(StringUtils.safeString(trainPassenger.getName()));
        viewHolder.tv_ticket_type.setText(trainPassenger.getCreateOrderPersonTypeName());

        // Child passengers show the tip but never the add-child control; INVISIBLE keeps the
        // control's space in the row.
        if (trainPassenger.isChildPassenger()) {
            viewHolder.v_add_childrenticket.setVisibility(View.INVISIBLE);
            viewHolder.iv_childtip.setVisibility(View.VISIBLE);
        } else if (trainPassenger.isStudentPassenger() || trainPassenger.isDisabledArmyPassenger()) {
            viewHolder.iv_childtip.setVisibility(View.VISIBLE);
            if (supportAddChild) {
                viewHolder.v_add_childrenticket.setVisibility(View.VISIBLE);
            } else {
                viewHolder.v_add_childrenticket.setVisibility(View.INVISIBLE);
            }
        } else {
            // All other passengers hide the tip and give up its space.
            viewHolder.iv_childtip.setVisibility(View.GONE);
            if (supportAddChild) {
                viewHolder.v_add_childrenticket.setVisibility(View.VISIBLE);
            } else {
                viewHolder.v_add_childrenticket.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 左滑删除按钮动画
     *
     * @param view view
     */
    private void startPopsAnimTransLeft(View view) {
        // Made visible first so the slide can be seen; translationX runs from 270 through 180 and
        // 90 to 0 pixels in 200 ms, ending at the layout position.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator transAnimOne = ObjectAnimator.ofFloat(view, "translationX", new float[]{270f, 180f, 90f, 0f});
        transAnimOne.setDuration(200);
        transAnimOne.start();
    }

    /**
     * 右滑删除按钮动画
     *
     * @param view view
     */
    private void startPopsAnimTransRight(final View view) {

        // Mirror of the left slide, 0 to 270 pixels in 200 ms; the view turns GONE only once the
        // animation ends, so it stays visible while moving.
        ObjectAnimator transAnimOne = ObjectAnimator.ofFloat(view, "translationX", new float[]{0f, 90f, 180f, 270f});
        transAnimOne.setDuration(200);
        transAnimOne.start();
        // Added right after start, and it still catches the end because the animation runs over
        // later frames.
        transAnimOne.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getCount() {
        // The row count always comes from the callback, so the list follows the host's data.
        return callBack.getPassengerCount();
    }

    @Override
    public Object getItem(int position) {
        return callBack.getSelectPassenger(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs shift after a delete.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, hence the suppressed lint warning.
            convertView = inflate.inflate(R.layout.item_selectpassenger, null);
            viewHolder = new ViewHolder();
            viewHolder.img_delete_one = (ImageView) convertView.findViewById(R.id.img_delete_one);
            viewHolder.img_delete_two = (ImageView) convertView.findViewById(R.id.img_delete_two);
            viewHolder.iv_childtip = (ImageView) convertView.findViewById(R.id.iv_childtip);
            viewHolder.v_delete = convertView.findViewById(R.id.v_delete_mask);
            viewHolder.user_castId = (TextView) convertView.findViewById(R.id.tv_userid);
            viewHolder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_id);
            viewHolder.user_name = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.v_add_childrenticket = convertView.findViewById(R.id.v_add_childrenticket);
            viewHolder.tv_ticket_type = convertView.findViewById(R.id.tv_ticket_type);
            viewHolder.mBottomLine = convertView.findViewById(R.id.view_bottom_line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TrainPassenger select_passenger = callBack.getSelectPassenger(position);
        // A null passenger leaves the row's content and listeners as an earlier bind left them.
        if (select_passenger == null) {
            return convertView;
        }
        // renderItem also sets the holder tags that the delete listeners read on click.
        renderItem(position, viewHolder, select_passenger);
        itemOnClick(position, viewHolder, select_passenger);
        return convertView;
    }
}
