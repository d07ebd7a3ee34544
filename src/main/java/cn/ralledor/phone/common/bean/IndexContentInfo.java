/*
 * Home index content: entrance entries, top search, material blocks, pre-sale module, tab bar and
 * grey-theme dates, plus the entrance count per row.
 */
package cn.ralledor.phone.common.bean;

import java.util.List;

public class IndexContentInfo {
    public List<HomeImageData> entranceInfo;
    public TopSearchInfo topSearchInfo;
    public List<MaterialInfoBean> materialInfo;
    public HomeTrainPreSaleInfo presalemodule;

    public TabBarInfo tabbarInfo;
    public int imgCount;
    public List<String> greythemedates; //置灰

    public static class TabBarInfo {
        public List<TabBar> tabbarList;
        public String selectedColor;
    }

    public static class TabBar {
        public String name;
        public String iconPath;
        public String selectedIconPath;
    }

    /**
     * An imgCount of 1 or less, including an unset 0, gives 5 per row; otherwise imgCount is used,
     * e.g. 4 gives 4.
     */
    public int getIndexCountPerRow() {
        if (imgCount <= 1) {
            return 5;
        }
        return imgCount;
    }

    public static class TopSearchInfo {
        public String btnSrc;
    }

    public static class MaterialInfoBean {
        public String position;
        public String materialType;
        public List<HomeImageData> imgs;

    }

}
