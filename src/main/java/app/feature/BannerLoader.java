/*
 * Fetches the first recommendation entry for a channel from BusApi and hands it to one listener,
 * keeping the last fetched entry as JSON in app config so it can stand in when the request fails.
 * Callers chain create(), setChannel() and optionally setEnabled(), then call load(), which stores
 * the listener and starts the request. setChannel must come first, because it also derives the
 * cache key that the success and failure paths share. The enabled flag only gates the cached
 * fallback, not the network request.
 */
package app.feature;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.bean.RecommendResults;

import app.prefs.BusApi;

/**
 * Banner 加载器。
 */
public class BannerLoader {

    private String channel;
    private String type;

    private BusApi api;

    private BannerListener listener;
    private final String keySuffix = "_banner_key";
    /**
     * Set only by setChannel as channel + "_banner_key", so channel "home" gives
     * "home_banner_key"; it stays null until then.
     */
    private String cacheKey;
    /**
     * 是否启用本地缓存，默认启用
     */
    private boolean enabled = true;

    public BannerLoader() {
    }

    public interface BannerListener {
        void onBannerLoaded(RecommendResults.Recommendterms banner);
    }

    public static BannerLoader create() {
        return new BannerLoader();
    }

    private String buildCacheKey(String channel) {
        return channel + keySuffix;
    }

    /**
     * Synchronized so two load calls on one instance cannot both create the BusApi.
     */
    private synchronized void requestBanner() {
        if (api == null) {
            api = new BusApi();
        }
        api.requestRecommendations(channel, type, new ResultHandler<RecommendResults>(){

            @Override
            protected void handleSuccessMessage(RecommendResults resultList) {
                // An empty or missing list reports null to the listener and leaves the cached
                // entry untouched.
                if (resultList==null||resultList.recommendterms==null||resultList.recommendterms.size()<=0){
                    if(listener != null){
                        listener.onBannerLoaded(null);
                    }
                    return;
                }
                final RecommendResults.Recommendterms banner=resultList.recommendterms.get(0);

                // Only the first entry is cached, overwriting any earlier one under the same key.
                MyApplication.getConfig().setString(cacheKey, JsonUtils.toJson(resultList.recommendterms.get(0)));

                if(listener != null){
                    listener.onBannerLoaded(banner);
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                // On failure the listener gets the cached entry, or no call at all if caching is
                // disabled, no listener is set, or nothing parses.
                readCachedBanner();
            }
        });
    }

    private void readCachedBanner() {
        try {
            if (!enabled) return;

            if (listener == null) return;
            RecommendResults.Recommendterms banner = null;
            String json = MyApplication.getConfig().getString(cacheKey, "");
            if (StringUtils.isNotBlank(json)) {
                banner = JsonUtils.fromJson(json, RecommendResults.Recommendterms.class);
            }
            if (banner != null) {
                listener.onBannerLoaded(banner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BannerLoader setChannel(String channel) {
        this.channel = channel;
        cacheKey = buildCacheKey(channel);
        return this;
    }

    public void load(BannerListener listener) {
        this.listener = listener;
        requestBanner();
    }


    public BannerLoader setEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
