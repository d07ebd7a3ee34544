/*
 * Decides how many passengers in the shared CoachConfig.selectedPassengers can be insured and
 * whether their card types are supported. Only passengers whose childrenFlag is "0" count, and
 * setInsuranceSupportType must be called before getInsuranceType, or no passenger counts as
 * supported.
 */
package cn.ralledor.phone.coach.order.present;

import cn.ralledor.phone.coach.config.CoachConfig;

public class InsurancePresent {

    private String insuraceSupportType;

    public void setInsuranceSupportType(String insuraceSupportType) {
        this.insuraceSupportType = insuraceSupportType;
    }

    /**
     * 返回 type
     * 0 可买保险的乘客证件类型均受支持
     * 1 部分可买保险的乘客证件类型不受支持
     * 2 可买保险的乘客证件类型均不受支持
     */
    public InsuranceResult getInsuranceType() {
        InsuranceResult result = new InsuranceResult();
        int i = getCanInsuraceNum();
        int j = getCanInsuraceAndSupportNum();
        result.insuranceSupportNum = j;
        result.canInsuranceNum = i;
        // Example: 3 counted passengers with 1 supported gives type 1, and with 0 supported gives
        // type 2; with no counted passengers both numbers are 0 and the result is type 0.
        if (i > 0 && j == 0) {
            result.type = 2;
        } else if (i > j) {
            result.type = 1;
        } else {
            result.type = 0;
        }

        return result;
    }

    private int getCanInsuraceAndSupportNum() {
        Integer i = 0;

        if (insuraceSupportType == null) {
            return i;
        }

        for (int j = 0; j < CoachConfig.selectedPassengers.size(); j++) {
            if ("0".equals(CoachConfig.selectedPassengers.get(j).getChildrenFlag())) {
                // A substring test, so a card type matches anywhere inside the support string; a
                // null card type throws NullPointerException.
                if (insuraceSupportType.contains(CoachConfig.selectedPassengers.get(j).getCardtype())) {
                    i++;
                }
            }
        }
        return i;
    }

    private int getCanInsuraceNum() {
        Integer i = 0;
        for (int j = 0; j < CoachConfig.selectedPassengers.size(); j++) {
            if ("0".equals(CoachConfig.selectedPassengers.get(j).getChildrenFlag())) {
                i++;
            }
        }
        return i;
    }

    public class InsuranceResult {
        public int type;
        public int canInsuranceNum;
        public int insuranceSupportNum;
    }
}
