/*
 * A pull-down refresh header for the SmartRefresh layout, made of one centered grey label. The
 * layout calls onStateChanged as the pull advances and onFinish when the refresh ends, and each
 * call only swaps the label's text. The label starts with the pull prompt, so it reads correctly
 * before any state change arrives.
 */
package cn.ralledor.phone.app.view.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 首页下拉刷新的头部：按刷新状态显示提示文字。
 */
public class SwHeaderView extends SimpleComponent implements RefreshHeader {

    /**
     * The header's only child; its text is the whole display and is replaced on each state
     * callback.
     */
    private final TextView tvState;

    public SwHeaderView(Context context) {
        this(context, null);
    }

    public SwHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        tvState = new TextView(context);
        tvState.setGravity(Gravity.CENTER);
        tvState.setTextColor(0xFF999999);
        // 15dp in pixels: at density 2.0 this is 30 px above and below the text, and since the
        // label wraps its content this padding sets the header's height.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        tvState.setPadding(0, padding, 0, padding);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(tvState, lp);
        tvState.setText("下拉刷新");
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                tvState.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                tvState.setText("释放立即刷新");
                break;
            // Both refresh states share the in-progress text; states not listed, such as None,
            // keep whatever text is already showing.
            case Refreshing:
            case RefreshReleased:
                tvState.setText("正在刷新...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        tvState.setText(success ? "刷新完成" : "刷新失败");
        // The layout waits this many milliseconds, with the result text showing, before it closes
        // the header.
        return 300;
    }
}
