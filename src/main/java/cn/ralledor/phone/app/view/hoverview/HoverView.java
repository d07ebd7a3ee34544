package cn.ralledor.phone.app.view.hoverview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可停在三种高度的浮层：铺满（FILL）、悬停（HOVER，父布局一半高度处）和收起（CLOSE）。
 * The layer moves within its parent, whose height the positions are taken from.
 */
public class HoverView extends FrameLayout implements ViewStateManager {

    private ViewState state = ViewState.HOVER;
    private float topFill = 0f;
    private float topHover = 0.5f;

    public HoverView(Context context) {
        super(context);
    }

    public HoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent the positions are measured in, or null before the view is attached.
     */
    public View getContainer() {
        return getParent() instanceof View ? (View) getParent() : null;
    }

    /** Share of the parent's height above the layer when it fills. */
    public float getTopFill() {
        return topFill;
    }

    /** Share of the parent's height above the layer when it hovers. */
    public float getTopHover() {
        return topHover;
    }

    @Override
    public void changeState(ViewState viewState, boolean animation) {
        state = viewState;
        int top = viewState.getTop(this);
        if (animation) {
            animate().translationY(top).setDuration(250).start();
        } else {
            setTranslationY(top);
        }
    }

    @Override
    public void changeState(ViewState viewState) {
        changeState(viewState, false);
    }

    @Override
    public ViewState getState() {
        return state;
    }
}
