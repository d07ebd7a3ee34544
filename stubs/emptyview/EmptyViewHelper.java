// Stand-in for the empty-view library's global initialisation (the library behind TEmptyView),
// which no registry serves. The configuration is made through TEmptyView; nothing else is needed.
package emptyview;

import android.content.Context;

public class EmptyViewHelper {
    public static void init(Context context) {
    }
}
