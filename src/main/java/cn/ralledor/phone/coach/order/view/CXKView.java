/*
 * Compound row view that inflates the expense_cxk layout into itself. It fills its title, tag and
 * second-title texts from a CXKBean and lists the bean's detail strings in a horizontal
 * RecyclerView. The flag isSelect and the iv_selected mark are kept in step by setSelect and by
 * taps on rl_view, and each tap reports the new state to the ClickCallBack. Only the (Context,
 * AttributeSet) constructor inflates and wires the children, so setSelect, setData and taps rely
 * on a view built from XML.
 */
package cn.ralledor.phone.coach.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.adapter.CXKDetailAdapter;
import cn.ralledor.phone.coach.order.bean.CXKBean;

import java.util.ArrayList;
import java.util.List;

public class CXKView extends RelativeLayout {
    /**
     * Backing list handed to CXKDetailAdapter in initData; setData adds to it.
     */
    private List<String> mLabelList;
    private TextView tv_title, iv_tv, tv_second_title;
    private RecyclerView rv_detail;
    private CXKDetailAdapter adapter;
    private ImageView iv_selected;
    /**
     * Starts false; only setSelect and row taps change it.
     */
    private boolean isSelect = false;
    private RelativeLayout rl_view;
    private ClickCallBack clickCallBack;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
        // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift when
        // the selection changes.
        if (isSelect) {
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            iv_selected.setVisibility(View.INVISIBLE);
        }
    }

    public CXKView(Context context) {
        super(context);
    }

    public CXKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.expense_cxk, this);
        // initView must run first because initData uses rv_detail.
        initView(view);
        initData();
    }

    public CXKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initData() {
        if (mLabelList == null) {
            mLabelList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new CXKDetailAdapter(getContext(), mLabelList);
        }
        // Horizontal and not reversed, so the labels follow list order along the row.
        rv_detail.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_detail.setAdapter(adapter);
    }

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_tv = (TextView) view.findViewById(R.id.iv_tv);
        tv_second_title = (TextView) view.findViewById(R.id.tv_second_title);
        iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
        tv_second_title = (TextView) view.findViewById(R.id.tv_second_title);
        rv_detail = (RecyclerView) view.findViewById(R.id.rv_detail);
        rl_view = (RelativeLayout) view.findViewById(R.id.rl_view);
        rl_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect) {
                    isSelect = false;
                    iv_selected.setVisibility(View.INVISIBLE);
                } else {
                    isSelect = true;
                    iv_selected.setVisibility(View.VISIBLE);
                }
                // clickCallBack is called without a null check, so setClickCallBack must be called
                // before the row can be tapped.
                clickCallBack.clickIsSelected(isSelect);
            }
        });

    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public void setData(CXKBean bean) {
        tv_title.setText(StringUtils.nullToEmpty(bean.getTitle()));
        iv_tv.setText(StringUtils.nullToEmpty(bean.getTag()));
        tv_second_title.setText(StringUtils.nullToEmpty(bean.getSecond_title()));
        // Labels are appended after any from earlier calls, and getDetail_list must not return
        // null because addAll throws on a null collection.
        mLabelList.addAll(bean.getDetail_list());
        adapter.notifyDataSetChanged();
    }


    public interface ClickCallBack {
        void clickIsSelected(boolean isSelect);
    }
}
