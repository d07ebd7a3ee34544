/*
 * Fetches notices for the configured business type, city, depart type and depart org code, and
 * cycles through them on this TextView. searchData() sends the request, and both success and error
 * go to showNotices. showNotices cancels any pending rotation, resets the index, and then either
 * hides the view or shows the first notice. showNext reposts itself every SWITCH_INTERVAL while
 * there is more than one notice, and detaching the view cancels the pending post.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.prefs.BusApi;

import cn.ralledor.phone.app.net.helper.NetResult;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.coach.help.bean.NoticeInformation;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.melsatia.DataCallback;

/**
 * 班次列表顶部的公告条：按业务类型和出发地查询公告，逐条轮换显示标题和内容；没有公告时隐藏。
 */
public class TopNoticeView extends TextView {

    /** 每条公告显示的时长 */
    private static final long SWITCH_INTERVAL = 4000;

    private int businessType;
    private String city = "";
    private String departtype = "";
    private String departorgcode = "";
    private List<NoticeInformation> notices;
    /**
     * Index of the notice on screen. It is -1 before the first showNext, so that the increment
     * lands on 0.
     */
    private int current;

    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public TopNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setVisibility(GONE);
    }

    /** 业务类型：1 汽车票，2 专线，3 火车票，6 城际约车，7 机票 */
    public TopNoticeView setBusinessType(int businessType) {
        this.businessType = businessType;
        return this;
    }

    public TopNoticeView setCity(String city) {
        this.city = city;
        return this;
    }

    public TopNoticeView setDeparttype(String departtype) {
        this.departtype = departtype;
        return this;
    }

    public TopNoticeView setDepartorgcode(String departorgcode) {
        this.departorgcode = departorgcode;
        return this;
    }

    /** 查询公告并显示 */
    public void searchData() {
        BusApi.getInstance().requestNoticeList(new DataCallback() {
            @Override
            public void dataSuccess(NetResult result) {
                List<NoticeInformation> list = JsonUtils.fromJsonToListOfType(result.getData(),
                        new TypeToken<List<NoticeInformation>>() {}.getType());
                showNotices(list);
            }

            @Override
            public void dataError(NetResult result) {
                showNotices(null);
            }
        }, businessType, city, departtype, departorgcode);
    }

    private void showNotices(List<NoticeInformation> list) {
        // Cancels the rotation of the previous list first, so a repeated search neither leaves two
        // timers running nor indexes the new list with an old position.
        removeCallbacks(switcher);
        notices = list;
        current = -1;
        if (notices == null || notices.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        showNext();
    }

    private void showNext() {
        // Wraps around the list, so with 3 notices the index runs 0, 1, 2, 0.
        current = (current + 1) % notices.size();
        NoticeInformation notice = notices.get(current);
        // An empty title shows only the content; otherwise the title and content are joined with a
        // full-width colon.
        setText(TextUtils.isEmpty(notice.title) ? notice.content : notice.title + "：" + notice.content);
        // A single notice stays on screen and is not rescheduled.
        if (notices.size() > 1) {
            postDelayed(switcher, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }
}
