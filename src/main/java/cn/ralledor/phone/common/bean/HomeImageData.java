/*
 * Describes one home-page entry by name, image and jump link, and stores the last business entry
 * list as JSON in SessionStore under "saveLastBusinessList". getDefaultBusinessList reads that
 * saved list and falls back to seven built-in entries when nothing is stored or the list is empty,
 * while saveLastBusinessList writes it back. getPictureRes chooses an icon resource from the jump
 * link.
 */
package cn.ralledor.phone.common.bean;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import session.SessionStore;

public class HomeImageData {

    public String name;
    public String imgUrl;
    public String jumpUrl;
    public int jumpSetting;

    private int pictureRes;

    public HomeImageData(String name, String url) {
        this.name = name;
        this.jumpUrl = url;
    }

    /**
     * 返回上次保存的业务列表, 没有时返回默认业务列表
     */
    public static List<HomeImageData> getDefaultBusinessList() {
        // Null when no saved JSON string exists, so both null and an empty list lead to the
        // defaults.
        List<HomeImageData> list = getLastBusinessList();
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            // Built-in entries set only name and jump link; imgUrl stays null and jumpSetting 0.
            list.add(new HomeImageData("汽车票", "bus365-sw://coach-index"));
            list.add(new HomeImageData("城际出行巴士", "bus365-sw://specialline-index"));
            list.add(new HomeImageData("城际拼车", "bus365-sw://cjyc-index"));
            list.add(new HomeImageData("火车票", "bus365-sw://train-index"));
            list.add(new HomeImageData("飞机票", "bus365-sw://plane-index"));
            list.add(new HomeImageData("打车", "bus365-sw://jhkc-index"));
            list.add(new HomeImageData("出租车", "bus365-sw://czc-index"));

        }
        return list;
    }

    private static List<HomeImageData> getLastBusinessList() {
        String jsonString = SessionStore.getInstance().getString("saveLastBusinessList");
        if (StringUtils.isNotEmpty(jsonString)) {
            // The anonymous TypeToken subclass keeps the generic List<HomeImageData> type so Gson
            // can rebuild the elements.
            return JsonUtils.fromJsonToList(jsonString, new TypeToken<List<HomeImageData>>() {
            });
        }
        return null;
    }

    public static void saveLastBusinessList(List<HomeImageData> saveLastBusinessList) {
        // Overwrites any previously saved list under the same key.
        SessionStore.getInstance().put("saveLastBusinessList", JsonUtils.toJson(saveLastBusinessList));
    }


    /**
     * Unknown links fall back to icon_bus, and the cjyc and tortavik links share one icon; the
     * link is passed through nullToEmpty first because switching on a null String throws.
     */
    public int getPictureRes() {
        int defaultRes = R.mipmap.icon_bus;

        switch (StringUtils.nullToEmpty(jumpUrl)) {
            case "bus365-sw://coach-index":
                defaultRes = R.mipmap.icon_bus;
                break;
            case "bus365-sw://specialline-index":
                defaultRes = R.mipmap.business_cityline;
                break;
            case "bus365-sw://train-index":
                defaultRes = R.mipmap.icon_train;
                break;
            case "bus365-sw://tortavik-index":
                defaultRes = R.mipmap.icon_business_city_car;
                break;
            case "bus365-sw://czc-index":
                defaultRes = R.mipmap.icon_business_taxi;
                break;
            case "bus365-sw://cjyc-index":
                defaultRes = R.mipmap.icon_business_city_car;
                break;
            case "bus365-sw://specialline-scenic-index":
                defaultRes = R.mipmap.icon_bus_scenic;
                break;
            case "bus365-sw://specialline-airport-index":
                defaultRes = R.mipmap.icon_bus_airport;
                break;
            case "bus365-sw://jhkc-index":
                defaultRes = R.mipmap.icon_jhkc;
                break;
            case "bus365-sw://specialline-school-index":
                defaultRes = R.mipmap.icon_bus_school;
                break;
            case "bus365-sw://trip-index":
                defaultRes = R.mipmap.icon_bus_trip;
                break;
        }
        // The chosen icon is also cached in pictureRes on every call.
        pictureRes = defaultRes;
        return pictureRes;
    }
}
