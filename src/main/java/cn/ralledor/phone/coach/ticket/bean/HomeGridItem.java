/*
 * One home grid cell: an int image value, default 0, and caption text, default empty.
 */
package cn.ralledor.phone.coach.ticket.bean;

public class HomeGridItem {
    public int topimage = 0;
    public String bottomtext = "";
}
