package cn.ralledor.phone.tortavik.appointment.listener;

/**
 * {@link ImageLoader} under the name the special-line home page and its adapters use.
 */
public interface ImageLoadListener extends ImageLoader {
}
