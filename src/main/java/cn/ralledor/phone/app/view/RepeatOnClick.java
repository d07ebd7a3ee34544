/*
 * A click listener that counts quick repeated clicks. A click counts if it comes within blankTime
 * ms of the previous one. Reaching hits calls onClickEnd and starts over. Any other click reports
 * the clicks still needed through needMore, and a slower click restarts the count with itself.
 */
package cn.ralledor.phone.app.view;

import android.view.View;

import cn.ralledor.phone.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class RepeatOnClick implements View.OnClickListener{

    /**
     * 几击后触发
     */
    private int hits = 2;
    private ClickInterface clickInterface;

    /**
     * 空白时间
     */
    private long blankTime = 1000;

    /**
     * Times of the current run of clicks; the list is created on the first click and dropped after
     * each success.
     */
    private List<Long> times;

    public interface ClickInterface {
        /**
         * 响应回调  当连续点击满足条件后回调
         *
         * @param endTime 最后一次点击的时间
         */
        void onClickEnd(long endTime);

        /**
         * 再有几步到达触发条件
         *
         * @param steps 剩余步数
         */
        void needMore(int steps);
    }


    public RepeatOnClick(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }


    @Override
    public void onClick(View v) {
        if (clickInterface == null) {
            return;
        }
        if (times == null) {
            times = new ArrayList<>();
        }
        long enterTime = System.currentTimeMillis();
        // After each success the list is cleared and set to null, so this guard only stops growth
        // past hits.
        if (times.size() >= hits) {
            return;
        }

        // The first click of a run is always recorded; with hits 2 it reports needMore(1).
        if (times.size() == 0) {
            times.add(enterTime);
            clickInterface.needMore(hits-times.size());
            return;
        }

        // Example: clicks at 0 and 800 ms are 800 apart, which is within 1000, so the list reaches
        // 2 and onClickEnd(800) fires. A second click at 1500 ms instead goes to the else branch,
        // restarts the run, and reports needMore(1).
        if ((enterTime - times.get(times.size() - 1)) <= blankTime) {
            times.add(enterTime);

            if (times.size() >= hits) {
                clickInterface.onClickEnd(enterTime);//回调状态 并重置
                times.clear();
                times=null;
                return;
            }else {
                clickInterface.needMore(hits-times.size());//需要再多少步后触发
            }


        } else {
            times.clear();
            times.add(enterTime);
            clickInterface.needMore(hits-times.size());
            return;
        }

    }
    /**
     * The no-argument form reports each remaining-step count and each success through
     * MyApplication.reportEvent.
     */
    public RepeatOnClick() {
        this.clickInterface = new ClickInterface() {
            @Override
            public void onClickEnd(long endTime) {
                MyApplication.reportEvent("成功了");

            }

            @Override
            public void needMore(int steps) {
                MyApplication.reportEvent("再有"+steps+"步你就可以成功了");
            }
        };
    }


}
