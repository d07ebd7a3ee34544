/*
 * Fluent builder interface: each setter returns the builder for chaining, and build yields a
 * PopupController.
 */
package app.popup.builder;

import android.net.Uri;

public interface PopupBuilder {
    PopupBuilder setController(PopupController dialogController);

    PopupBuilder setData(Object data);

    PopupController build();

    PopupBuilder setImageUri(Uri imageUri);
}
