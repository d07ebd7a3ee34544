/*
 * Receives the winner list and starts a repeating task that scrolls it in the activity's history
 * list.
 */
package cn.ralledor.phone.coach.festicity.ui;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.festicity.bean.Laureates;
import cn.ralledor.phone.coach.festicity.view.TimerTaskForListViewRolling;

import java.util.List;
import java.util.Timer;

/**
 * 中奖名单：在名单列表中循环滚动显示。
 */
class LotteryHistoryCallback extends RequestCallback<List<Laureates>> {

    private final ShakeLotteryActivity activity;

    LotteryHistoryCallback(ShakeLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(List<Laureates> laureates) {
        // A null or empty list, or an activity that is already finishing, starts no timer.
        if (laureates == null || laureates.isEmpty() || activity.isFinishing()) {
            return;
        }
        // A daemon Timer runs the rolling task at once and then every 100 ms.
        new Timer(true).schedule(new TimerTaskForListViewRolling<Laureates>(laureates,
                activity.history_list, activity), 0, 100);
    }
}
