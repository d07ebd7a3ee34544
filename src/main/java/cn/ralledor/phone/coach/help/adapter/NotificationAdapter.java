package cn.ralledor.phone.coach.help.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.help.bean.ListMessageBean;

import java.util.List;

/**
 * Binds message rows from a list held by reference. The caller may change that list, but rows only
 * update after one of the notify calls.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private List<ListMessageBean.MessageListBean> mList;

    private Context mContext;

    private onItemClickListener mOnItemClickListener;

    public NotificationAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 更新列表
     */
    public void setList(List<ListMessageBean.MessageListBean> list) {
        // Stores the given list itself, not a copy. The activity passes its own list and later
        // edits it in place.
        this.mList = list;
        notifyDataSetChanged();
    }

    public interface onItemClickListener {
        void onItemClick(int pos);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, null);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.MyViewHolder holder, int position) {
        holder.tv_title.setText(mList.get(position).title);
        holder.tv_content.setText(mList.get(position).content);
        holder.tv_time.setText(mList.get(position).createtime);

        // Only 0 means unread and shows the red dot. Both branches set visibility because recycled
        // holders keep the last row's state.
        if (mList.get(position).isread == 0) {
            holder.v_red.setVisibility(View.VISIBLE);
        } else {
            holder.v_red.setVisibility(View.GONE);
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        ImageView iv_icon;

        View v_red;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            v_red = itemView.findViewById(R.id.v_red);
        }
    }

}
