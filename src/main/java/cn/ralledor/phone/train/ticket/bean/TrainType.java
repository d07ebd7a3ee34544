/*
 * Pairs an int key with a string value and adds getBottomShow, which cuts the value at its first
 * parenthesis.
 */
package cn.ralledor.phone.train.ticket.bean;

import cn.ralledor.phone.app.util.StringUtils;

/**
 * 搜索到的结果
 *
 */
public class TrainType {
    public int sortKey;
    public String sortValue;

    public TrainType() {
    }

    public TrainType(int sortKey, String sortValue) {
        this.sortKey = sortKey;
        this.sortValue = sortValue;
    }

    @Override
    public String toString() {
        return sortValue;
    }

    /**
     * When StringUtils.isNotEmpty accepts sortValue and the value contains "(", returns the text
     * before the first "(". For example, "Sleeper(upper)" gives "Sleeper". Otherwise returns
     * sortValue unchanged.
     */
    public String getBottomShow(){
        if (StringUtils.isNotEmpty(sortValue) && sortValue.contains("(")){
            return sortValue.substring(0,sortValue.indexOf("("));
        }else {
            return sortValue;
        }
    }
}
