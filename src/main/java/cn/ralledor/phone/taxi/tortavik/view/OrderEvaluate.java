/*
 * A panel for rating an order: it inflates its own layout, shows a star rating with tag chips and
 * a text box, and hands the result to a presenter. setPresent links the presenter both ways.
 * setViewShow with evalute_start asks that presenter for comment info, and setCommentInfo then
 * switches the panel between read-only mode (iscomment "1") and editable mode. Each rating change
 * runs changeEvalute, which refills the two-column tag grid for that star level. commit joins the
 * selected tag codes and sends them with the rating and text. setViewEvaluaetFinish switches to
 * the finished panel and changes which cancel callback fires.
 */
package cn.ralledor.phone.taxi.tortavik.view;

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
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.tortavik.adapter.EvaluateAdapter;
import cn.ralledor.phone.taxi.tortavik.bean.CommentInfo;
import cn.ralledor.phone.taxi.tortavik.bean.Orderstatus;
import cn.ralledor.phone.taxi.tortavik.present.ITortaVikOrderEvaluatePresent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderEvaluate extends LinearLayout implements ITortaVikOrderEvaluatePresent.IVTortaVikOrderEvaluate, View.OnClickListener {
    TextView tv_topmes,tv_showtext;
    LinearLayout ll_startevaluate;
    LinearLayout end_evaluate;
    RecyclerView rv_evaluate,rv_evaluate_show;
    TextView tv_prompt;
    TextView tv_prompt_mes;
    EditText ed_evaluate;
    RelativeLayout rl_commit;
    RatingBar rating_evaluate;
    ImageView iv_cancel;
    /**
     * Host callbacks for the cancel button. onClick dereferences this, so it must be set before a
     * cancel click.
     */
    IViewTortavikEvaluate iViewTortavikEvaluate;
    /**
     * Set true only by setViewEvaluaetFinish, and chooses cancel_commit over cancel_nocommit in
     * onClick.
     */
    boolean iscommitdriver=false;
    ITortaVikOrderEvaluatePresent iNetCarOrderEvaluatePresent;
    CommentInfo commentInfo;
    EvaluateAdapter evaluateAdapter;
    /**
     * Tags for the current star level; commit maps adapter positions back to label codes through
     * this list.
     */
    List<CommentInfo.LabelInfo> labelInfos;
    /**
     * Last rating from the bar; it picks the tag group and is sent by commit as text, for example
     * 4.0f becomes "4.0".
     */
    float evaluteSelect;
    LinearLayout ll_mes;
    public OrderEvaluate(Context context) {
        this(context,null);
    }

    public OrderEvaluate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors end here. Inflating with this as root attaches the layout's
     * children, so initView can find them.
     */
    public OrderEvaluate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_order_evalute,this);
        initView();
    }
    private void initView() {
        ll_startevaluate=findViewById(R.id.ll_startevaluate);
        end_evaluate=findViewById(R.id.end_evaluate);
        rv_evaluate=findViewById(R.id.rv_evaluate);
        tv_prompt=findViewById(R.id.tv_prompt);
        tv_prompt_mes=findViewById(R.id.tv_prompt_mes);
        ed_evaluate=findViewById(R.id.ed_evaluate);
        rl_commit=findViewById(R.id.rl_commit);
        rating_evaluate=findViewById(R.id.rating_evaluate);
        iv_cancel=findViewById(R.id.iv_cancel);
        tv_topmes=findViewById(R.id.tv_topmes);
        ll_mes=findViewById(R.id.ll_mes);
        rv_evaluate_show=findViewById(R.id.rv_evaluate_show);
        tv_showtext=findViewById(R.id.tv_showtext);
        // Fires for user drags and also for the setRating calls made in setCommentStaute and
        // onClick, so both code paths go through changeEvalute.
        rating_evaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    changeEvalute(rating);
                }
            });
        // The bar and text box start locked until setCommentInfo decides the mode.
        rating_evaluate.setClickable(false);
        rating_evaluate.setIsIndicator(true);
        rl_commit.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        ed_evaluate.setEnabled(false);
    }

    private void setCommentStaute() {
        // Read-only mode locks the controls and hides input and submit. Setting the rating to 0
        // first makes the next setRating with the stored level count as a change, so the listener
        // rebuilds the tags for it.
        if(commentInfo.iscomment.equals("1")){
            rating_evaluate.setClickable(false);
            rating_evaluate.setIsIndicator(true);
            ed_evaluate.setEnabled(false);
            rating_evaluate.setRating(0);
            tv_showtext.setVisibility(GONE);
            rl_commit.setVisibility(GONE);
            ed_evaluate.setVisibility(GONE);
            end_evaluate.setVisibility(GONE);
            rv_evaluate.setVisibility(GONE);
            ll_mes.setVisibility(VISIBLE);
            ll_startevaluate.setVisibility(VISIBLE);
            tv_prompt.setVisibility(GONE);
            List<CommentInfo.LabelVo> labellist=commentInfo.labellist;
            if(labellist!=null&&labellist.size()>0){
                // Only the first entry's starlevel is shown as the stored rating.
                rating_evaluate.setRating(commentInfo.labellist.get(0).starlevel);
            }else{
                tv_prompt_mes.setVisibility(GONE);
            }
            tv_topmes.setText("评价");
        }else{
            // Editable mode unlocks the bar and the text box; tags appear once the user picks a
            // rating.
            rating_evaluate.setClickable(true);
            rating_evaluate.setIsIndicator(false);
            ed_evaluate.setEnabled(true);
            tv_topmes.setText("匿名评价");
        }
    }

    /**
     * A zero rating hides the tags and submit button and shows the prompt. Any other rating shows
     * the tag grid, shows the submit button too when editable, and reloads the adapter.
     */
    private void changeEvalute(float rating) {
        evaluteSelect=rating;
        if(rating==0f){
            tv_prompt_mes.setVisibility(GONE);
            rv_evaluate.setVisibility(GONE);
            rl_commit.setVisibility(GONE);
            tv_prompt.setVisibility(VISIBLE);
            if(!commentInfo.iscomment.equals("1")){
                tv_topmes.setText("评价");
            }else{
                tv_topmes.setText("匿名评价");
            }
        }else{
            tv_prompt_mes.setVisibility(VISIBLE);
            rv_evaluate.setVisibility(VISIBLE);
            if(!commentInfo.iscomment.equals("1")){
                rl_commit.setVisibility(VISIBLE);
                rv_evaluate.setVisibility(VISIBLE);
                tv_topmes.setText("评价");
            }else{
                rv_evaluate_show.setVisibility(GONE);
                tv_topmes.setText("匿名评价");
            }
            tv_prompt.setVisibility(GONE);
            setEvaluateAdapter();
        }
    }

    private void setEvaluateAdapter(){
        if(commentInfo==null){
            MyApplication.reportEvent("未获取到评价信息");
            return;
        }
        labelInfos=null;
        // Each star level is matched against the rating cut down to an int, so 3.5 picks level 3.
        // If several entries share a level, the last one wins.
        for (CommentInfo.LabelVo labelVo:commentInfo.labellist) {
            if(labelVo.starlevel==(int)evaluteSelect){
                labelInfos=labelVo.labelinfolist;
                tv_prompt_mes.setText(labelVo.starinfo);
            }
        }
        // With no matching level the adapter gets an empty list rather than null.
        if(labelInfos==null)labelInfos=new ArrayList<>();
        // One adapter is built on the first call and shared by both grids. Later calls only swap
        // its data.
        if(evaluateAdapter==null){
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);//两列
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            GridLayoutManager gridLayoutManager1= new GridLayoutManager(getContext(), 2);//两列
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            rv_evaluate.setLayoutManager(gridLayoutManager);
            rv_evaluate_show.setLayoutManager(gridLayoutManager1);
            evaluateAdapter=new EvaluateAdapter(getContext(), new EvaluateAdapter.SelectListener() {
                @Override
                public void select(int position) {
                }
            });
            evaluateAdapter.setAdapter(labelInfos);
            rv_evaluate.setAdapter(evaluateAdapter);
            rv_evaluate_show.setAdapter(evaluateAdapter);
        }else{
            evaluateAdapter.setAdapter(labelInfos);
            evaluateAdapter.notifyDataSetChanged();
        }
        // Tags can be toggled only while the order is not yet commented.
        if(commentInfo.iscomment.equals("1")){
            evaluateAdapter.setIsCanSelect(false);
        }else{
            evaluateAdapter.setIsCanSelect(true);
        }
    }
    /*关闭所有view*/
    private void viewhide() {
        ll_startevaluate.setVisibility(GONE);
        end_evaluate.setVisibility(GONE);
        tv_prompt_mes.setVisibility(GONE);
        ed_evaluate.setVisibility(GONE);
        rv_evaluate.setVisibility(GONE);
        rl_commit.setVisibility(GONE);
        ll_mes.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_commit:
                commit();//提交评价
                break;
            case R.id.iv_cancel://取消评价
                // After a finished submit the host gets cancel_commit, otherwise cancel_nocommit.
                if(iscommitdriver){
                    iViewTortavikEvaluate.cancel_commit();
                }else{
                    iViewTortavikEvaluate.cancel_nocommit();//取消评价
                }
                // Resetting to 0 runs changeEvalute(0) through the listener if the rating was not
                // already 0, hiding the tags and submit button.
                rating_evaluate.setRating(0f);
                break;
        }
    }

    private void commit() {
        // Keys are adapter positions and values mark selection. Positions are looked up in
        // labelInfos, so they must refer to the list currently shown.
        Map<Integer, Boolean> select = evaluateAdapter.getSelect();
        StringBuffer stringBuffer = new StringBuffer("");
        int j=0;
        Set<Map.Entry<Integer, Boolean>> set = select.entrySet();
        for (Map.Entry<Integer, Boolean> stringBooleanEntry : set) {
            boolean isNeed=stringBooleanEntry.getValue();
            if(isNeed){
                int pos=stringBooleanEntry.getKey();
                // j counts the codes already appended, so "|" goes only between them. For example,
                // positions 0 and 2 with codes A and C give "A|C", in the map's iteration order.
                if(j!=0){
                    stringBuffer.append("|");
                }
                stringBuffer.append(labelInfos.get(pos).labelcode);
                j++;
            }
        }
        // Free text goes as typed, and is empty if nothing was entered.
        String info=ed_evaluate.getText().toString();
        //评价
        iNetCarOrderEvaluatePresent.commentDriver(String.valueOf(evaluteSelect),stringBuffer.toString(),info);
    }

    /**
     * Registers this view with the presenter so its results can come back through the view
     * interface. It must run before setViewShow(evalute_start) or commit.
     */
    public void setPresent(ITortaVikOrderEvaluatePresent iNetCarOrderEvaluatePresent) {
        this.iNetCarOrderEvaluatePresent = iNetCarOrderEvaluatePresent;
        iNetCarOrderEvaluatePresent.setIView(this);
    }
    /**
     * Replaces the stored info and reapplies read-only or editable mode.
     */
    @Override
    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo=commentInfo;
        setCommentStaute();
    }

    @Override
    public void setViewEvaluaetFinish(){
        // The flag is set after switching panels and stays true, so every later cancel uses
        // cancel_commit.
        setViewShow(Orderstatus.evalutate_finish);
        iscommitdriver=true;
    }

    /*设置评价界面展示*/
    public void setViewShow(Orderstatus status){
        // Clears all panels before the chosen status shows its own.
        viewhide();
        switch (status){
            // Shows the start panel and fetches comment info, which comes back through
            // setCommentInfo.
            case evalute_start:
                ll_startevaluate.setVisibility(VISIBLE);
                //获取用户评价信息
                iNetCarOrderEvaluatePresent.getCommentInfo();
                break;
            // Any other status leaves everything hidden.
            case evalutate_finish:
                end_evaluate.setVisibility(VISIBLE);
                break;
        }
    }
    /**
     * Implemented by the host to react when the panel is closed.
     */
    public interface IViewTortavikEvaluate {
        void cancel_commit();
        void cancel_nocommit();
    }
    public void setiViewTortavikEvaluate(IViewTortavikEvaluate iViewTortavikEvaluate) {
        this.iViewTortavikEvaluate = iViewTortavikEvaluate;
    }
}
