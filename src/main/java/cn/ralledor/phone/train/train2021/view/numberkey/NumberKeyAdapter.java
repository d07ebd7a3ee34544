/*
 * Binds a list of key strings to item views and passes the tapped position to one
 * OnItemClickListener. Each bound item root is tagged with its position and shares this adapter as
 * its click listener, so onClick reads the tag back. The strings "del" and "complete" are drawn
 * specially; all others show as plain text.
 */
package cn.ralledor.phone.train.train2021.view.numberkey;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.ralledor.phone.R;

public class NumberKeyAdapter extends RecyclerView.Adapter<NumberKeyAdapter.MyHolder> implements View.OnClickListener {

    public NumberKeyAdapter(){

    }

    @Override
    public int getItemCount() {
        // A list that was never set yields zero items.
        return null == mList ? 0 : mList.size();
    }

    private List<String> mList;
    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener!=null){
            // The tag is the Integer set in onBindViewHolder.
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * 改变 list 的引用
     */
    public void setList(List<String> mList){
        // The previous list is emptied before the reference changes, so a caller still holding
        // that list sees it cleared.
        if(this.mList!=null){
            this.mList.clear();
        }
        this.mList = mList;

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView iv_del;
        RelativeLayout rv_item;

        public MyHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.mTextView);
            iv_del = view.findViewById(R.id.iv_del);
            rv_item = view.findViewById(R.id.rv_item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.rv_item.setTag(position);
        holder.rv_item.setOnClickListener(this);
        holder.mTextView.setText(mList.get(position));

        // A "del" entry shows the delete image in place of its text.
        holder.mTextView.setVisibility("del".equals(mList.get(position)) ? View.GONE :View.VISIBLE);
        holder.iv_del.setVisibility("del".equals(mList.get(position)) ? View.VISIBLE :View.GONE);

        if ("complete".equals(mList.get(position))) {
            holder.mTextView.setText("完成");
            holder.mTextView.setTextColor(ContextCompat.getColor(holder.mTextView.getContext(), R.color.color_3854E8));
        } else {
            holder.mTextView.setTextColor(ContextCompat.getColor(holder.mTextView.getContext(), 2131099802));
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number_key, null, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
