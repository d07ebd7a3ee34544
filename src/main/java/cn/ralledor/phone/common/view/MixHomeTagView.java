/*
 * Wraps a horizontal RecyclerView of BusinessTag items and tracks which one is chosen. init
 * inflates the layout and gives the adapter the tagList instance, which setData later clears and
 * refills in place before notifying the adapter. A tap scrolls to the item, stores its position
 * and reports it through ChoiceCallBack. setChoice moves the adapter's selection from code and
 * does not call the callback.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.adpter.MixHomeListAdapater;
import cn.ralledor.phone.common.bean.BusinessTag;

import java.util.ArrayList;
import java.util.List;

public class MixHomeTagView extends FrameLayout {

    private List<BusinessTag>tagList;

    RecyclerView rv_data;

    /**
     * Last chosen position, updated both by taps and by setChoice; it starts at 0.
     */
    private int choiceOne;

    private ChoiceCallBack callBack;

    public MixHomeTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void initData(){
        tagList = new ArrayList<>();
    }

    private MixHomeListAdapater adapater;

    void init(@NonNull Context context){
        View.inflate(context, R.layout.mixhome_over_tag_view,this);
        rv_data = findViewById(R.id.rv_data);
        // tagList has to exist before adapter.setData below receives it.
        initData();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_data.setLayoutManager(linearLayoutManager);
        adapater = new MixHomeListAdapater(context, new MixHomeListAdapater.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                rv_data.smoothScrollToPosition(position);
                choiceOne = position;
                if (callBack != null){
                    callBack.choiceOne(position);
                }
            }
        }) ;
        adapater.setData(tagList);
        rv_data.setAdapter(adapater);
    }

    /**
     * 设置选中哪一个
     * @param position
     */
    public void setChoice(int position){
        choiceOne = position;
        adapater.selectOne(position);
        adapater.notifyDataSetChanged();
        rv_data.smoothScrollToPosition(position);
    }

    public void setChoiceCallBack(ChoiceCallBack callBack){
        this.callBack = callBack;
    }


    public interface ChoiceCallBack{
        void choiceOne(int position);
    }

    public void setData(List<BusinessTag> list){
        // A null list leaves the current tags untouched.
        if (list == null){
            return;
        }
        if (tagList == null){
            this.tagList = new ArrayList<>();
        }else {
            this.tagList.clear();
        }
        this.tagList.addAll(list);
        adapater.notifyDataSetChanged();
    }

    public int setChoice(String code){
        int position = 0;
        if (tagList != null && tagList.size() > 0){
            try{
                // The match relies on BusinessTag's equality. A code that is not found gives -1,
                // which becomes 0 below, and an empty list also selects position 0.
                position = tagList.indexOf(new BusinessTag(code));
            }catch (Exception e){
                e.printStackTrace();
            }

            if (position < 0){
                position = 0;
            }
        }
        // The selection is applied and the resolved position returned in every case.
        setChoice(position);
        return  position;
    }

    public List<BusinessTag> getData(){
        return tagList;
    }

    public int getChoicePosition(){
        return choiceOne;
    }

}
