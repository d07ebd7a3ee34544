/*
 * Callback contract that hands an implementer the TextView for the current location city and the
 * GridView for hot cities.
 */
package tortavik.city;

import android.widget.GridView;
import android.widget.TextView;

public abstract interface CityCallback {
    /**
     * 当前定位城市callback
     */
    public abstract void locationCity(TextView cityname);
    
    /**
     * 设置热门城市view
     */
    public abstract void setHotCity(GridView GV_HotCity);
}
