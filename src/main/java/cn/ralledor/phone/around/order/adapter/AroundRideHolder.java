/*
 * Public references to the six text views of one rider row, filled in and read by whatever code
 * binds that row.
 */
package cn.ralledor.phone.around.order.adapter;

import android.widget.TextView;

public class AroundRideHolder {
    public TextView tv_around_rider_personType;
    public TextView tv_around_rider_name;
    public TextView tv_around_rider_ename;
    public TextView tv_around_rider_cardnum;
    public TextView tv_around_rider_email;
    public TextView tv_around_rider_phone;
}
