package cn.ralledor.phone.app.util;

/**
 * 尺寸换算，见 {@link DensityUtils}。
 */
public class DensityUtil extends DensityUtils {
}
