/*
 * Resets the download progress bar to 0 and its percentage text to "0%"; any view not yet created
 * is skipped.
 */
package cn.ralledor.phone.coach.help.ui;

/**
 * 升级框打开前清空上一次的下载进度。
 */
class UpdateActionListener implements Runnable {

    private final StyleConfigActivity activity;

    UpdateActionListener(StyleConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mProgress != null) {
            activity.mProgress.setProgress(0);
        }
        if (activity.update_tex != null) {
            activity.update_tex.setText("0%");
        }
    }
}
