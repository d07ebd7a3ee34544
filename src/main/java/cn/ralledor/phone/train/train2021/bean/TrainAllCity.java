package cn.ralledor.phone.train.train2021.bean;

import java.io.Serializable;

/**
 * A serializable city record whose fields are all strings.
 */
public class TrainAllCity implements Serializable {
    public String name;
    public String id;
    public String jpy;
    public String qpy;
    public String cityid;
    public String cityname;

}
