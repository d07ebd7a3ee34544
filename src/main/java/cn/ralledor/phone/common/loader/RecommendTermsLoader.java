/*
 * Chains setters onto a RecommendManager that belongs to this loader instance, then load() asks it
 * for the position's content and passes the result to a RecommendCallback. Fresh content and the
 * cached or empty fallback both arrive through the one dataResult method, so a caller cannot tell
 * them apart.
 */
package cn.ralledor.phone.common.loader;

import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.common.manager.RecommendManager;

/**
 * 推荐位内容加载，取得的内容（或缓存、空内容）交给 RecommendCallback。见 RecommendManager。
 */
public class RecommendTermsLoader {

    private final RecommendManager manager = RecommendManager.getInstance();

    public interface RecommendCallback {
        void dataResult(RecommendResults.Recommendterms recommendterms);
    }

    /**
     * Returns a new loader on each call. Each loader has its own manager, so settings made on one
     * loader never carry over to another.
     */
    public static RecommendTermsLoader getInstance() {
        return new RecommendTermsLoader();
    }

    public RecommendTermsLoader setPosition(String code) {
        manager.setPosition(code);
        return this;
    }

    public RecommendTermsLoader setType(String code) {
        // Stores the code as the manager's position code, the same as setPosition.
        manager.setPosition(code);
        return this;
    }

    public RecommendTermsLoader setCity(String city) {
        manager.setCity(city);
        return this;
    }

    public void load(final RecommendCallback callback) {
        manager.request(new RecommendManager.RecommendListener() {
            @Override
            public void onSuccess(RecommendResults.Recommendterms data) {
                callback.dataResult(data);
            }

            @Override
            public void onFail(RecommendResults.Recommendterms data) {
                callback.dataResult(data);
            }
        });
    }
}
