/*
 * Handles the draw response. It stores the prize tier, which doubles as the dice value, shows the
 * message, rolls the dice and then loads the winner list. A failure shows a toast and still loads
 * the list. The dialog hooks route to the activity's pd.
 */
package cn.ralledor.phone.coach.festicity.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;

import org.json.JSONObject;

/**
 * 摇奖结果：JSON 中 strategylottery 为中奖档位（即骰子点数），message 为结果说明。
 * 收到后掷一次骰子显示结果，并加载中奖名单。
 */
class LotteryResultCallback extends RequestCallback<String> {

    private final ShakeLotteryActivity activity;

    LotteryResultCallback(ShakeLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(String response) {
        try {
            JSONObject result = new JSONObject(response);
            // A missing key gives 0, which ShakeRunnable clamps up to face one.
            activity.strategylottery = result.optInt("strategylottery", 0);
            activity.diceValue = activity.strategylottery;
            activity.tv_result.setText(result.optString("message"));
        } catch (Exception e) {
            e.printStackTrace();
            activity.tv_result.setText(response);
        }
        // This runs after both the parsed and the raw-text paths, so a dice roll is shown either
        // way.
        activity.rollDice();
        activity.loadHistory();
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
        activity.loadHistory();
    }

    @Override
    protected void dialogShow(String message) {
        activity.pd.show(message);
    }

    @Override
    protected void dialogDissmiss(String message) {
        activity.pd.dismiss();
    }
}
