/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package cn.ralledor.phone.common.view.banner;

public final class BannerMarkerA {
}
