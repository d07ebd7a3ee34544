/*
 * Backs a ListView of passengers that are already selected, and holds no list of its own: the item
 * count and each passenger come from the ClickCallBack. Every bind resets a row to its closed
 * state and fills in the card type, card number, name and ticket type. The first delete icon
 * slides a delete view in from the right and swaps to the second icon. The second icon slides the
 * view back out and hides it when the animation ends. Tapping the delete view asks the callback to
 * remove that position and then redraws the list.
 */
package cn.ralledor.phone.plane.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.plane.bean.PlanePassenger;

public class PlanePassengerVerticalAdapter extends BaseAdapter {

    /**
     * Built once from the Activity and reused for every row that getView inflates.
     */
    private final LayoutInflater inflate;
    private PlanePassengerVerticalAdapter.ClickCallBack callBack;// 回调接口
    private Activity context;

    /**
     * Supplies the adapter's data: getCount and getItem read from this callback, and deletions are
     * forwarded to it.
     */
    public interface ClickCallBack {
        // 删除列表
        void doDeletePassengerItem(int position);

        // 在添加乘机人时，访问已选乘机人
        PlanePassenger getSelectPassenger(int position);

        // 获取已选的乘机人的数量
        int getPassengerCount();

        // 刷新已选乘机人显示区
        void renderPassengersAreaUI();
    }


    public PlanePassengerVerticalAdapter(Activity context, @NonNull PlanePassengerVerticalAdapter.ClickCallBack callBack) {
        this.context = context;
        this.inflate = LayoutInflater.from(context);
        this.callBack = callBack;
    }

    /**
     * 绑定事件
     * @param position
     * @param holder
     * @param selectPassenger
     */
    private void itemOnClick(final int position, final ViewHolder holder, PlanePassenger
            selectPassenger) {
        // 初次渲染
        holder.img_delete_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ViewHolder h = (ViewHolder) v.getTag();
                // 显示删除按钮（弹出动画,默认样式右移 -> 主样式）
                startPopsAnimTransLeft(h.v_delete);

                h.img_delete_two.setVisibility(View.VISIBLE);
                h.img_delete_one.setVisibility(View.GONE);
            }
        });

        // 收起删除按钮
        holder.img_delete_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ViewHolder h = (ViewHolder) v.getTag();
                // 影藏删除按钮（弹出动画,主样式 -> 默认样式右移）
                startPopsAnimTransRight(h.v_delete);

                h.img_delete_two.setVisibility(View.GONE);
                h.img_delete_one.setVisibility(View.VISIBLE);
            }
        });

        // 删除当前列表item
        holder.v_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除当前列表正对于的用户信息
                callBack.doDeletePassengerItem(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 渲染List列表item页面
     * @param position
     * @param holder
     * @param selectPassenger
     */
    private void renderItem(int position, ViewHolder holder, PlanePassenger selectPassenger) {
        // 区分底部下划线
        if (position == getCount() - 1) {
            holder.mBottomLine.setVisibility(View.GONE);
        } else {
            holder.mBottomLine.setVisibility(View.VISIBLE);
        }

        // 绑定tag,为后期使用
        holder.img_delete_one.setTag(holder);
        holder.img_delete_two.setTag(holder);

        // 初次渲染（隐藏删除按钮）
        holder.img_delete_one.setVisibility(View.VISIBLE);
        holder.img_delete_two.setVisibility(View.GONE);
        holder.v_delete.setVisibility(View.GONE);

        // 渲染身份证/其他号码
        holder.tv_card_num.setText(selectPassenger.getCurrentTypeFrontName());// 身份证
        holder.user_castId.setVisibility(View.VISIBLE);
        holder.user_castId.setText(StringUtils.nullToEmpty(selectPassenger
                .getSecureCardid()));// 渲染身份证/其他号码内容
        // 渲染姓名
        holder.user_name.setText(StringUtils.nullToEmpty(selectPassenger.name));
        // 渲染票种
        holder.tv_ticket_type.setText(selectPassenger.getTickettypeval());

        // 隐藏右上角儿童票信息
        holder.v_add_childrenticket.setVisibility(View.GONE);
        holder.iv_childtip.setVisibility(View.GONE);

    }

    /**
     * 弹出删除按钮（弹出动画,默认样式右移 -> 主样式）
     * @param comeView
     */
    private void startPopsAnimTransLeft(View comeView) {
        // The view is made visible before the slide so the movement can be seen. translationX
        // steps 270, 180, 90, 0 pixels over 200 ms, ending at its laid-out place.
        comeView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(comeView, "translationX",
                        new float[]{270,180, 90F, 0F});
        animator.setDuration(200);
        animator.start();

    }

    /**
     * 影藏删除按钮(影藏动画,主样式 -> 默认样式右移)
     * @param comeView
     */
    private void startPopsAnimTransRight(View comeView) {
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(comeView, "translationX",
                        new float[]{0F, 90F,180F,270F});
        animator.setDuration(200);
        animator.start();
        // The listener is added right after start(). With a 200 ms duration the end is reached on
        // a later frame, so onAnimationEnd still runs and hides the view once it has slid 270
        // pixels to the right.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                comeView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getCount() {
        return callBack.getPassengerCount();
    }

    @Override
    public Object getItem(int position) {
        return callBack.getSelectPassenger(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlanePassengerVerticalAdapter.ViewHolder holder;
        // A new row is inflated only when there is no view to reuse. Its views are looked up once
        // and kept in a ViewHolder stored as the row's tag, and later binds read that tag back.
        if (convertView == null) {
            holder = new PlanePassengerVerticalAdapter.ViewHolder();
            convertView = inflate.inflate(R.layout.plane_passenger_item_selected_, null);
            holder.img_delete_one = convertView.findViewById(R.id.img_delete_one);
            holder.img_delete_two = convertView.findViewById(R.id.img_delete_two);
            holder.iv_childtip = convertView.findViewById(R.id.iv_childtip);
            holder.v_delete = convertView.findViewById(R.id.v_delete);
            holder.user_castId = convertView.findViewById(R.id.user_castId);
            holder.tv_card_num = convertView.findViewById(R.id.tv_card_num);
            holder.user_name = convertView.findViewById(R.id.user_name);
            holder.v_add_childrenticket = convertView.findViewById(R.id.v_add_childrenticket);
            holder.tv_ticket_type = convertView.findViewById(R.id.tv_ticket_type);
            holder.mBottomLine = convertView.findViewById(R.id.v_item_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (PlanePassengerVerticalAdapter.ViewHolder) convertView.getTag();
        }

        PlanePassenger item = callBack.getSelectPassenger(position);
        // A null passenger returns the row without binding it or attaching listeners.
        if(item == null){
            return convertView;
        }

        // 渲染当前位置item
        renderItem(position, holder, item);
        // 绑定子点击事件
        itemOnClick(position, holder, item);

        return convertView;
    }

    class ViewHolder{
        ImageView img_delete_one, img_delete_two,// 展示 2 个样式(用来显示、删除)
                iv_childtip;// 儿童票
        View v_delete, mBottomLine;// 自定义 view
        TextView user_castId, tv_card_num, user_name,// 用户名
                tv_ticket_type;// 票种
        View v_add_childrenticket; // 儿童票右上角信息布局
    }
}
