package cn.ralledor.phone.coach;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** Test helpers: the shown views and their texts, and the activities started. */
public final class CoachViews {

    private CoachViews() {
    }

    /** The started activity of the given class, skipping others started meanwhile (latest first). */
    public static Intent started(Class<?> expected) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        StringBuilder seen = new StringBuilder();
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            seen.append(' ').append(i);
            if (i.getComponent() != null && expected.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + expected.getName() + ", started:" + seen);
    }

    public static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Appends the text of each shown TextView under v, in layout order, each followed by '|'. */
    public static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
