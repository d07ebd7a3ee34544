/*
 * Shows a list of label texts as tappable tags in a RecyclerView and tracks which positions the
 * user has toggled on. setAdapter supplies the labels and clears the selection. Each bind reads
 * the shared select map to choose between the selected and the unselected look, and each tap on a
 * tag flips that position in the map. Callers read the choices through getSelect and can stop
 * tapping with setIsCanSelect.
 */
package cn.ralledor.phone.tortavik.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.bean.CommentInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    Context context;
    List<CommentInfo.LabelInfo> labelInfos;
    /**
     * Holds only selected positions, each mapped to true; deselecting removes the key rather than
     * storing false, so the map's size equals the number of selected tags.
     */
    Map<Integer, Boolean> select = new HashMap<>();
    boolean iscanSelect = true;
    SelectListener selectListener;
    public EvaluateAdapter(Context context,SelectListener selectListener) {
        this.context = context;
        this.selectListener = selectListener;
    }

    /**
     * Clearing select keeps positions chosen in an old list from marking tags in the new one; no
     * refresh is requested here.
     */
    public void setAdapter(List<CommentInfo.LabelInfo> labelInfos){
        this.labelInfos = labelInfos;
        select.clear();
    }

    public void setIsCanSelect(boolean isCan){
        iscanSelect = isCan;
    }

    public Map<Integer,Boolean> getSelect(){
        return select;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_netcar_evaluate,null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // The adapter itself listens to every tag, and the tapped position is recovered from the
        // view tag set in onBindViewHolder.
        myViewHolder.tv_evaluate.setOnClickListener(this);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) myViewHolder.tv_evaluate.getLayoutParams();
        // Even positions hug the left edge and odd ones the right; the opposite rule is removed
        // first because a recycled view may still carry it from its previous position.
        if(position % 2==0){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }else{
             layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
             layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        myViewHolder.tv_evaluate.setLayoutParams(layoutParams);
        boolean isSelect = false;
        // A position with no map entry makes get return null, unboxing that throws, and the empty
        // catch leaves isSelect false.
        try{
            isSelect = select.get(position);
        }catch (Exception e){

        }
        if(isSelect){
            myViewHolder.tv_evaluate.setBackground(context.getResources().getDrawable(R.drawable.gray_circle_rec_2));
            myViewHolder.tv_evaluate.setTextColor(context.getResources().getColor(R.color.white));
        }else
        {
            myViewHolder.tv_evaluate.setBackground(context.getResources().getDrawable(R.drawable.blue_radius_shape));
            myViewHolder.tv_evaluate.setTextColor(context.getResources().getColor(R.color.common_text_second));

        }
        myViewHolder.tv_evaluate.setText(labelInfos.get(position).labeldesc);
        // Stored so onClick can tell which label was tapped.
        myViewHolder.tv_evaluate.setTag(position);
    }

    @Override
    public int getItemCount() {
        return labelInfos.size();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_evaluate){
            // With selection disabled the tap is ignored and the map is left unchanged.
            if(!iscanSelect)
                return;
            int position = (int) v.getTag();
            // The refresh is requested before the map changes; the rebind itself runs on a later
            // layout pass, after the toggle below has been applied.
            notifyDataSetChanged();
            boolean isSelect = false;
            try{
                isSelect = select.get(position);
            }catch (Exception e){

            }
            // Tapping position 3 twice first stores 3 -> true, then removes key 3.
            if(isSelect){
                select.remove(position);
            }else{
                select.put(position,true);
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_evaluate;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_evaluate = itemView.findViewById(R.id.tv_evaluate);
        }
    }

    public interface SelectListener{
        void select(int position);
    }
}
