package tortavik;

import cn.ralledor.phone.taxi.tortavik.bean.CityVO;
import cn.ralledor.phone.taxi.tortavik.bean.DepartStation;

/**
 * The intercity car (TortaVik) route the user is choosing: the two cities of the line and the
 * stations picked in them. The index page sets them; the order requests read them.
 */
public class TortaVikGlobals {
    /** Start city of the chosen line. */
    public static CityVO startCity;

    /** End city of the chosen line. */
    public static CityVO reachCity;

    /** Pick-up station in the start city. */
    public static DepartStation departStation;

    /** Drop-off station in the end city. */
    public static DepartStation reachStation;
}
