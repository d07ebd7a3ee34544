/*
 * Draws the ride-rating panel, where the passenger picks a star level, picks tag labels the server
 * supplies for that level, types free text and sends all three to the presenter. Data comes in
 * from the presenter through setCommentInfo. That call either unlocks the rating bar or shows an
 * earlier comment as read-only. Each star change then runs changeEvalute and setEvaluateAdapter to
 * swap the tag list. setPresent and setiViewNetcarEvaluate must be called before setViewShow or
 * any click, because both fields are used without checks. One EvaluateAdapter serves both tag
 * lists, and its selection map is what commit reads.
 */
package cn.ralledor.phone.taxi.view;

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
import cn.ralledor.phone.taxi.bean.Orderstatus;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderEvaluatePresent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NetCarOrderEvaluate extends LinearLayout implements INetCarOrderEvaluatePresent.IVNetCarOrderEvaluate,View.OnClickListener {
    LinearLayout ll_startevaluate;//评价主体
    LinearLayout end_evaluate;// 结束确认
    TextView tv_prompt;//评价提示文字
    RecyclerView rv_evaluate;//评价标签列表
    TextView tv_prompt_mes;// 评价提示信息


    TextView tv_showtext;//显示乘客已经评论的内容
    RecyclerView rv_evaluate_show; //已经评论过的列表
    LinearLayout ll_mes; //已经评论过的内容选项

    EditText ed_evaluate;//评论输入框
    RelativeLayout rl_commit;//提交按钮
    RatingBar rating_evaluate;//评论星级计数
    ImageView iv_cancel;
    TextView tv_topmes;//提示信息

    INetCarOrderEvaluatePresent iNetCarOrderEvaluatePresent;
    IViewNetcarEvaluate iViewNetcarEvaluate;

    /**
     * Last star value from the rating bar; setEvaluateAdapter truncates it to int when matching
     * starlevel, so 3.5 would match level 3.
     */
    float evaluteSelect;
    EvaluateAdapter evaluateAdapter;
    /**
     * Set true only by setViewEvaluaetFinish; it picks which host callback the close icon fires.
     */
    boolean iscommitdriver=false;
    /**
     * Tags for the current star level; commit looks up codes here by adapter position, so it must
     * be the same list the adapter holds.
     */
    List<CommentInfo.LabelInfo> labelInfos;

    /**
     * Null until the presenter calls setCommentInfo.
     */
    CommentInfo commentInfo;

    public NetCarOrderEvaluate(Context context) {
        this(context,null);
    }

    public NetCarOrderEvaluate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NetCarOrderEvaluate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the children, so the findViewById calls in initView
        // can only run after this line.
        LayoutInflater.from(context).inflate(R.layout.view_netcarorder_evaluate,this);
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

        // Fires for user taps and for setRating calls in setCommentStaute, so the read-only path
        // also refreshes the tag list.
        rating_evaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                changeEvalute(rating);
            }
        });
        // The bar starts read-only; only setCommentStaute unlocks it, when iscomment is not "1".
        rating_evaluate.setClickable(false);
        rating_evaluate.setIsIndicator(true);

        rl_commit.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        ed_evaluate.setEnabled(false);
    }

    /**
     * A zero rating collapses the panel to the prompt; any non-zero rating shows the input, tags
     * and submit button, then reloads the tags for that level.
     */
    private void changeEvalute(float starrating){
        evaluteSelect=starrating;
        if(starrating==0){
            tv_topmes.setText("付款完成，评价本次服务");
            tv_prompt_mes.setVisibility(GONE);
            ed_evaluate.setVisibility(GONE);
            rv_evaluate.setVisibility(GONE);
            rl_commit.setVisibility(GONE);
            tv_prompt.setVisibility(VISIBLE);
        }else {
            tv_topmes.setText("评价");
            tv_prompt_mes.setVisibility(VISIBLE);
            ed_evaluate.setVisibility(VISIBLE);
            rv_evaluate.setVisibility(VISIBLE);
            rl_commit.setVisibility(VISIBLE);
            tv_prompt.setVisibility(VISIBLE);
            setEvaluateAdapter();
        }
    }
    private void setEvaluateAdapter(){
        if(commentInfo==null){
            MyApplication.reportEvent("未获取到评价信息");
            return;
        }
        labelInfos=null;
        // If several entries share the level, the last match wins for both the tag list and the
        // prompt text; for example a rating of 4.0 picks the entry with starlevel 4.
        for(CommentInfo.LabelVo vo:commentInfo.labellist){
            if(vo.starlevel==(int)(evaluteSelect)){
                labelInfos=vo.labelinfolist;
                tv_prompt_mes.setText(vo.starinfo);
            }
        }
        // With no matching level the list becomes empty, so the adapter shows nothing and commit
        // finds no selected positions.
        if(labelInfos==null){
            labelInfos=new ArrayList<>();
        }
        // The first call creates the layout managers and the adapter; later calls only swap the
        // data and refresh.
        if (evaluateAdapter == null) {
            LinearLayoutManager linearLayoutManage = new GridLayoutManager(getContext(), 2);
            linearLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
            LinearLayoutManager linearLayoutManage1 = new GridLayoutManager(getContext(), 2);
            linearLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
            rv_evaluate.setLayoutManager(linearLayoutManage);
            rv_evaluate_show.setLayoutManager(linearLayoutManage1);
            evaluateAdapter = new EvaluateAdapter(getContext(), new EvaluateAdapter.SelectListener() {
                @Override
                public void select(int index) {
                }
            });
            evaluateAdapter.setAdapter(labelInfos);
            rv_evaluate.setAdapter(evaluateAdapter);
            // The same adapter instance backs both lists, so data and selection state are shared
            // between the input list and the already-commented list.
            rv_evaluate_show.setAdapter(evaluateAdapter);
        } else {
            evaluateAdapter.setAdapter(labelInfos);
            evaluateAdapter.notifyDataSetChanged();
        }
        // An iscomment of "1" locks tag selection, so an earlier rating can be viewed but not
        // changed.
        if(commentInfo.iscomment.equals("1")){//true表示已经评论过，不能再去评论
            evaluateAdapter.setIsCanSelect(false);
        }else {
            evaluateAdapter.setIsCanSelect(true);
        }
    }

    /**
     * Joins the codes of selected tags with "|"; for example, positions 0 and 2 selected give
     * "codeA|codeC". index counts only appended codes, so no separator goes first. Order follows
     * the map's iteration order.
     */
    private void commit(){
        Map<Integer,Boolean> select= evaluateAdapter.getSelect();
        StringBuffer sbitme=new StringBuffer("");
        int index=0;
        for(Map.Entry<Integer,Boolean> entry:select.entrySet()){
            if(entry.getValue()){
                int position=entry.getKey();
                if(index!=0) {
                    sbitme.append("|");
                }
                sbitme.append(labelInfos.get(position).labelcode);
                index++;
            }
        }
        String message= ed_evaluate.getText().toString();
        // Stars go as the float's string form, e.g. "4.0", followed by the joined codes and the
        // typed message.
        iNetCarOrderEvaluatePresent.commentDriver(String.valueOf(evaluteSelect),sbitme.toString(),message);
    }

    /**
     * When already commented, this locks input and, if labellist has entries, shows the first
     * entry's stars and comment in ll_mes. Otherwise it enables the rating bar and text box.
     */
    private void setCommentStaute(){
        if(commentInfo.iscomment.equals("1")){//true表示已经评论过，不能再去评论
            rating_evaluate.setClickable(false);
            rating_evaluate.setIsIndicator(true);
            ed_evaluate.setEnabled(false);
            if(commentInfo.labellist.size()>0){
                // Resetting to 0 first makes the next setRating a real change, so the listener
                // runs changeEvalute even when the stored level equals the current rating.
                rating_evaluate.setRating(0);
                rating_evaluate.setRating(commentInfo.labellist.get(0).starlevel);
                // An empty or null comment shows the fallback text instead of a bare label.
                if(StringUtils.isNotEmpty(commentInfo.labellist.get(0).comment)){
                    tv_showtext.setText("乘客评价："+StringUtils.nullToEmpty(commentInfo.labellist.get(0).comment));
                }else {
                    tv_showtext.setText("乘客评价："+"无");
                }
                rl_commit.setVisibility(GONE);
                ed_evaluate.setVisibility(GONE);
                rv_evaluate.setVisibility(GONE);
                ll_mes.setVisibility(VISIBLE);
                tv_prompt.setVisibility(GONE);
            }
        }else {
            ed_evaluate.setVisibility(VISIBLE);
            rating_evaluate.setClickable(true);
            rating_evaluate.setIsIndicator(false);
            ed_evaluate.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_commit:
                commit();
                break;
            case R.id.iv_cancel:
                // After a finished rating the host gets cancel_commit; otherwise cancel_nocommit.
                if(iscommitdriver){
                    iViewNetcarEvaluate.cancel_commit();
                }else {
                    iViewNetcarEvaluate.cancel_nocommit();
                }
                break;
        }
    }

    @Override
    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo=commentInfo;
        setCommentStaute();
    }

    @Override
    public void setViewEvaluaetFinish() {
        // setViewShow already calls cancel_commit for this status before the flag is set. Any
        // later close tap also reports a committed rating.
        setViewShow(Orderstatus.evalutate_finish);
        iscommitdriver=true;
    }

    private void viewhide(){
        ll_startevaluate.setVisibility(GONE);
        end_evaluate.setVisibility(GONE);
        tv_prompt_mes.setVisibility(GONE);
        ed_evaluate.setVisibility(GONE);
        rv_evaluate.setVisibility(GONE);
        rl_commit.setVisibility(GONE);
        ll_mes.setVisibility(GONE);
    }

    /**
     * Hides every section first, then reveals by status. evalute_start asks the presenter for
     * comment data, which comes back through setCommentInfo.
     */
    public void setViewShow(Orderstatus status){
        viewhide();
        switch (status){
            case evalute_start:
                tv_topmes.setText("付款完成，评价本次服务");
                ll_startevaluate.setVisibility(VISIBLE);
                iNetCarOrderEvaluatePresent.getCommentInfo();
                break;
            case evalutate_finish:
                iViewNetcarEvaluate.cancel_commit();
                break;
        }
    }

    public void setPresent(INetCarOrderEvaluatePresent present){
        this.iNetCarOrderEvaluatePresent=present;
        // Registers this view back with the presenter so it can push comment data and the finish
        // signal.
        iNetCarOrderEvaluatePresent.setIView(this);
    }

    public void setiViewNetcarEvaluate(IViewNetcarEvaluate iViewNetcarEvaluate) {
        this.iViewNetcarEvaluate = iViewNetcarEvaluate;
    }
    /**
     * Callbacks the host uses to close the panel, told apart by whether a rating was submitted.
     */
    public interface IViewNetcarEvaluate {
        void cancel_nocommit();//放弃提交（代表未进行评价直接关闭当前页面）
        void cancel_commit();//关闭评价（代表已有评价关闭当前页面）
    }
}
