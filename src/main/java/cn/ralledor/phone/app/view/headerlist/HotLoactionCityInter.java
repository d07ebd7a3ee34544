package cn.ralledor.phone.app.view.headerlist;

import android.widget.GridView;
import android.widget.TextView;

/**
 * 选择城市的接口
 **/
public interface HotLoactionCityInter {

    /**
     * 当前位置
     */
    public void locationCity(TextView locationTv);

    /**
     * 热门城市
     */
    public void setHotCity(GridView cityGridview);

}
