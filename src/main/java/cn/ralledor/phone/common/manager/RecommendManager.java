/*
 * Requests the content of one recommendation position for a city and caches the first group it
 * gets, under a key built from the position code. When the request fails or returns nothing, it
 * replays that cache instead. Setters store the code and city on the instance, and request()
 * stores the listener. The response handler then either saves the fresh terms and delivers them
 * through loaded(), or calls deliverCached(), which delivers through fallback(). The code must be
 * set before request(), because it is used both in the query and in the cache key.
 */
package cn.ralledor.phone.common.manager;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.server.QtripGlobalServer;

import java.util.ArrayList;

/**
 * 推荐位（首页轮播）加载：请求推荐位的第一组内容并缓存。请求失败或没有内容时，交出上次缓存的内容，
 * 没有缓存时交出一组空内容。
 */
public class RecommendManager {

    /**
     * Appended to the position code to form the config key, so code X is stored under X_banner_key
     * and each position keeps exactly one cached entry.
     */
    private static final String CACHE_SUFFIX = "_banner_key";

    private String code;
    private String city = "";
    /**
     * Set by request() and read when the response arrives. If a second request starts before the
     * first one answers, it replaces this field, so both responses go to the newer listener.
     */
    private RecommendListener listener;

    /**
     * Callers override the pair they use; the first group of methods gets fresh content, the
     * second group cached or empty content.
     */
    public static abstract class RecommendListener {
        public void onSuccess(RecommendResults.Recommendterms data) {
        }

        public void onLoaded(RecommendResults.Recommendterms data) {
        }

        public void onRecommendResult(RecommendResults.Recommendterms data) {
        }

        public void onRecommendRefreshed(RecommendResults.Recommendterms data) {
        }

        public void onFail(RecommendResults.Recommendterms data) {
        }

        public void onDefault(RecommendResults.Recommendterms data) {
        }

        public void onCached(RecommendResults.Recommendterms data) {
        }

        public void onRefreshed(RecommendResults.Recommendterms data) {
        }

        public void onRecommendRefresh(RecommendResults.Recommendterms data) {
        }

        public void onRecommendLoaded(RecommendResults.Recommendterms data) {
        }

        /**
         * Fresh content calls all four hooks of this group in this order, so a subclass that
         * overrides several of them gets a call on each.
         */
        void loaded(RecommendResults.Recommendterms data) {
            onSuccess(data);
            onLoaded(data);
            onRecommendResult(data);
            onRecommendRefreshed(data);
        }

        /**
         * Cached or empty content calls these six hooks in order. The data passed in always has a
         * non-null recommenddetails list.
         */
        void fallback(RecommendResults.Recommendterms data) {
            onFail(data);
            onDefault(data);
            onCached(data);
            onRefreshed(data);
            onRecommendRefresh(data);
            onRecommendLoaded(data);
        }
    }

    /**
     * Returns a new instance on each call, so the code, city and listener are never shared between
     * callers.
     */
    public static RecommendManager getInstance() {
        return new RecommendManager();
    }

    /** 推荐位编号 */
    public RecommendManager setPosition(String code) {
        this.code = code;
        return this;
    }

    public RecommendManager setPositionCode(String code) {
        return setPosition(code);
    }

    public RecommendManager setType(String code) {
        return setPosition(code);
    }

    public RecommendManager setBusinessCode(String code) {
        return setPosition(code);
    }

    public RecommendManager setRecommendCode(String code) {
        return setPosition(code);
    }

    public RecommendManager load(String code) {
        return setPosition(code);
    }

    public RecommendManager loadRecommend(String code) {
        return setPosition(code);
    }

    /**
     * A null city is sent as an empty string when the request goes out.
     */
    public RecommendManager setCity(String city) {
        this.city = city;
        return this;
    }

    /** 发出请求，结果交给 listener */
    public void request(RecommendListener listener) {
        this.listener = listener;
        new QtripGlobalServer().getRecommend(code, StringUtils.nullToEmpty(city), new ResultHandler<RecommendResults>() {
            @Override
            protected void handleSuccessMessage(RecommendResults results) {
                // A null result, a null list and an empty list all count as no content. Each one
                // falls back to the cache and leaves the stored entry as it is.
                if (results == null || results.recommendterms == null || results.recommendterms.size() <= 0) {
                    deliverCached();
                    return;
                }
                RecommendResults.Recommendterms terms = results.recommendterms.get(0);
                // The cache is overwritten before the listener runs, so the next failure replays
                // this group.
                MyApplication.getConfig().setString(code + CACHE_SUFFIX, JsonUtils.toJson(terms));
                if (RecommendManager.this.listener != null) {
                    RecommendManager.this.listener.loaded(terms);
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                deliverCached();
            }
        });
    }

    public void load(RecommendListener listener) {
        request(listener);
    }

    public void setListener(RecommendListener listener) {
        request(listener);
    }

    public void setRecommendListener(RecommendListener listener) {
        request(listener);
    }

    private void deliverCached() {
        // With no listener there is nobody to deliver to, so the cache is not read at all.
        if (listener == null) return;
        RecommendResults.Recommendterms terms = null;
        String json = MyApplication.getConfig().getString(code + CACHE_SUFFIX, "");
        if (StringUtils.isNotBlank(json)) {
            terms = JsonUtils.fromJson(json, RecommendResults.Recommendterms.class);
        }
        // Covers an absent or blank stored entry as well as a parse that returned null, so the
        // listener never receives null.
        if (terms == null) {
            terms = new RecommendResults.Recommendterms();
        }
        if (terms.recommenddetails == null) {
            terms.recommenddetails = new ArrayList<RecommendResults.Recommendterms.Recommenddetails>();
        }
        listener.fallback(terms);
    }
}
