/*
 * Shows a five-step progress layout in which button n selects step n. Step n hides the progress
 * images numbered 2 to n and leaves the later ones visible.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

public class ActivityDetialProgressActivity extends BaseActivity {

    @com.ta.a.b
    private Button btn_progress1;

    @com.ta.a.b
    private Button btn_progress2;

    @com.ta.a.b
    private Button btn_progress3;

    @com.ta.a.b
    private Button btn_progress4;

    @com.ta.a.b
    private Button btn_progress5;

    private ImageView img_detialprogress2;
    private ImageView img_detialprogress3;
    private ImageView img_detialprogress4;
    private ImageView img_detialprogress5;


    @Override
    public void onCreateFinish() {
        setTitle("详情进度样式", R.drawable.selector_backbtn, 0);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_progress1:
                setProgressStep(1);
                break;
            case R.id.btn_progress2:
                setProgressStep(2);
                break;
            case R.id.btn_progress3:
                setProgressStep(3);
                break;
            case R.id.btn_progress4:
                setProgressStep(4);
                break;
            case R.id.btn_progress5:
                setProgressStep(5);
                break;
        }
    }

    /**
     * Steps 2 to 4 first make every image visible and then hide the finished ones, so switching
     * back to a lower step restores the images. Step 3, for example, hides images 2 and 3 and
     * shows 4 and 5. Step 5 hides all four images, so skipping the reset gives the same result.
     * Any other value shows all four, the same as step 1.
     */
    void setProgressStep(int step) {
        switch (step) {
            case 1:
                showAllProgressImages();
                break;
            case 2:
                showAllProgressImages();
                img_detialprogress2.setVisibility(View.GONE);
                break;
            case 3:
                showAllProgressImages();
                img_detialprogress2.setVisibility(View.GONE);
                img_detialprogress3.setVisibility(View.GONE);
                break;
            case 4:
                showAllProgressImages();
                img_detialprogress2.setVisibility(View.GONE);
                img_detialprogress3.setVisibility(View.GONE);
                img_detialprogress4.setVisibility(View.GONE);
                break;
            case 5:
                img_detialprogress2.setVisibility(View.GONE);
                img_detialprogress3.setVisibility(View.GONE);
                img_detialprogress4.setVisibility(View.GONE);
                img_detialprogress5.setVisibility(View.GONE);
                break;
            default:
                showAllProgressImages();
                break;
        }
    }

    void showAllProgressImages() {
        img_detialprogress2.setVisibility(View.VISIBLE);
        img_detialprogress3.setVisibility(View.VISIBLE);
        img_detialprogress4.setVisibility(View.VISIBLE);
        img_detialprogress5.setVisibility(View.VISIBLE);
    }
}
