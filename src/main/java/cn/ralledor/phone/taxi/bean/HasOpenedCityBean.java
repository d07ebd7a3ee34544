/*
 * Lists opened cities grouped under letter keys.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class HasOpenedCityBean implements Serializable{
    public String status;
    /**
     * Starts empty, never null; LinkedHashMap keeps keys in insertion order, so letters come out
     * in the order they were added.
     */
    public LinkedHashMap<String,List<City>> letterCityMap=new LinkedHashMap<String, List<City>>();

    public String iscoodinatecovertor;

    public class City implements Serializable{

        public String citycode;
        public String cityname;

    }
}
