/*
 * Holds two string-keyed maps, vehicletypes to detail lists and vehiclecontrast to strings; either
 * is null until set.
 */
package cn.ralledor.phone.chartercar.bean;

import java.util.List;
import java.util.Map;

public class QuoteInfoVehicleResponse {
        //value：车辆详情列表
        public Map<String, List<QuoteInfoVehicleDetailResponse>> vehicletypes;
        public Map<String, String> vehiclecontrast;
}
