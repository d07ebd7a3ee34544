/*
 * Shows the passengers already added to an order, each with a two-step delete. A first tap slides
 * a delete button in and swaps the icon, a tap on the second icon slides the button back out, and
 * a tap on the revealed button asks the IPassenger host to remove that row. Each bind resets the
 * row to its collapsed state, because the list reuses row views that may still be expanded. The
 * host must be set with setIPassenger and the data with setOftenUserData before rows are drawn.
 */
package cn.ralledor.phone.specialline.order.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.List;

/**
 * 添加乘车人界面
 */
public class SpecialOrderPassengerAdapter extends BaseAdapter {

    private Context context;
    private final LayoutInflater inflate;
    private List<OftenUse> oftenUses;
    private IPassenger iPassenger;

    public SpecialOrderPassengerAdapter(Context context) {
        this.context = context;
        inflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null or empty data both give 0 rows, so getView is not asked for a row then.
        return oftenUses != null && oftenUses.size() > 0 ? oftenUses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return oftenUses != null && oftenUses.size() > 0 ? oftenUses.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 初始化界面
     */

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        final ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row brings its holder as
        // its tag.
        if (convertView == null) {
            view = inflate.inflate(R.layout.item_add_passenger,
                    null);
            holder = new ViewHolder();
            holder.img_delete_one = view
                    .findViewById(R.id.img_delete_one);
            holder.img_delete_two = view
                    .findViewById(R.id.img_delete_two);
            holder.v_delete = view.findViewById(R.id.v_delete);
            holder.user_castId = view
                    .findViewById(R.id.user_castId);
            holder.user_name = view
                    .findViewById(R.id.user_name);
            holder.tv_card_num = view
                    .findViewById(R.id.tv_card_num);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Both icons carry the holder as their tag, so their click handlers reach the views of the
        // row they currently belong to, even after recycling.
        holder.img_delete_one.setTag(holder);
        holder.img_delete_two.setTag(holder);
        // Collapsed state: the first icon is shown, and the second icon and the delete button are
        // hidden.
        holder.img_delete_one.setVisibility(View.VISIBLE);
        holder.img_delete_two.setVisibility(View.GONE);
        holder.v_delete.setVisibility(View.GONE);
        OftenUse bean = oftenUses.get(position);


        holder.tv_card_num.setText(bean.getCurrentTypeFrontName());

        holder.user_castId.setText(StringUtils.nullToEmpty(bean.getSecureCardid()));
        holder.user_name.setText(StringUtils.nullToEmpty(bean.getName()));
        holder.img_delete_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveal: slide the delete button in and swap the first icon for the second.
                ViewHolder holder1 = (ViewHolder) v.getTag();
                startPopsAnimTransLeft(holder1.v_delete);
                holder1.img_delete_two.setVisibility(View.VISIBLE);
                holder1.img_delete_one.setVisibility(View.GONE);
            }
        });

        holder.img_delete_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder1 = (ViewHolder) v.getTag();
                // Collapse: slide the button out (it is hidden when the animation ends) and swap
                // the icons back.
                startPopsAnimTransRight(holder1.v_delete);
                holder1.img_delete_two.setVisibility(View.GONE);
                holder1.img_delete_one.setVisibility(View.VISIBLE);
            }
        });
        holder.v_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws the list, then asks the host to remove the passenger at the position
                // captured when this row was bound.
                notifyDataSetChanged();
                iPassenger.removePassenger(position);
            }
        });
        return view;
    }


    class ViewHolder {
        View v_delete;
        ImageView img_delete_one;
        ImageView img_delete_two;
        TextView user_castId, user_name;//证件号码和姓名
        TextView tv_card_num;
    }


    //    压缩动画 -- 左压缩图片
    private void startPopsAnimTransLeft(final View view) {
        // Made visible before moving so the slide can be seen; translationX steps of 270, 180, 90
        // and 0 px over 200 ms bring it in from the right to its place.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", 270,
                180, 90, 0);
        oa.setDuration(200);
        oa.start();
    }

    //    压缩动画 ---右压缩图片
    private void startPopsAnimTransRight(final View view) {
        // Reverse of the slide-in, from 0 to 270 px over 200 ms; the view is set to GONE once the
        // animation ends, so the hidden button takes no space or touches.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", 0, 90,
                180, 270);
        oa.setDuration(200);
        oa.start();
        oa.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }

        });
    }

    /**
     * 设置
     * 用户数据
     */
    public void setOftenUserData(List<OftenUse> oftenUses) {
        this.oftenUses = oftenUses;
    }

    public void setIPassenger(IPassenger iPassenger) {
        this.iPassenger = iPassenger;
    }

}
