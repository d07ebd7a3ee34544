/*
 * A keypad view: it inflates a layout holding a four-column RecyclerView of keys and a GridLayout
 * of type keys, fills both from comma-separated string resources, and reports the text of the
 * tapped key through one OnKeyClickListener. The constructors chain into init, which must find
 * both child views before initData reads the grid and before recyclerViewConfig hands mDataList to
 * the adapter. hide and show slide the view down or up by its measured height and share the
 * isHiding and isShowing flags, so a call made while either animation is running returns without
 * effect.
 */
package cn.ralledor.phone.train.train2021.view.numberkey;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.noober.background.view.BLTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.ralledor.phone.R;

/**
 * 数字键盘，附带一组类型按键
 */
public class NumberKey extends LinearLayout {

    private RecyclerView mPhoneNumberRecycler;
    public NumberKey(Context context) {
        this(context, null);
    }
    private GridLayout gl_type;
    /**
     * Inflates into this view itself, so the layout's children become children of this
     * LinearLayout.
     */
    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.number_key, this);
        mPhoneNumberRecycler = (RecyclerView) v.findViewById(R.id.mPhoneNumberRecycler);
        gl_type = v.findViewById(R.id.gl_type);

        initData();
        recyclerViewConfig();
    }

    private void initData() {
        mDataList = new ArrayList<>();
        mTypeData = new ArrayList<>();
        // Each comma-separated piece becomes one key, in resource order; for example "1,2,3" gives
        // three keys.
        final String[] dataSums = getContext().getResources().getString(R.string.numbers).split(",");
        Collections.addAll(mDataList, dataSums);

        final String[] iden_type = getContext().getResources().getString(R.string.iden_type).split(",");
        Collections.addAll(mTypeData, iden_type);

        // The i-th grid child reports the i-th entry of iden_type, so the grid must not have more
        // children than that list has entries, and every child must be a BLTextView or the cast
        // throws.
        int childCount = gl_type.getChildCount();
        for (int i=0;i<childCount;i++){
            BLTextView textView = (BLTextView) gl_type.getChildAt(i);
            // The loop index is copied into a final local so the anonymous listener can capture
            // it.
            final int finalI = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnKeyClickListener!=null){
                        mOnKeyClickListener.onKeyClick(mTypeData.get(finalI));
                    }
                }
            });
        }
    }

    public NumberKey(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public NumberKey(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void recyclerViewConfig(){
        // Lays the keys out in four vertical-span columns; with twelve entries that gives three
        // rows.
        MyStaggeredGridLayoutManager myStaggeredGridLayoutManager = new MyStaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
        myStaggeredGridLayoutManager.setScrollEnabled(false);

        mPhoneNumberRecycler.setLayoutManager(myStaggeredGridLayoutManager);

        // 设置左右间隔
        RecyclerSpace recyclerSpace = new RecyclerSpace(getContext());
        mPhoneNumberRecycler.addItemDecoration(recyclerSpace);

        //设置适配器
        mAdapter = new NumberKeyAdapter();
        // The adapter keeps this same list, so the position it reports indexes directly into
        // mDataList.
        mAdapter.setList(mDataList);
        mAdapter.setOnItemClickListener(new NumberKeyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(mOnKeyClickListener!=null){
                    mOnKeyClickListener.onKeyClick(mDataList.get(position));
                }
            }
        });
        mPhoneNumberRecycler.setAdapter(mAdapter);
    }
    private List<String> mDataList;
    private List<String> mTypeData;
    private boolean isHiding = false;
    private NumberKeyAdapter mAdapter;
    /**
     * Built once on the first hide, so the height it animates over is the measured height at that
     * first call.
     */
    private ObjectAnimator hideObjectAnimatorY;

    /**
     * Does nothing while the view is gone or while either slide is running.
     */
    public void hide(){
        if(getVisibility() == GONE){
            return;
        }

        if (isHiding || isShowing) {
            return;
        }
        if(hideObjectAnimatorY==null){
            // Moves translationY from 0 through half to the full measured height over 600 ms; with
            // a height of 400 the values are 0, 200, 400.
            hideObjectAnimatorY = ObjectAnimator.ofFloat(this,"translationY",0,getMeasuredHeight()>>1,getMeasuredHeight()).setDuration(600);
        }
        hideObjectAnimatorY.start();
        hideObjectAnimatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                isHiding = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isHiding = false;
                // Only after the slide ends is the view set gone, so it stays drawn while moving
                // out.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private ObjectAnimator showObjectAnimatorY;
    private boolean isShowing = false;
    public void show(){
        if(getVisibility() == VISIBLE){
            return;
        }

        if(isShowing || isHiding){
            return;
        }
        // Made visible before the slide starts so the view is drawn while moving back in.
        setVisibility(VISIBLE);
        if(showObjectAnimatorY==null){
            // The reverse of the hide path, from the full measured height through half to 0, so
            // the view ends at its laid-out position.
            showObjectAnimatorY = ObjectAnimator.ofFloat(this,"translationY", getMeasuredHeight(),getMeasuredHeight()>>1,0).setDuration(600);
        }
        showObjectAnimatorY.start();
        showObjectAnimatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                isShowing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShowing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private OnKeyClickListener mOnKeyClickListener;

    public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
        this.mOnKeyClickListener = onKeyClickListener;
    }

    /**
     * Receives the key's raw string, such as a digit, "del" or "complete", or a type entry.
     */
    public interface OnKeyClickListener{
        void onKeyClick(String key);
    }
}
