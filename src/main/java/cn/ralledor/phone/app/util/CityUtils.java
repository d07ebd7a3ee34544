package cn.ralledor.phone.app.util;

/**
 * 城市名处理。
 */
public class CityUtils extends StringUtils {

    /**
     * Drops a trailing "市".
     */
    public static String formatCity(String city) {
        return toCityName(city);
    }

    /**
     * The city name as an URL parameter value (UTF-8 encoded), the form the schedule search reads.
     */
    public static String toPinyin(String city) {
        return encode(city);
    }
}
