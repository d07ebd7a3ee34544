/*
 * Single-method interface whose implementer is handed a GridView to fill.
 */
package app.text;

import android.widget.GridView;

public interface HistoryCityView {
    void setHistoryCityData(GridView gvHistoryCity);
}
