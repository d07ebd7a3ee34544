/*
 * Serializable vehicle type record with a boxed Long id, a sort order, a type name, a seat count,
 * two image URLs and their update time, all null until set.
 */
package cn.ralledor.phone.bean;

import java.io.Serializable;

/**
 * 车辆类型
 * 
 */
public class VehicleType implements Serializable {

    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 车辆类型Id
     */
    public Long Id;

    /**
     * 排序
     */
    public String orderly;
    /**
     * 类型名称
     */
    public String vttypename;
    /**
     * 座位
     */
    public String seatnum;
    /**
     * 启用时的图片
     */
    public String activeurl;
    /**
     * 做操作时的图片
     */
    public String defaulturl;

    /**
     * 车辆图片的更新时间
     */
    public String updatetime;
}
