/*
 * Opens the face verification page with camera permission already granted. It lays the page out
 * and checks that the success mark starts hidden.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.train.train2021.ui.TrainVerifyFaceActivity;

@RunWith(RobolectricTestRunner.class)
public class TrainVerifyFaceTest {

    /** With the camera allowed, the face page lays out its detection view and hides the success mark. */
    @Test
    public void theDetectionViewLaysOutWithTheCameraAllowed() {
        AppState.getInstance().setStatus(1); // the logo page has run
        // Granting the camera before the activity is built lets it set up its detection view
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TrainVerifyFaceActivity page = Robolectric.buildActivity(TrainVerifyFaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainVerifyFaceActivity.class).putExtra("orderno", "T1")).setup().visible().get();
        // Fires the view tree's global layout callbacks, because the layout-dependent setup runs
        // in that listener.
        page.findViewById(R.id.success_view).getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, page.findViewById(R.id.success_view).getVisibility());
    }
}
