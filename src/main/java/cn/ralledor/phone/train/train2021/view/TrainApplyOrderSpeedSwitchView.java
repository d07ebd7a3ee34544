/*
 * Selector for up to four grab-speed options shown as fixed slots, with the view
 * v_speed_view_all_speed_btn sliding between them through a ConstraintLayout transition. setData
 * fills and reveals the slot for each list index from 0 to 3. Entries beyond four count toward
 * size but have no slot. Tapping a slot does not change the selection here; clickPosition only
 * reports the index to the SpeedClick listener. The selection moves when the caller invokes
 * selectSpeed, which records the index, shows that entry's prompt and re-anchors the sliding view.
 */
package cn.ralledor.phone.train.train2021.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.GrabApplyOrderInit;

import java.util.ArrayList;

public class TrainApplyOrderSpeedSwitchView extends ConstraintLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * setData replaces this list rather than copying it, and selectSpeed reads prompts from it by
     * index.
     */
    private ArrayList<GrabApplyOrderInit.GrabSpeedListBean> speedList=new ArrayList<>();
    /**
     * Index of the current speed. -1 means nothing is chosen, so the first selectSpeed with any
     * valid index goes through.
     */
    private int select=-1;
    /**
     * Entry count from the last setData. It stays 0 until data arrives, so selectSpeed rejects
     * every index before then.
     */
    private int size=0;

    private ConstraintLayout mSpeedView;
    private View firstSpeed,secondSpeed,thirdSpeed,fourthSpeed;
    private TextView firstSpeedName,secondSpeedName,thirdSpeedName,fourthSpeedName;
    private TextView firstSpeedTag,secondSpeedTag,thirdSpeedTag,fourthSpeedTag;
    private View vAllSpeedBlue,vAllSpeedFirst,vAllSpeedEngine;
    private TextView tvSpeedInfo;
    private View firstSpeedLineView,secondSpeedLineView,thirdSpeedLineView,fourthSpeedLineView;
    /**
     * Vertical marker views that act as anchors: selectSpeed pins the sliding view's right edge to
     * the left edge of the selected slot's marker.
     */
    private View  mVerticalFirst,mVerticalSecond,mVerticalThird,mVerticalFourth;
    private SpeedClick mSpeedClick;

    public TrainApplyOrderSpeedSwitchView(Context context) {
        this(context,null);
    }

    public TrainApplyOrderSpeedSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TrainApplyOrderSpeedSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        initView();
    }

    private void initView() {
        View.inflate(getContext(),R.layout.train_apply_order_speed_switch_view,this);
        findView();
    }

    private void findView() {
        mSpeedView=findViewById(R.id.train_speed_view);
        firstSpeed=findViewById(R.id.rl_first_speed);
        secondSpeed=findViewById(R.id.rl_second_speed);
        thirdSpeed=findViewById(R.id.rl_third_speed);
        fourthSpeed=findViewById(R.id.rl_fourth_speed);
        //名称
        firstSpeedName=findViewById(R.id.tv_first_speed_name);
        secondSpeedName =findViewById(R.id.tv_second_speed_name);
        thirdSpeedName =findViewById(R.id.tv_third_speed_name);
        fourthSpeedName =findViewById(R.id.tv_fourth_speed_name);
        //提示
        firstSpeedTag=findViewById(R.id.tv_first_speed_tag);
        secondSpeedTag=findViewById(R.id.tv_second_speed_tag);
        thirdSpeedTag=findViewById(R.id.tv_third_speed_tag);
        fourthSpeedTag=findViewById(R.id.tv_fourth_speed_tag);
        //横线
        mVerticalFirst=findViewById(R.id.vv_first);
        mVerticalSecond=findViewById(R.id.vv_second);
        mVerticalThird=findViewById(R.id.vv_third);
        mVerticalFourth=findViewById(R.id.vv_fourth);


        //按钮
        vAllSpeedBlue=findViewById(R.id.v_speed_view_all_speed_bg);
        vAllSpeedFirst=findViewById(R.id.v_speed_first_btn);
        vAllSpeedEngine=findViewById(R.id.v_speed_view_all_speed_btn);
        firstSpeedLineView = findViewById(R.id.lv_first_speed);
        //描句
        tvSpeedInfo=findViewById(R.id.tv_speed_info);

        secondSpeedLineView = findViewById(R.id.lv_second_speed);
        thirdSpeedLineView = findViewById(R.id.lv_third_speed);
        fourthSpeedLineView = findViewById(R.id.lv_fourth_speed);
        // Click listeners are set on the lv_ line views, not on the rl_ slot containers.
        setClickListener();

        // All four slots and tags start hidden. setData only ever sets slots visible and never
        // hides them again.
        firstSpeed.setVisibility(GONE);
        secondSpeed.setVisibility(GONE);
        thirdSpeed.setVisibility(GONE);
        fourthSpeed.setVisibility(GONE);
        firstSpeedTag.setVisibility(GONE);
        secondSpeedTag.setVisibility(GONE);
        thirdSpeedTag.setVisibility(GONE);
        fourthSpeedTag.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Maps each of the four line views to a slot index from 0 to 3; other ids are ignored.
        switch (v.getId()){
            case R.id.lv_first_speed:
                clickPosition(0);
                break;
            case R.id.lv_second_speed:
                clickPosition(1);
                break;
            case R.id.lv_third_speed:
                clickPosition(2);
                break;
            case R.id.lv_fourth_speed:
                clickPosition(3);
                break;
        }
    }

    private void clickPosition(int p){
        // A tap on the already selected slot is dropped, so the listener hears only about changes.
        if(p==select)return;
        // Nothing local changes here; select and the sliding view move only when selectSpeed is
        // called.
        if(mSpeedClick!=null) {
            mSpeedClick.selectSpeed(p);
        }
    }

    private void setClickListener(){
        firstSpeedLineView.setOnClickListener(this);
        secondSpeedLineView.setOnClickListener(this);
        thirdSpeedLineView.setOnClickListener(this);
        fourthSpeedLineView.setOnClickListener(this);
    }

    /**
     * 选择第几个速度，第几个添加选中的边框
     */
    public void selectSpeed(int position){
        // A repeat call with the current index returns early, so no transition is restarted.
        if(position==select)return;
        // Out-of-range indexes are ignored. Example: with three speeds, position 3 fails
        // position<size and the old selection stays.
        if(position>=0&&position<size){
            select=position;
            GrabApplyOrderInit.GrabSpeedListBean grabSpeedListBean = speedList.get(position);
            // For an index of 4 or more that is still below size, select and the prompt change,
            // but the switch below matches no case and nothing moves.
            tvSpeedInfo.setText(grabSpeedListBean.grabSpeedPrompt);
            /**
             * 移动到不同的位置
             */
            ConstraintSet constraintSet;
            // vAllSpeedFirst is hidden on every accepted selection, and no code in this view shows
            // it again.
            vAllSpeedFirst.setVisibility(GONE);
            switch (position) {
            case 0:
                // Each case clones the current constraints, ties the sliding view's right edge to
                // one marker, starts a delayed transition and then applies the set.
                constraintSet = new ConstraintSet();
                constraintSet.clone(mSpeedView);
                constraintSet.connect(R.id.v_speed_view_all_speed_btn, ConstraintSet.RIGHT, mVerticalFirst.getId(), ConstraintSet.LEFT);
                // beginDelayedTransition must come before applyTo so the layout before the change
                // is captured as the animation's starting point.
                TransitionManager.beginDelayedTransition(mSpeedView);
                constraintSet.applyTo(mSpeedView);
                break;
            case 1:
                constraintSet = new ConstraintSet();
                constraintSet.clone(mSpeedView);
                constraintSet.connect(R.id.v_speed_view_all_speed_btn, ConstraintSet.RIGHT, mVerticalSecond.getId(), ConstraintSet.LEFT);
                TransitionManager.beginDelayedTransition(mSpeedView);
                constraintSet.applyTo(mSpeedView);
                break;
            case 2:
                constraintSet = new ConstraintSet();
                constraintSet.clone(mSpeedView);
                constraintSet.connect(R.id.v_speed_view_all_speed_btn, ConstraintSet.RIGHT, mVerticalThird.getId(), ConstraintSet.LEFT);
                TransitionManager.beginDelayedTransition(mSpeedView);
                constraintSet.applyTo(mSpeedView);
                break;
            case 3:
                constraintSet = new ConstraintSet();
                constraintSet.clone(mSpeedView);
                constraintSet.connect(R.id.v_speed_view_all_speed_btn, ConstraintSet.RIGHT, mVerticalFourth.getId(), ConstraintSet.LEFT);
                TransitionManager.beginDelayedTransition(mSpeedView);
                constraintSet.applyTo(mSpeedView);
                break;
        }

        }
    }

    public void setSpeedClick(SpeedClick speedClick){
        mSpeedClick =speedClick;
    }
    /**
     * Receives the index, from 0 to 3, of a tapped slot that differs from the current selection.
     */
    public interface SpeedClick{
        void selectSpeed(int p);
    }

    /**
     * 刷新速度列表
     * @param data 速度列表
     */
    public void setData(ArrayList<GrabApplyOrderInit.GrabSpeedListBean> data){
        // A null list is ignored, and the previous slots, size and selection stay as they were.
        if(null==data){
            return;
        }
        // select is not reset here, so an earlier index stays selected even when the new list is
        // shorter.
        speedList=data;
        size=speedList.size();
        // Example: a list of two fills and shows slots one and two, while slots three and four
        // keep their earlier visibility and text.
        for(int position=0;position<size;position++){
            GrabApplyOrderInit.GrabSpeedListBean grabSpeedListBean= speedList.get(position);
            switch (position){
                case 0:
                    firstSpeed.setVisibility(VISIBLE);
                    firstSpeedName.setText(grabSpeedListBean.grabSpeedName);
                    // The tag is visible only when StringUtils.isNotEmpty accepts
                    // grabRecommendPrompt, but its text is set either way.
                    firstSpeedTag.setVisibility(StringUtils.isNotEmpty(grabSpeedListBean.grabRecommendPrompt) ?VISIBLE:GONE);
                    firstSpeedTag.setText(grabSpeedListBean.grabRecommendPrompt);
                    break;
                case 1:
                    secondSpeed.setVisibility(VISIBLE);
                    secondSpeedName.setText(grabSpeedListBean.grabSpeedName);
                    secondSpeedTag.setVisibility(StringUtils.isNotEmpty(grabSpeedListBean.grabRecommendPrompt) ?VISIBLE:GONE);
                    secondSpeedTag.setText(grabSpeedListBean.grabRecommendPrompt);
                    break;
                case 2:
                    thirdSpeed.setVisibility(VISIBLE);
                    thirdSpeedName.setText(grabSpeedListBean.grabSpeedName);
                    thirdSpeedTag.setVisibility(StringUtils.isNotEmpty(grabSpeedListBean.grabRecommendPrompt) ?VISIBLE:GONE);
                    thirdSpeedTag.setText(grabSpeedListBean.grabRecommendPrompt);
                    break;
                case 3:
                    fourthSpeed.setVisibility(VISIBLE);
                    fourthSpeedName.setText(grabSpeedListBean.grabSpeedName);
                    fourthSpeedTag.setVisibility(StringUtils.isNotEmpty(grabSpeedListBean.grabRecommendPrompt) ?VISIBLE:GONE);
                    fourthSpeedTag.setText(grabSpeedListBean.grabRecommendPrompt);
                    break;
            }
        }
    }

}
