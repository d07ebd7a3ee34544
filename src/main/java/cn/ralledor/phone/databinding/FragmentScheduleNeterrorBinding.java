/*
 * Binds an error layout whose root is a LinearLayout that contains a retry button. The static bind
 * method finds the button by ID among the root's children. On success it returns a binding whose
 * container field is the root itself. On failure it looks up the ID's resource name and throws
 * NullPointerException with that name in the message.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentScheduleNeterrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final LinearLayout container;

    private FragmentScheduleNeterrorBinding(@NonNull LinearLayout rootView,
            @NonNull Button retryButton, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScheduleNeterrorBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a missing view break out to the shared error path below, which
        // also receives the ID that failed.
        missingId: {
            id = 2131296492;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            // container is the same object as rootView, so if the root is not a LinearLayout, both
            // casts fail with ClassCastException.
            LinearLayout container = (LinearLayout) rootView;

            return new FragmentScheduleNeterrorBinding((LinearLayout) rootView, retryButton,
                                                       container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
