/*
 * Serializable search suggestion holder; the fixed serialVersionUID keeps the stream id from being
 * computed from the class shape.
 */
package cn.ralledor.phone.bean;

import java.io.Serializable;

// 自动搜索实体类

public class Suggestion implements Serializable {

    private static final long serialVersionUID = 1L;

    public String address;

    public String business;// 商圈名称

    public String city;

    public String cityid;

    public String coordinate;// 坐标

    public String district;// 区

    public SwLocation location;

    public String name;// 关键字

}
