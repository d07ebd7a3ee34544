/*
 * Lists plain strings in the platform's single-line text item and shows a short toast with a row's
 * string when its text is tapped. The context given to the constructor is used both to inflate
 * rows and to show toasts.
 */
package cn.ralledor.phone.taxi.view.merchants;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.ViewHolder> {
    Context mContext;

    List<String> mDataList;

    public void setDataList(List<String> dataList){
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public DemoAdapter(Context context){
        mContext = context;
        // Starts with an empty list. setDataList can replace it with null, which counts as zero
        // items.
        mDataList = new ArrayList<>();
    }
    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return new ViewHolder(mContext, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;

        public ViewHolder(Context context, ViewGroup parent) {
            // The row is inflated without a parent, so it carries no RecyclerView layout params.
            // The text view is therefore given full width and wrap-content height explicitly.
            super(View.inflate(context, android.R.layout.simple_list_item_1, null));
            mTextView = (TextView) itemView.findViewById(android.R.id.text1);
            mTextView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.requestLayout();
        }

        public void bind(final String data) {
            mTextView.setText(data);
            // A new listener is set on every bind, capturing that row's string.
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


}
