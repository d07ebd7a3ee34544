/*
 * Holds a picture, a price and a name, and both text fields start as empty strings.
 */
package cn.ralledor.phone.trip.bean;

import android.graphics.Bitmap;

/**
 *景点热门推荐内容实体bean
 */
public class TripRecommendInfo {
    public Bitmap Pic = null;
    public String Price = "";
    public String Name = "";
}
