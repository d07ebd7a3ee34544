/*
 * Shows a list of HomeImageData entries, one HomeAutoImageView per row, and that view's setData
 * draws each entry. The caller supplies or replaces the whole list through setList, which redraws
 * every row. Until a list is set, or after a null list is set, the adapter reports zero rows.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.bean.HomeImageData;
import cn.ralledor.phone.common.view.HomeAutoImageView;

import java.util.List;

import app.text.AlphaTouchListener;

/**
 * The context is stored at construction; the list starts unset, so the adapter is empty until
 * setList is called.
 */
public class HomeServeAdapter extends RecyclerView.Adapter<HomeServeAdapter.MyViewHolder>{
    private Context mContext;
    private List<HomeImageData> mList;
    private AlphaTouchListener alphaTouchListener = new AlphaTouchListener();
    public HomeServeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        if(mList == null){
            return 0;
        }
        return mList.size();
    }


    public void setList(List<HomeImageData> list) {
        // The reference is kept as given, so later changes the caller makes to the same list
        // appear on the next rebind.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // The bounds check means a list that shrank before notifyDataSetChanged ran leaves the
        // row's old picture instead of throwing.
        if(mList != null && mList.size() > i){
            HomeImageData data = mList.get(i);
            myViewHolder.iv_picture.setData(data);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View addressview = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_serve_item, null, false);
        return new MyViewHolder(addressview);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        HomeAutoImageView iv_picture;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The picture view is looked up once per holder and reused for every item bound to it.
            iv_picture = itemView.findViewById(R.id.iv_picture);
        }
    }



}
