/*
 * Builds a business-tag request with chained setters and runs it through BookmarkLoader. Several
 * alias methods all write the same three fields: business code, depart city and reach city. load
 * then maps BookmarkLoader's two outcomes onto the listener, with onData going to three success
 * methods and onDefault to four fallback methods, each in a fixed order. Every getInstance call
 * returns a new loader.
 */
package cn.ralledor.phone.common.loader;

import app.feature.BookmarkLoader;

import cn.ralledor.phone.common.bean.BusinessTag;

import java.util.List;

/**
 * 班次页顶部的业务标签：查询两城之间可选的业务（BookmarkLoader 的请求）。有两个以上业务时交出
 * 服务端的标签；否则、或请求失败时，交出只含当前业务的一个标签。
 */
public class BusinessTagLoader {

    /**
     * load sends this value as both the bookmark key and the bookmark value.
     */
    private String businessCode;
    private String departCity;
    private String reachCity;

    /**
     * Callers override the pair they use; the first group of methods gets the server's tags, the
     * second group the single default tag.
     */
    public static abstract class BusinessTagListener {
        public void onSuccess(List<BusinessTag> tags) {
        }

        public void onTagsLoaded(List<BusinessTag> tags) {
        }

        public void onLoaded(List<BusinessTag> tags) {
        }

        public void onFailure(List<BusinessTag> tags) {
        }

        public void onDefault(List<BusinessTag> tags) {
        }

        public void onNoTags(List<BusinessTag> tags) {
        }

        public void onFailed(List<BusinessTag> tags) {
        }
    }

    /**
     * Adds nothing to BusinessTagListener, so either type can be passed to load.
     */
    public static abstract class Callback extends BusinessTagListener {
    }

    public static BusinessTagLoader getInstance() {
        return new BusinessTagLoader();
    }

    /** 当前业务代码，例如 "bus" */
    public BusinessTagLoader setBusinessCode(String code) {
        this.businessCode = code;
        return this;
    }

    public BusinessTagLoader setTagCode(String code) {
        return setBusinessCode(code);
    }

    public BusinessTagLoader businessCode(String code) {
        return setBusinessCode(code);
    }

    public BusinessTagLoader setDepartCity(String city) {
        this.departCity = city;
        return this;
    }

    public BusinessTagLoader departCity(String city) {
        return setDepartCity(city);
    }

    public BusinessTagLoader setReachCity(String city) {
        this.reachCity = city;
        return this;
    }

    public BusinessTagLoader reachCity(String city) {
        return setReachCity(city);
    }

    /**
     * Any field still unset when load runs is passed on to BookmarkLoader as null.
     */
    public void load(final BusinessTagListener listener) {
        BookmarkLoader.create()
                .setBookmarkKey(businessCode)
                .setBookmarkValue(businessCode)
                .setChannel(departCity)
                .setSource(reachCity)
                .load(new BookmarkLoader.BookmarkListener() {
                    @Override
                    public void onDefault(List<BusinessTag> tags) {
                        // All four fallback methods receive the same list, so a listener that
                        // overrides more than one of them handles that list once per override.
                        listener.onFailure(tags);
                        listener.onDefault(tags);
                        listener.onNoTags(tags);
                        listener.onFailed(tags);
                    }

                    @Override
                    public void onData(List<BusinessTag> tags) {
                        // All three run in this order on every data result, so overriding any
                        // single one is enough.
                        listener.onSuccess(tags);
                        listener.onTagsLoaded(tags);
                        listener.onLoaded(tags);
                    }
                });
    }
}
