/*
 * Maps each of three panel states to a top offset in pixels: the container's measured height times
 * a fraction, which FILL and HOVER read from the HoverView and CLOSE fixes.
 */
package cn.ralledor.phone.app.view.hoverview;

public enum ViewState {
    FILL {
        @Override
        int getTop(HoverView hoverView) {
            return getTopByScale(hoverView,hoverView.getTopFill());
        }
    },
    HOVER {
        @Override
        int getTop(HoverView hoverView) {
            return getTopByScale(hoverView,hoverView.getTopHover());
        }
    },
    CLOSE {
        @Override
        int getTop(HoverView hoverView) {
            return getTopByScale(hoverView,0.8f);
        }
    };

    /**
     * Returns 0 when the HoverView has no container; with a measured height of 1000, CLOSE gives
     * (int)(1000 * 0.8f) = 800, the cast dropping any fraction.
     */
    private static int getTopByScale(HoverView container, float scale) {
        if (container.getContainer() != null) {
            return (int) (container.getContainer().getMeasuredHeight() * scale);
        } else {
            return 0;
        }
    }

    abstract int getTop(HoverView hoverView); //计算页面切换状态的位置
}
