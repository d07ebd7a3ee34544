/*
 * Extends IBasePrsent with setters for start, reach and via StationMes values, an isHavaroad
 * query, default date getters and gototicket, which returns a string map.
 */
package cn.ralledor.phone.chartercar.present;

import cn.ralledor.phone.chartercar.bean.StationMes;

import java.util.List;
import java.util.Map;

public interface IChartercarIndexPresent extends IBasePrsent {
    void setIView(IChartercarIndexView iChartercarIndexView);
    Map<String,String> gototicket();
    void setStartMes(StationMes startMes);
    void setReachMes(StationMes reachMes);
    void setRoadMes(List<StationMes> routevias);
    boolean isHavaroad();
    public String getDefaultStartDate() ;
    public String getDefaultReachDate() ;

    /**
     * The view side gets a prompt string through setDialogPrompt.
     */
    public interface IChartercarIndexView{
         void setDialogPrompt(String statusDesc);
    }
}
