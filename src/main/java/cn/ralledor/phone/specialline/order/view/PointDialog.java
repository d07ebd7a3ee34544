/*
 * Declares an empty class with no fields or methods.
 */
package cn.ralledor.phone.specialline.order.view;

public class PointDialog {
}
