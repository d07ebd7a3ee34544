/*
 * A mutable, shared list of position codes that stays empty until other code fills it.
 */
package cn.ralledor.phone.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 允许展示珊瑚广告的推荐位。为空时不展示。
 */
public class AdWhiteList {

    public static List<String> shanhuPositions = new ArrayList<String>();
}
