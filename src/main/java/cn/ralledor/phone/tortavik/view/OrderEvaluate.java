/*
 * Custom LinearLayout for rating an order: it inflates its own layout, binds the child views and
 * acts as the view side of an ITortaVikOrderEvaluatePresent. setPresent must run before
 * setViewShow(evalute_start), which asks the presenter for comment data; setCommentInfo then
 * stores that data and locks or unlocks the rating bar and text box depending on iscomment. Each
 * rating change shows or hides the label grid and commit button and loads the labels for that star
 * level. commit joins the chosen label codes and the text and sends them through the presenter,
 * and setViewEvaluaetFinish switches to the finished panel. The cancel icon reports to an outer
 * IViewTortavikEvaluate listener.
 */
package cn.ralledor.phone.tortavik.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.adapter.EvaluateAdapter;
import cn.ralledor.phone.tortavik.bean.CommentInfo;
import cn.ralledor.phone.tortavik.bean.Orderstatus;
import cn.ralledor.phone.tortavik.present.ITortaVikOrderEvaluatePresent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderEvaluate extends LinearLayout implements View.OnClickListener, ITortaVikOrderEvaluatePresent.IVTortaVikOrderEvaluate {
    LinearLayout ll_startevaluate,end_evaluate;
    RecyclerView rv_evaluate,rv_evaluate_show;
    TextView tv_prompt,tv_prompt_mes,tv_showtext;
    EditText ed_evaluate;
    RelativeLayout rl_commit;
    RatingBar rating_evaluate;
    ImageView iv_cancel;
    TextView tv_topmes;
    LinearLayout ll_mes;
    ITortaVikOrderEvaluatePresent iNetCarOrderEvaluatePresent;

    EvaluateAdapter evaluateAdapter;
    CommentInfo commentInfo;

    @Override
    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
        setCommentStaute();
    }

    public OrderEvaluate(Context context) {
        this(context, null);
    }

    public OrderEvaluate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here; initView has to follow the inflate
     * because findViewById only finds children that already exist.
     */
    public OrderEvaluate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_netcar_orderevaluate, this);
        initView();
    }

    private void initView() {
        ll_startevaluate=findViewById(R.id.ll_startevaluate);
        end_evaluate=findViewById(R.id.end_evaluate);
        rv_evaluate = findViewById(R.id.rv_evaluate);
        tv_prompt = findViewById(R.id.tv_prompt);
        tv_prompt_mes = findViewById(R.id.tv_prompt_mes);
        ed_evaluate = findViewById(R.id.ed_evaluate);
        rl_commit = findViewById(R.id.rl_commit);
        rating_evaluate = findViewById(R.id.rating_evaluate);
        iv_cancel = findViewById(R.id.iv_cancel);
        tv_topmes = findViewById(R.id.tv_topmes);
        ll_mes = findViewById(R.id.ll_mes);
        rv_evaluate_show=findViewById(R.id.rv_evaluate_show);
        tv_showtext=findViewById(R.id.tv_showtext);
        // Every rating change, whether by touch or by setRating in code, goes through
        // changeEvalute, so a rating set in code also refreshes the label grid.
        rating_evaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                changeEvalute(v);
            }
        });
        rating_evaluate.setClickable(false);//默认不可点击,判断是否已经评价
        rl_commit.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        // The text box stays disabled until setCommentInfo enables it for an order whose iscomment
        // is not "1".
        ed_evaluate.setEnabled(false);
    }

    public void setPresent(ITortaVikOrderEvaluatePresent iNetCarOrderEvaluatePresent) {
        this.iNetCarOrderEvaluatePresent = iNetCarOrderEvaluatePresent;
        // Registers this view with the presenter, so results come back through the
        // IVTortaVikOrderEvaluate methods below.
        iNetCarOrderEvaluatePresent.setIView(this);
    }

    public void setViewShow(Orderstatus statu) {
        // Hides both panels and their parts first, so only the branch chosen below is shown; a
        // status other than these two leaves everything hidden.
        viewhide();
        switch (statu) {
            case evalute_start:
                ll_startevaluate.setVisibility(View.VISIBLE);
                iNetCarOrderEvaluatePresent.getCommentInfo();
                break;
            case evalutate_finish:
                end_evaluate.setVisibility(View.VISIBLE);
                break;
        }
    }


    //评价中数据保存
    float evaluteSelect;
    /**
     * evaluteSelect keeps the last rating and labelInfos the labels shown for it; commit sends
     * evaluteSelect and maps adapter positions back to labelInfos entries.
     */
    List<CommentInfo.LabelInfo> labelInfos;

    private void changeEvalute(float v) {
        evaluteSelect = v;
        // A rating of 0 also comes from the cancel button, which resets the bar, so this branch
        // returns the view to its prompt-only state.
        if (v == 0) {
            //隐藏除评价按钮框外所有
            tv_prompt_mes.setVisibility(View.GONE);
            rv_evaluate.setVisibility(View.GONE);
            rl_commit.setVisibility(View.GONE);
            tv_prompt.setVisibility(View.VISIBLE);
        } else {
            tv_prompt_mes.setVisibility(View.VISIBLE);
            rv_evaluate.setVisibility(View.VISIBLE);
            rl_commit.setVisibility(View.VISIBLE);
            tv_prompt.setVisibility(View.GONE);
            setEvaluateAdapter();
        }
    }

    private void viewhide() {
        ll_startevaluate.setVisibility(View.GONE);
        end_evaluate.setVisibility(View.GONE);
        tv_prompt_mes.setVisibility(View.GONE);
        ed_evaluate.setVisibility(View.GONE);
        rv_evaluate.setVisibility(View.GONE);
        rl_commit.setVisibility(View.GONE);
        ll_mes.setVisibility(View.GONE);
    }

    public void setiViewTortavikEvaluate(IViewTortavikEvaluate iViewTortavikEvaluate) {
        this.iViewTortavikEvaluate = iViewTortavikEvaluate;
    }

    /**
     * Outer listener for the cancel icon; onClick calls it without a null check, so it must be set
     * before the icon can be tapped.
     */
    IViewTortavikEvaluate iViewTortavikEvaluate;

    public interface IViewTortavikEvaluate {
        public void cancel_nocommit();
        public void cancel_commit();
    }

    /**
     * Needs commentInfo; without it, the method only shows a toast and leaves the grid as it was.
     */
    private void setEvaluateAdapter() {
        if (commentInfo == null) {
            MyApplication.showToast("未获取到评价信息");
            return;
        }
        labelInfos = null;
        // The rating is cut to an int before matching, e.g. 3.5 selects the group with starlevel
        // 3; the loop does not stop, so if two groups share a level the last one wins.
        for (CommentInfo.LabelVo labelVo : commentInfo.labellist) {
            if (labelVo.starlevel == (int) evaluteSelect) {
                labelInfos = labelVo.labelinfolist;
                tv_prompt_mes.setText(labelVo.starinfo);
            }
        }
        // An empty list keeps the adapter and commit from working on null when no group matches
        // the rating.
        if (labelInfos == null) {
            labelInfos = new ArrayList<>();
        }
        // The adapter is built once and shared by both grids; later rating changes only swap its
        // data and notify it.
        if (evaluateAdapter == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            GridLayoutManager layoutManager_Show = new GridLayoutManager(getContext(), 2);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rv_evaluate.setLayoutManager(layoutManager);
            rv_evaluate_show.setLayoutManager(layoutManager_Show);
            evaluateAdapter = new EvaluateAdapter(getContext(), new EvaluateAdapter.SelectListener() {
                @Override
                public void select(int position) {

                }
            });
            evaluateAdapter.setAdapter(labelInfos);
            rv_evaluate.setAdapter(evaluateAdapter);
            rv_evaluate_show.setAdapter(evaluateAdapter);
        } else {
            evaluateAdapter.setAdapter(labelInfos);
            evaluateAdapter.notifyDataSetChanged();
        }
        // When iscomment is "1" the labels are only displayed and cannot be toggled.
        if (commentInfo.iscomment.equals("1")) {
            evaluateAdapter.setIsCanSelect(false);//不可点击,默认显示已选,而不是进行下一步操作
        } else {
            evaluateAdapter.setIsCanSelect(true);
            //正常监听方式
        }

    }

    /**
     * Becomes true once the presenter reports the comment as done, and picks which cancel callback
     * onClick sends.
     */
    boolean iscommitdriver=false;

    //评价完成
    @Override
    public void setViewEvaluaetFinish() {
        setViewShow(Orderstatus.evalutate_finish);
        iscommitdriver=true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_commit:
                commit();
                break;
            case R.id.iv_cancel:
                //隐藏
                if(iscommitdriver){
                    iViewTortavikEvaluate.cancel_commit();
                }else{
                    iViewTortavikEvaluate.cancel_nocommit();
                }
                // Resetting to 0 fires changeEvalute(0), which hides the label grid and commit
                // button again.
                rating_evaluate.setRating(0);
                break;
        }
    }

    private void commit() {
        if (evaluateAdapter == null) {
            MyApplication.showToast("未获取到评价信息");
            return;
        }
        // Keys are adapter positions; each true entry adds its label code, with "|" between codes,
        // e.g. positions 0 and 2 give "codeA|codeC".
        Map<Integer, Boolean> flags = evaluateAdapter.getSelect();
        StringBuffer stringBuffer = new StringBuffer("");
        int i = 0;
        for (Map.Entry<Integer, Boolean> entry : flags.entrySet()) {
            if (entry.getValue()) {
                int key = entry.getKey();
                if (i != 0)
                    stringBuffer.append("|");
                stringBuffer.append(labelInfos.get(key).labelcode);
                i++;
            }
        }
        String mes = ed_evaluate.getText().toString();
        // The rating goes as the float's text, e.g. 4.0 becomes "4.0".
        iNetCarOrderEvaluatePresent.commentDriver(String.valueOf(evaluteSelect), stringBuffer.toString(), mes);
    }


    private void setCommentStaute() {
        // Comments with iscomment "1" are read-only: the bar becomes an indicator and the text box
        // is disabled.
        if (commentInfo.iscomment.equals("1")) {
            rating_evaluate.setClickable(false);
            rating_evaluate.setIsIndicator(true);
            ed_evaluate.setEnabled(false);
            //不可修改
            //取一个评价
            if (commentInfo.labellist.size() > 0) {
                // Setting 0 first turns the next call into a change even when the bar already
                // shows that level, so the listener runs and loads that level's labels.
                rating_evaluate.setRating(0);
                rating_evaluate.setRating(commentInfo.labellist.get(0).starlevel);
                tv_showtext.setVisibility(View.GONE);
                rl_commit.setVisibility(View.GONE);
                ed_evaluate.setVisibility(View.GONE);
                end_evaluate.setVisibility(View.GONE);
                rv_evaluate.setVisibility(View.GONE);
                ll_mes.setVisibility(View.VISIBLE);
                ll_startevaluate.setVisibility(View.VISIBLE);
            }
        } else {
            // Otherwise the bar accepts touch input and the text box is enabled, so the user can
            // rate and write a comment.
            rating_evaluate.setClickable(true);
            rating_evaluate.setIsIndicator(false);
            ed_evaluate.setEnabled(true);
            //可修改
        }

    }
}
