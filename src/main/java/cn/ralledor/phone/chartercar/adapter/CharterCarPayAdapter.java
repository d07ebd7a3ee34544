/*
 * Shows payment gateways as rows with a name, an icon and a selection mark, tracking one selected
 * index. Tapping a row's select image reads the position stored in its tag, saves it in select,
 * redraws every row so only that row shows the selected drawable, then reports the index through
 * ClickInter. setGateVos must supply a list before the RecyclerView lays out, because getItemCount
 * reads its size directly.
 */
package cn.ralledor.phone.chartercar.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.chartercar.bean.GatewayVo;

import java.util.List;

/**
 * description： 支付方式列表
 */
public class CharterCarPayAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Defaults to 0, so the first gateway is drawn as selected until the user taps another.
     */
    int select;
    List<GatewayVo> gatewayVos;
    private Context context;
    ClickInter clickInter;

    public CharterCarPayAdapter(Context context, ClickInter clickInter) {
        this.context = context;
        this.clickInter = clickInter;
    }

    /**
     * Only swaps the reference and does not notify, so the rows refresh only when the caller or a
     * later selection triggers a redraw.
     */
    public void setGateVos(List<GatewayVo> gatewayVos) {
        this.gatewayVos = gatewayVos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chartercar_order_pay, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // The adapter itself is the click listener, set once per holder; onClick finds the row
        // through the view's tag instead of a captured position.
        myViewHolder.iv_select.setOnClickListener(this);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // Refreshed on every bind because a recycled holder may now show a different position.
        viewHolder.iv_select.setTag(position);
        viewHolder.tv_payname.setText(gatewayVos.get(position).paytradenameval);
        // Both branches set a drawable so a recycled row never keeps the previous row's mark; for
        // example with select 2, row 2 gets select_true and rows 0, 1 and 3 get select_false.
        if (select == position) {
            viewHolder.iv_select.setBackground(context.getResources().getDrawable(R.drawable.select_true));
        } else {
            viewHolder.iv_select.setBackground(context.getResources().getDrawable(R.drawable.select_false));
        }
        // paytradename "6" gets the paylist_wx icon and "1" the paylist_zfb icon; for any other
        // code the image is not set here.
        if (gatewayVos.get(position).paytradename.equals("6")) {
            viewHolder.iv_payimage.setImageResource(R.drawable.paylist_wx);
        } else if (gatewayVos.get(position).paytradename.equals("1")) {
            viewHolder.iv_payimage.setImageResource(R.drawable.paylist_zfb);
        }
    }

    @Override
    public int getItemCount() {
        return gatewayVos.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select:
                // Stores the new index first, redraws all rows so the old mark clears, then hands
                // the same index to clickInter.
                select = (int) v.getTag();
                notifyDataSetChanged();
                clickInter.select(select);
                break;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_payimage, iv_select;
        TextView tv_payname;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_payimage = (ImageView) itemView.findViewById(R.id.iv_payimage);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            tv_payname = (TextView) itemView.findViewById(R.id.tv_payname);
        }
    }

    /**
     * Callback receiving the index of the newly selected gateway.
     */
    public interface ClickInter {
        void select(int position);
    }
}
