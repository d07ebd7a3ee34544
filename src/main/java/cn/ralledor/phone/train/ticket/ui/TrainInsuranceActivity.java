/*
 * Lets the user pick one insurance option, or none, from a list passed in the intent, and returns
 * that choice to the caller. The list arrives as the serializable extra "insuranceinfovos" and the
 * earlier choice as the string extra "currentposition". initData restores the earlier choice, and
 * item clicks and the "none" row change it. The confirm button sends the choice back. The choice
 * is held in current, where -1 means no insurance; each item's selected flag and the visibility of
 * iv_gou mirror it for the adapter to draw.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.train.order.bean.InsuranceInfoVO;
import cn.ralledor.phone.train.ticket.adapter.TrainInsuranceAdapter;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

public class TrainInsuranceActivity extends BaseTranslucentActivity {

    @TAInject
    private Button btn_search_busfragment;
    @TAInject
    private LinearLayout ll_select_no;
    private ImageView iv_gou;
    private ListView insurance_list;
    private TrainInsuranceAdapter trainInsuranceAdapter;
    private List<InsuranceInfoVO> insuranceListLists = new ArrayList<>();
    /**
     * Index into insuranceListLists of the chosen option; -1 means the "none" row is chosen and no
     * item is flagged.
     */
    private int current=-1;   //默认选中的第几个

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_search_busfragment:
                Intent intent=new Intent();
                // Sent back as a string, for example "-1" for none or "2" for the third option,
                // the same form initData reads from the incoming intent.
                intent.putExtra("currentposition", ""+current);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
            case R.id.ll_select_no:
                iv_gou.setVisibility(View.VISIBLE);
                // With an empty list this loop never runs, so the adapter, which is null when no
                // list was passed, is never touched.
                current=-1;
                for(InsuranceInfoVO info:insuranceListLists){
                    info.setSelected(false);
                    trainInsuranceAdapter.notifyDataSetChanged();
                }

                break;
        }
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_traininsurance);
        setTitleBar("乘意险", R.drawable.back, 0);
        insuranceListLists = (List<InsuranceInfoVO>) this.getIntent().getSerializableExtra("insuranceinfovos");
        // Without a list the screen stays empty: no adapter or click listener is attached and any
        // passed position is ignored.
        if(insuranceListLists == null){
            insuranceListLists = new ArrayList<>();
            return;
        }
        trainInsuranceAdapter=new TrainInsuranceAdapter(this,insuranceListLists);
        insurance_list.setAdapter(trainInsuranceAdapter);
        insurance_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                current=position;
                insuranceListLists.get(position).setSelected(true);
                for(InsuranceInfoVO info:insuranceListLists){
                    // The identity comparison skips the clicked item so it keeps the flag just
                    // set, while every other item is cleared.
                    if(insuranceListLists.get(position)==info){  //避免对同一个对象进行操作
                        continue;
                    }
                    info.setSelected(false);
                }
                iv_gou.setVisibility(View.GONE);
                trainInsuranceAdapter.notifyDataSetChanged();
            }
        });
        String position=this.getIntent().getStringExtra("currentposition");
        if(position!=null && !"".equals(position)){
            // The passed position must be -1 or a valid index; for example "1" flags the second
            // item, clears the rest and hides iv_gou.
            current=Integer.parseInt(position);
            if(current==-1){
                iv_gou.setVisibility(View.VISIBLE);
                for(InsuranceInfoVO info:insuranceListLists){
                    info.setSelected(false);
                    trainInsuranceAdapter.notifyDataSetChanged();
                }
            }else{
                insuranceListLists.get(current).setSelected(true);
                for(InsuranceInfoVO info:insuranceListLists){
                    if(insuranceListLists.get(current)==info){   //避免对同一个对象进行操作
                        continue;
                    }
                    info.setSelected(false);
                }
                iv_gou.setVisibility(View.GONE);
                trainInsuranceAdapter.notifyDataSetChanged();
            }
        }

    }





}
