// Stand-in for the event-tracking SDK that the application starts in initTracker, which no
// registry serves. Each message goes to the log and is shown on the screen, as the tracker
// shows it: a toast of the layout handed to setLayout, the message in its first TextView.
package sdk;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class SdkHelper {
    private static final String TAG = "Tracker";
    private static Context context;
    private static int layoutId;

    public static void init(Context context) {
        SdkHelper.context = context;
    }

    /** The layout that the messages are shown in. */
    public static void setLayout(int layoutId) {
        SdkHelper.layoutId = layoutId;
    }

    public static void log(String message) {
        Log.i(TAG, message);
        if (context == null || layoutId == 0) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        TextView text = firstText(view);
        if (text == null) {
            return;
        }
        text.setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
