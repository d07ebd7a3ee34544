/*
 * Shows a horizontally scrolling row of business tags in a RecyclerView and keeps track of which
 * position is chosen. Tags come in through setData, which refills the tag list and refreshes the
 * adapter. A choice can be set by index or by business type through setChoice, while taps reported
 * by the adapter update the stored position and are passed on to the ChoiceCallBack. setData and
 * setChoice depend on the adapter and list created in init, which the constructor runs first.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.adpter.BusinessListAdapater;
import cn.ralledor.phone.common.bean.BusinessTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务标签view
 */
public class BusinessTagView extends RelativeLayout {
    RecyclerView rv_data;
    private BusinessListAdapater adapater;
    /**
     * Last chosen position, updated both by taps and by setChoice; it stays 0 until either
     * happens.
     */
    private int choiceOne;
    private Context mContext;
    private List<BusinessTag> tagList;
    private LinearLayout v_choice;
    private ChoiceCallBack callBack;

    public BusinessTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    void init(Context context) {
        inflate(context, R.layout.view_business_tag, this);
        rv_data = (RecyclerView) findViewById(R.id.rv_data);
        v_choice = (LinearLayout) findViewById(R.id.v_choice);
        // Creates the list before the adapter is built, so setTags receives an empty list rather
        // than null.
        initData();
        LinearLayoutManager ms = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_data.setLayoutManager(ms);
        adapater = new BusinessListAdapater(context, new BusinessListAdapater.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap only scrolls to the item and records it; only setChoice also passes the
                // index to setSelectedIndex.
                rv_data.smoothScrollToPosition(position);
                // 记录上次点击的选项
                choiceOne = position;
                if (callBack != null) {
                    callBack.choiceOne(position);
                }

            }
        });
        adapater.setTags(tagList);
        rv_data.setAdapter(adapater);
    }

    /**
     * 设置数据
     */
    public void setData(List<BusinessTag> listBusiness) {
        if (null == listBusiness) {
            return;
        }
        // The list is cleared and refilled in place rather than replaced, so the object given to
        // setTags in init is the one that changes. A null argument returns early and leaves the
        // current tags untouched.
        if (tagList == null) {
            tagList = new ArrayList<>();
        } else {
            tagList.clear();
        }
        tagList.addAll(listBusiness);
        adapater.notifyDataSetChanged();

    }

    public List<BusinessTag> getData() {
        return tagList;
    }

    public void setChoice(int position) {
        choiceOne = position;
        adapater.setSelectedIndex(position);
        adapater.notifyDataSetChanged();
        rv_data.smoothScrollToPosition(position);
    }

    public int getChoicePosition() {
        return choiceOne;
    }

    /**
     * Matches the tag through BusinessTag equality. If the list is empty, nothing is searched; if
     * no tag matches, indexOf gives -1. Both cases fall back to position 0. The returned value is
     * the index that was actually chosen.
     */
    public int setChoice(String businessType) {
        int position = 0;
        if (tagList != null && tagList.size() > 0) {
            try {
                position = tagList.indexOf(new BusinessTag(businessType));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (position < 0) {
            position = 0;
        }
        setChoice(position);
        return position;
    }

    public void setChoiceCallBack(ChoiceCallBack callBack) {
        this.callBack = callBack;
    }

    public interface ChoiceCallBack {
        void choiceOne(int position);
    }

    private void initData() {
        tagList = new ArrayList<>();
    }
}
