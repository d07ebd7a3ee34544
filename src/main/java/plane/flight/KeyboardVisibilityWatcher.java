/*
 * Watches the height of the activity window's visible display frame on every global layout pass
 * and reports jumps of more than 200 pixels to a KeyboardListener set through attach. The first
 * measured height becomes the baseline, and the baseline moves only when a jump is reported.
 */
package plane.flight;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityWatcher {
    private View decorView;
    private KeyboardListener listener;
    /**
     * Zero means there is no baseline yet; the first non-zero frame height is stored without a
     * callback.
     */
    int previousHeight = 0;

    public KeyboardVisibilityWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int currentHeight = r.height();
                if(previousHeight == 0) {
                    previousHeight = currentHeight;
                    return;
                }
                if(previousHeight == currentHeight) {
                    return;
                } else {
                    // A drop of more than 200 px calls onKeyboardHidden with the drop, and a rise
                    // of more than 200 px calls onKeyboardShown. For example, a baseline of 2000
                    // followed by 1150 reports onKeyboardHidden(850), and 1150 becomes the
                    // baseline. Changes of 200 or less leave the baseline unchanged, so they add
                    // up until one exceeds 200.
                    if (previousHeight - currentHeight > 200) {
                        if(listener!= null) {
                            listener.onKeyboardHidden(previousHeight - currentHeight);
                        }
                        previousHeight = currentHeight;
                    } else if (currentHeight - previousHeight > 200) {
                        if(listener!= null) {
                            listener.onKeyboardShown(currentHeight - previousHeight);
                        }
                        previousHeight = currentHeight;
                    }
                }
            }
        });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * setListener is private, so attach is the only way to receive callbacks; a watcher built
     * directly observes layouts but reports nothing.
     */
    public static void attach(Activity activity, KeyboardListener listener) {
        KeyboardVisibilityWatcher watcher = new KeyboardVisibilityWatcher(activity);
        watcher.setListener(listener);
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }
}
