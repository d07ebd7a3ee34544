/*
 * Wraps a horizontal RecyclerView of vehicle types with a single choice, in a layout inflated into
 * itself. init gives the adapter the screen width minus 20dp and the view's own tagList, and later
 * setData and setNum change that same list in place before asking the adapter to redraw. Clicks go
 * from the adapter's selection into choiceOne, scroll to the item, and are reported through
 * ChoiceCallBack. setChoice selects an item from code, either by position or by type id.
 */
package cn.ralledor.phone.taxi.view.merchants;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 车辆类型列表布局
 * 单选
 * */
public class VehicleTypeView extends FrameLayout {

    RecyclerView rv_data ;

    private VehicleTypeListAdapater adapater;

    private List<VehicleType> tagList;

    private ChoiceCallBack callBack;
    /**
     * 选择的某一行
     * */
    private int choiceOne=0;

    public VehicleTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void initData() {
        tagList = new ArrayList<>();

    }

    /**
     * 选中的数据所在位置
     * */
    public int getChoicePosition(){
        return choiceOne;
    }

    public List<VehicleType> getData() {
        return tagList;
    }

    void init(@NonNull Context context) {
        inflate(context, R.layout.vehicle_type_layout, this);
        rv_data = findViewById(R.id.rv_data);
        initData();
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_data.setLayoutManager(manager);
        adapater = new VehicleTypeListAdapater(context, new VehicleTypeListAdapater.OnItemClickListener() {

            @Override
            public void onItemClick(final int position) {
                rv_data.smoothScrollToPosition(position);
                choiceOne=position;
                if(callBack!=null)callBack.choiceOne(position);
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        DisplayUtils.getDisplay(context).getMetrics(dm);
        // Sets the width before the adapter creates any holder, so items are split across the
        // space left after 20dp, not across the full screen.
        adapater.setWidth(dm.widthPixels - CommonUtils.dpToPxInt(context,20));
        // The adapter shares this list, so later in-place changes to tagList show after a notify.
        adapater.setData(tagList);
        rv_data.setAdapter(adapater);
    }

    /**
     * 设置选中的位置
     * */
    public void setChoice(int position){
        choiceOne=position;
        adapater.selectOne(choiceOne);
        adapater.notifyDataSetChanged();
        rv_data.smoothScrollToPosition(position);
    }

    /**
     * 设置监听
     * */
    public void setChoiceCallBack(ChoiceCallBack callBack) {
        this.callBack = callBack;
    }

    public void setData(List<VehicleType> dataList) {
        if(dataList==null) return;
        if(tagList==null){
            tagList=new ArrayList<>();
        }else {
            tagList.clear();
        }
        // Copies the entries into the shared list instead of replacing it, which keeps the adapter
        // pointing at the same list object.
        tagList.addAll(dataList);
        adapater.notifyDataSetChanged();
    }

    /**
     * 设置 某一个车型的数量
     * */
    public void setNum(int position, int num) {
        if(tagList==null) return;
        // Positions past the end of the list are ignored.
        if(tagList.size()<=position) return;
        tagList.get(position).num=num;
        adapater.notifyDataSetChanged();
    }

    /**
     * 设置某一个选中
     * */
    public int setChoice(String typeId) {
        int position=0;
        if(tagList!=null&&tagList.size()>0){
            try {
                // The lookup depends on how VehicleType defines equality for an instance built
                // from this id.
                position=tagList.indexOf(new VehicleType(typeId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An id that is not found gives -1, which falls back to the first item; an empty list
            // also ends up selecting position 0.
            if(position<0)position=0;
        }
        setChoice(position);
        return position;
    }

    /**
     * 车辆类型回调
     * */
    public interface ChoiceCallBack{
        void choiceOne(int position);
    }
}
