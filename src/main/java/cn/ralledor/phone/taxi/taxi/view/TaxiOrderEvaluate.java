/*
 * Compound view for rating a taxi driver after payment; it is the view side of
 * ITaxiOrderEvaluatePresent. setPresent must come before setViewShow, because the start step asks
 * the presenter for comment info, which returns through setCommentInfo. That info decides whether
 * the rating bar is read-only (already rated) or editable. Choosing stars loads the labels for
 * that star count into a shared grid adapter. The commit button sends the stars, the selected
 * label codes and the text to the presenter. Once the presenter reports success, the host is told
 * through IViewNetcarEvaluate.
 */
package cn.ralledor.phone.taxi.taxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.adapter.EvaluateAdapter;
import cn.ralledor.phone.taxi.bean.CommentInfo;
import cn.ralledor.phone.taxi.taxi.bean.TaxiOrderstatus;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderEvaluatePresent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaxiOrderEvaluate extends LinearLayout implements ITaxiOrderEvaluatePresent.IVTaxiOrderEvaluate, View.OnClickListener {

    LinearLayout ll_mes, ll_startevaluate, end_evaluate;
    RecyclerView rv_evaluate, rv_evaluate_show;
    ITaxiOrderEvaluatePresent iNetCarOrderEvaluatePresent;
    TextView tv_prompt, tv_prompt_mes, tv_showtext;
    EditText ed_evaluate;
    RelativeLayout rl_commit;
    RatingBar rating_evaluate;
    /**
     * Set only in setViewEvaluaetFinish; it picks which IViewNetcarEvaluate callback the close
     * button triggers.
     */
    boolean iscommitdriver = false;//是否已提交司机评价，默认未提交

    ImageView iv_cancel;
    TextView tv_topmes;

    EvaluateAdapter evaluateAdapter;
    List<CommentInfo.LabelInfo> labelInfos;
    /**
     * Last star value from the rating bar. It is truncated to int to match LabelVo.starlevel and
     * is sent as text on commit.
     */
    float evaluteSelect;
    CommentInfo commentInfo;

    IViewNetcarEvaluate iViewNetcarEvaluate;


    public TaxiOrderEvaluate(Context context) {
        this(context, null);
    }

    public TaxiOrderEvaluate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaxiOrderEvaluate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before initView, since initView finds every
        // child with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_order_taxi_evaluate, this);
        initView();
    }

    private void initView() {
        ll_startevaluate = (LinearLayout) findViewById(R.id.ll_startevaluate);
        end_evaluate = (LinearLayout) findViewById(R.id.end_evaluate);
        rv_evaluate = findViewById(R.id.rv_evaluate);
        tv_prompt = findViewById(R.id.tv_prompt);
        tv_prompt_mes = findViewById(R.id.tv_prompt_mes);
        ed_evaluate = findViewById(R.id.ed_evaluate);
        rl_commit = findViewById(R.id.rl_commit);
        rating_evaluate = findViewById(R.id.rating_evaluate);
        iv_cancel = findViewById(R.id.iv_cancel);
        tv_topmes = findViewById(R.id.tv_topmes);
        ll_mes = findViewById(R.id.ll_mes);
        rv_evaluate_show = findViewById(R.id.rv_evaluate_show);
        tv_showtext = findViewById(R.id.tv_showtext);

        rating_evaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                changeEvalute(v);
            }
        });
        // The bar and text box stay locked until setCommentStaute finds that the order is not
        // rated yet.
        rating_evaluate.setClickable(false);//一开始无法点击
        rating_evaluate.setIsIndicator(true);

        rl_commit.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        ed_evaluate.setEnabled(false);//一开始不可输入
    }

    private void viewhide() {
        ll_startevaluate.setVisibility(GONE);
        end_evaluate.setVisibility(GONE);
        tv_prompt_mes.setVisibility(GONE);
        ed_evaluate.setVisibility(GONE);
        rv_evaluate.setVisibility(GONE);
        rl_commit.setVisibility(GONE);
        ll_mes.setVisibility(GONE);
    }


    /**
     * 根据订单状态显示不同的内容
     */
    public void setViewShow(TaxiOrderstatus step) {
        // Each step starts with all sections hidden, so every case only turns on what it needs.
        viewhide();
        switch (step) {
            case evalute_start:
                tv_topmes.setText("付款完成，评价本次服务");
                ll_startevaluate.setVisibility(VISIBLE);
                // Needs setPresent to have run; the answer comes back later through
                // setCommentInfo.
                iNetCarOrderEvaluatePresent.getCommentInfo();
                break;
            case evalutate_finish:
                // Needs setiViewNetcarEvaluate; the finished step hands control straight to the
                // host.
                iViewNetcarEvaluate.cancel_commit();
                break;
            default:
                break;
        }
    }

    private void setCommentStaute() {
        // An iscomment of "1" means already rated. The bar then shows the first labellist entry's
        // star level, the stored comment or 无 is shown, and the input parts are hidden. With an
        // empty labellist the controls are locked and nothing else changes.
        if (commentInfo.iscomment.equals("1")) {
            rating_evaluate.setClickable(false);
            rating_evaluate.setIsIndicator(true);
            ed_evaluate.setEnabled(false);
            if (commentInfo.labellist.size() > 0) {
                rating_evaluate.setRating(0);//先清空
                rating_evaluate.setRating(commentInfo.labellist.get(0).starlevel);// 设置显示出来的星级数量
                if (StringUtils.isNotEmpty(commentInfo.labellist.get(0).comment)) {
                    tv_showtext.setText("乘客评价：" + StringUtils.nonNull(commentInfo.labellist.get(0).comment));
                } else {
                    tv_showtext.setText("乘客评价：无");
                }

                rl_commit.setVisibility(GONE);
                ed_evaluate.setVisibility(GONE);
                rv_evaluate.setVisibility(GONE);
                ll_mes.setVisibility(VISIBLE);
                tv_prompt.setVisibility(GONE);

            }
        } else {//未评价
            // Not rated yet: the bar becomes user-editable, so each change runs changeEvalute.
            ed_evaluate.setVisibility(GONE);
            rating_evaluate.setClickable(true);
            rating_evaluate.setIsIndicator(false);
            ed_evaluate.setEnabled(true);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_commit:
                commit();
                break;
            case R.id.iv_cancel:

                if (iscommitdriver) {//有提交司机评价
                    iViewNetcarEvaluate.cancel_commit();
                } else {
                    iViewNetcarEvaluate.cancel_nocommit();
                }
                break;
        }
    }

    private void changeEvalute(float v) {
        evaluteSelect = v;
        // Zero stars returns to the opening prompt and hides the label grid and commit button. Any
        // other value shows them and reloads the labels for that star count.
        if (v == 0) {
            tv_topmes.setText("付款完成，评价本次服务");
            tv_prompt_mes.setVisibility(GONE);
            ed_evaluate.setVisibility(GONE);
            rv_evaluate.setVisibility(GONE);
            rl_commit.setVisibility(GONE);
            tv_prompt.setVisibility(VISIBLE);
        } else {
            tv_topmes.setText("评价");
            tv_prompt_mes.setVisibility(VISIBLE);
            ed_evaluate.setVisibility(GONE);
            rv_evaluate.setVisibility(VISIBLE);
            rl_commit.setVisibility(VISIBLE);
            tv_prompt.setVisibility(VISIBLE);
            setEvaluateAdapter();
        }
    }


    private void setEvaluateAdapter() {
        if (commentInfo == null) {
            MyApplication.reportEvent("未获取到评价信息");
            return;
        }
        // Cleared first so that a star count with no matching LabelVo gives an empty list rather
        // than the previous one. When several entries match, the last one wins. Example: 3.5 stars
        // truncates to 3 and picks the entry whose starlevel is 3.
        labelInfos = null;
        for (CommentInfo.LabelVo label : commentInfo.labellist) {
            if (label.starlevel == (int) evaluteSelect) {
                labelInfos = label.labelinfolist;
                tv_prompt_mes.setText(label.starinfo);
            }
        }
        if (labelInfos == null) {
            labelInfos = new ArrayList<CommentInfo.LabelInfo>();
        }
        // The adapter is built once and shared by both grids; later calls only swap in the new
        // label list.
        if (evaluateAdapter == null) {
            LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_evaluate.setLayoutManager(layoutManager);
            rv_evaluate_show.setLayoutManager(gridLayoutManager);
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
        if (commentInfo.iscomment.equals("1")) {//评论过的，此时适配器不可点，不可输入
            evaluateAdapter.setIsCanSelect(false);
        } else {
            evaluateAdapter.setIsCanSelect(true);
        }
    }

    @Override
    public void setCommentInfo(CommentInfo info) {
        this.commentInfo = info;
        // The presenter calls this after getCommentInfo. The stored info is needed by
        // setEvaluateAdapter and commit.
        setCommentStaute();
    }

    @Override
    public void setViewEvaluaetFinish() {//司机评价完成后
        setViewShow(TaxiOrderstatus.evalutate_finish);
        // The flag is set after setViewShow has already called cancel_commit, so it only affects
        // later close-button clicks.
        iscommitdriver = true;

    }

    private void commit() {
        // Joins the labelcode of each selected adapter position with "|", in the map's iteration
        // order; selected codes a and c give "a|c". The keys index labelInfos, so they must match
        // the list last given to the adapter. The adapter exists only after a nonzero rating with
        // comment info set, which is also when the commit button is shown.
        Map<Integer, Boolean> selectsss = evaluateAdapter.getSelect();
        int indexselect = 0;
        StringBuffer labelcodes = new StringBuffer("");
        for (Map.Entry<Integer, Boolean> entry : selectsss.entrySet()) {
            if (entry.getValue()) {
                int keys = entry.getKey();
                if (indexselect != 0) {
                    labelcodes.append("|");
                }
                labelcodes.append(labelInfos.get(keys).labelcode);
                indexselect++;
            }
        }
        String comment = ed_evaluate.getText().toString();

        // The star value goes as float text, so 4 stars is sent as "4.0".
        iNetCarOrderEvaluatePresent.commentDriver(String.valueOf(evaluteSelect), labelcodes.toString(), comment);
    }

    public void setPresent(ITaxiOrderEvaluatePresent present) {
        this.iNetCarOrderEvaluatePresent = present;
        // Registers this view with the presenter so its results reach setCommentInfo and
        // setViewEvaluaetFinish.
        iNetCarOrderEvaluatePresent.setIView(this);
    }

    /**
     * 关闭评价时的回调，区分是否已提交司机评价
     */
    public interface IViewNetcarEvaluate {
        void cancel_commit();

        void cancel_nocommit();

    }

    public void setiViewNetcarEvaluate(IViewNetcarEvaluate iViewNetcarEvaluate) {
        this.iViewNetcarEvaluate = iViewNetcarEvaluate;
    }
}
