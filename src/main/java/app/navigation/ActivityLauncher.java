package app.navigation;

import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转工具类，封装带 Extras 的页面启动逻辑。
 */
public class ActivityLauncher {

    /**
     * 启动目标Activity
     *
     * @param context       上下文
     * @param activityClass 目标Activity类
     * @param extraValues   Extra参数值
     * @param extraKeys     Extra参数键
     */
    public static <T> void startWithExtras(Context context, Class<?> activityClass, String[] extraValues, String[] extraKeys) {
        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        //添加参数
        if (extraValues != null && extraKeys != null) {
            for (int i = 0; i < extraKeys.length; i++) {
                intent.putExtra(extraKeys[i], extraValues[i]);
            }
        }

        // 启动Activity
        context.startActivity(intent);
    }

}
