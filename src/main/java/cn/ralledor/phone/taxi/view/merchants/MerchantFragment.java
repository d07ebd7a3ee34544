/*
 * Shows the merchants of one vehicle type as a vertical list, taking the merchants, the type id
 * and the type's position from the fragment's argument Bundle. Choice changes and detail taps from
 * the list adapter are passed up to an OnDataChangeListener together with typePosition and typeId,
 * so a host that shows several of these fragments can tell which type an event belongs to.
 * setUpData feeds the adapter built in setUpView, so the view setup must already have run.
 */
package cn.ralledor.phone.taxi.view.merchants;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseFragment;

import java.util.List;

/**
 *
 * 商家的某一个类型
 * */
public class MerchantFragment extends BaseFragment{
    private RecyclerView rv_data;
    private MerchantListAdapater adapater;
    private List<Merchant> list;
    private OnDataChangeListener dataChangeListener;
    /**
     * 车类型id
     * */
    private String typeId;
    /**
     * 位置
     * */
    private int typePosition;

    public void setDataChangeListener(OnDataChangeListener dataChangeListener){
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        Bundle data=getArguments();
        // The Bundle must hold an ArrayList of Merchant under "merchant"; without arguments
        // getArguments returns null and this line throws.
        list = data.getParcelableArrayList("merchant");
        typeId = data.getString("typeId");
        typePosition = data.getInt("typePosition");
        // The adapter keeps this same list reference, so the fragment's list and the adapter's
        // rows stay the same objects.
        adapater.setData(list);
        adapater.notifyDataSetChanged();
    }

    @Override
    protected void setUpView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
        rv_data.setLayoutManager(manager);
        adapater = new MerchantListAdapater(mActivity, new MerchantListAdapater.OnItemClickListener() {
            @Override
            public void onChoiceChange(int position, List<Merchant> selectList) {
                // Sends the type's position and id along with the selected merchants; with no
                // listener set, the change is dropped.
                if(dataChangeListener!=null)dataChangeListener.onChoiceChange(typePosition,typeId,selectList);
            }

            @Override
            public void onInfoClick(int position, Merchant bean) {
                // Checks that the tapped row still exists in the list before asking the host to
                // open that merchant's detail.
                if(list!=null&&list.size()>position){
                    if(dataChangeListener!=null)dataChangeListener.checkDetail(typeId,bean.getId());

                }

            }
        });
        rv_data.setAdapter(adapater);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.cjt2_merchant_fragment;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     *
     * 数据变化回调
     * */
    public interface OnDataChangeListener{
        void onChoiceChange(int typePosition,String typeId,List<Merchant> selectList);

        void checkDetail(String typeId, String merchantId);

    }
}
