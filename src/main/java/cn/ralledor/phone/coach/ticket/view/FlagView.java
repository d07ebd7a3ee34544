/*
 * Renders a small tag: a TextView whose background and text color come from one of three color
 * styles, with flagValue as its text. setFlagValue stores the style, text and tip text, then
 * re-runs init to restyle the view. Lifting a finger on the view goes through onTouchEvent to
 * showTip, which opens a MessageDialog showing flagValue and flagTouchShow. That dialog is built
 * on first use and reused afterwards, and setCanClick can switch the tip off.
 */
package cn.ralledor.phone.coach.ticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.StringUtils;

public class FlagView extends AppCompatTextView {
    public static final int COLORSTYLE_GRAY = 0;
    public static final int COLORSTYLE_GOLD = 1;
    public static final int COLORSTYLE_RED = 2;

    /**
     * Any value other than COLORSTYLE_RED or COLORSTYLE_GOLD, including this default, gets the
     * gray look in init.
     */
    public int colorStyle = COLORSTYLE_GRAY;
    public String flagValue;
    public String flagTouchShow;
    public Context mContext;
    public MessageDialog mTipDialog;
    public boolean canClick = true;

    public FlagView(Context context) {
        this(context,null);
    }

    public FlagView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Also runs from the constructor, while flagValue is still null, so a new view gets the gray
     * style and no text. Size and padding are applied only once a non-empty flagValue arrives.
     */
    public void init(){
        if(mContext == null){
            return;
        }
        switch (colorStyle) {
            case COLORSTYLE_RED:
                setBackgroundResource(R.drawable.flag_bg_red);
                setTextColor(ColorUtil.getColorSafe(mContext,R.color.white));
                break;
            case COLORSTYLE_GOLD:
                setBackgroundResource(R.drawable.flag_bg_gold);
                setTextColor(ColorUtil.getColorSafe(mContext,R.color.c_9c8953));
                break;
            default:
                setBackgroundResource(R.drawable.flag_bg_gray);
                setTextColor(ColorUtil.getColorSafe(mContext,R.color.c_666666));
                break;
        }
        // The text is set before the empty check, so an empty flagValue still clears the old text
        // but keeps any size and padding set earlier.
        setText(flagValue);
        if (StringUtils.isEmpty(flagValue)) {
            return;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
        setPadding(CommonUtils.dpToPxInt(mContext, 5), CommonUtils.dpToPxInt(mContext, 3)
                , CommonUtils.dpToPxInt(mContext, 5), CommonUtils.dpToPxInt(mContext, 3));
        if(StringUtils.isNotEmpty(flagTouchShow)){
            setClickable(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            // Only the lift of a touch opens the tip, and the event still reaches the superclass
            // so normal click handling runs.
            case MotionEvent.ACTION_UP:
                showTip();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 是否可点击
     * @param canClick true 为可点击 false 为不可点击
     */
    public FlagView setCanClick(boolean canClick){
        this.canClick = canClick;
        return this;
    }

    /**
     * 设置flag属性
     */
    public FlagView setFlagValue(int colorStyle,String flagValue,String flagTouchShow){
        this.colorStyle = colorStyle;
        this.flagValue = flagValue;
        this.flagTouchShow = flagTouchShow;
        init();
        return this;
    }

    void showTip(){
        if(!canClick ) {
            return;
        }
       if(StringUtils.isEmpty(flagTouchShow)){
           return;
       }
       if(mContext == null){
           return;
       }
        // The dialog is created once with this view's context; later taps only refresh its text
        // and show it again.
        if(mTipDialog != null){
            mTipDialog.updateAndShow(flagValue,flagTouchShow);
       } else {
            mTipDialog = new MessageDialog(mContext,flagValue,flagTouchShow,null,null);
            mTipDialog.show();
       }
    }
}
