/*
 * Plain holder for one hot-city entry: a code, a name, two spelling forms and a count, all stored
 * as strings.
 */
package cn.ralledor.phone.train.train2021.bean;

public class TrainHotCityBean {

    public String cityCode;
    public String cityName;
    public String py;
    public String spy;
    public String countNum;
}
