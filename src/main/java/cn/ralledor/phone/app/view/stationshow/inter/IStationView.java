/*
 * View contract for the city station picker, which the presenter fills.
 */
package cn.ralledor.phone.app.view.stationshow.inter;

import cn.ralledor.phone.app.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;
import java.util.Map;

/**
 * 城市站点选择的界面，由 {@link IStationPresent} 填充。
 */
public interface IStationView {

    void setHistroyCity(List<String> list);

    void setLocatonCity(String locatonCity);

    void setOpenStatus(boolean status);

    /**
     * The index labels, the pinyin-indexed rows and the integer-keyed label map arrive in one
     * call, so all three are replaced together.
     */
    void setStationShow(List<String> indexs, List<BaseIndexPinyinBean> beanList, Map<Integer, String> indexShow);
}
