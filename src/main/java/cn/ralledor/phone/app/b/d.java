package cn.ralledor.phone.app.b;

import cn.ralledor.phone.app.util.AsyncImageLoader;

/**
 * 异步加载网络图片，见 {@link AsyncImageLoader}。
 */
public class d extends AsyncImageLoader {
}
