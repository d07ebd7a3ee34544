/*
 * Binds scenic-spot entries into rows that show a title, a description and, when the entry has an
 * image URL, a picture loaded by Glide. The list is held by reference, and each bind reads the
 * entry at the requested position with no bounds check.
 */
package cn.ralledor.phone.ztc.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ztc.ticket.bean.ZtcScenicProductDetailBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class ZtcScenicDetailListAdapter extends RecyclerView.Adapter<ZtcScenicDetailListAdapter.MyViewHolder> {
    private Context context;
    /**
     * Scenic-spot entries, kept as the same list passed to the constructor.
     */
    List<ZtcScenicProductDetailBean.ScenicspotlistBean> list;

    public ZtcScenicDetailListAdapter(Context context, List<ZtcScenicProductDetailBean.ScenicspotlistBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.ztc_scenicdetail_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // One entry supplies all three views of the row.
        ZtcScenicProductDetailBean.ScenicspotlistBean bean = list.get(position);
        holder.item_ztcscenictitle.setText(bean.getScenicspotname());
        holder.item_ztcsceniccontent.setText(bean.getScenicspotinfo());
        String imgurl = bean.getImageurl();
        // Visibility is set in both branches because holders are reused. A holder whose image was
        // hidden must be shown again when it is rebound to an entry with a URL, and a holder that
        // showed an image must hide it for an entry without one.
        if (StringUtils.isNotEmpty(imgurl)) {
            holder.img_scenic.setVisibility(View.VISIBLE);
            // Loads the URL into the view with Glide's default options; no placeholder or error
            // image is given here.
            Glide.with(context).load(imgurl).into(holder.img_scenic);
        } else {
            holder.img_scenic.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_ztcscenictitle, item_ztcsceniccontent;
        ImageView img_scenic;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_ztcscenictitle = (TextView) itemView.findViewById(R.id.item_ztcscenictitle);
            item_ztcsceniccontent = (TextView) itemView.findViewById(R.id.item_ztcsceniccontent);
            img_scenic = (ImageView) itemView.findViewById(R.id.img_scenic);
        }
    }
}
