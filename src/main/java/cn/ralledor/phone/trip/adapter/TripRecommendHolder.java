/*
 * Holds the image, name and price views that TripRecommendAdapter fills for each recommended item.
 */
package cn.ralledor.phone.trip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TripRecommendHolder {
    public ImageView route_grid_item_pic;
    public TextView route_grid_item_name;
    public TextView route_grid_item_price;
}
