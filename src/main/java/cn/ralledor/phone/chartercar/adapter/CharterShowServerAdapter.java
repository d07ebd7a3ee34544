/*
 * Displays a list of service names, one per row, from the list given to the constructor; only each
 * row's text is bound.
 */
package cn.ralledor.phone.chartercar.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ralledor.phone.R;

import java.util.List;

/**
 * description：查看服务时，服务列表
 */
public class CharterShowServerAdapter extends RecyclerView.Adapter<CharterShowServerAdapter.MyViewHolder> {

    List<String> data;
    Context context;
    LayoutInflater layoutInflater;

    /**
     * Keeps the caller's list reference; the row count follows its current size on every
     * getItemCount call.
     */
    public CharterShowServerAdapter(Context context, List<String> data) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row keeps its layout params
        // while RecyclerView attaches it itself.
        MyViewHolder myViewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_charterselectserver, parent, false));

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only the text is set on bind; position indexes straight into data.
        holder.tv_text.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        CheckBox cbtn_agreement;
        TextView tv_text;

        public MyViewHolder(View view) {
            super(view);
            cbtn_agreement = (CheckBox) view.findViewById(R.id.cbtn_agreement);
            tv_text = (TextView) view.findViewById(R.id.tv_text);
        }
    }

    public interface ICharterFreeAdapterEvent {
        void chechedChange(int pos, boolean check);
    }
}
