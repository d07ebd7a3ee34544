/*
 * A vertical LinearLayout starts hidden and fills itself from one asynchronous recommendation
 * request. initData asks QtripGlobalServer for the fixed position code and the given city. On
 * success the handler rebuilds the children from the first recommend term only. The view becomes
 * visible only after a usable answer.
 */
package cn.ralledor.phone.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.misc.UrlSkipTool;

import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.server.QtripGlobalServer;

/**
 * 购票成功页的目的地推荐：按到达城市查询推荐位内容，标题和各条内容依次列出，点击打开链接；
 * 没有内容时隐藏。
 */
public class TravelFinshRecommand extends LinearLayout {

    /** 购票成功页的推荐位编号 */
    private static final String POSITION_CODE = "APP-GPCG-Recommend";

    /**
     * Hidden from inflation on, so no empty block shows before data arrives.
     */
    public TravelFinshRecommand(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void initData(String cityname) {
        new QtripGlobalServer().getRecommend(POSITION_CODE, cityname, new ResultHandler<RecommendResults>() {
            @Override
            protected void handleSuccessMessage(RecommendResults results) {
                removeAllViews();
                // Hides when the results, the term list or the first term's details are null, or
                // the list is empty. A first term whose details list is empty passes this check
                // and shows only the title.
                if (results == null || results.recommendterms == null || results.recommendterms.size() == 0
                        || results.recommendterms.get(0).recommenddetails == null) {
                    setVisibility(GONE);
                    return;
                }
                // Only the first term is used; any later terms are ignored.
                RecommendResults.Recommendterms terms = results.recommendterms.get(0);
                TextView title = new TextView(getContext());
                title.setText(StringUtils.nullToEmpty(terms.title));
                addView(title);
                // One clickable TextView per detail, added below the title in list order.
                for (final RecommendResults.Recommendterms.Recommenddetails detail : terms.recommenddetails) {
                    TextView item = new TextView(getContext());
                    item.setText(StringUtils.nullToEmpty(detail.description));
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // detail is final per iteration, so each row opens its own outlink
                            // when clicked.
                            UrlSkipTool.skipToUrl(getContext(), detail.outlink);
                        }
                    });
                    addView(item);
                }
                setVisibility(VISIBLE);
            }

            @Override
            protected void handleFailMessage(String message) {
                // A failure hides the view without removing children left from an earlier success.
                setVisibility(GONE);
            }
        });
    }
}
