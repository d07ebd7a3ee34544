package cn.ralledor.phone.app.view.temptyview;

/**
 * 列表空白页的全局默认设置：应用启动时用一个 {@link TViewUtil.EmptyViewBuilder} 初始化，
 * 之后每个 EmptyViewBuilder.getInstance 都从这些默认值开始。
 */
public class TEmptyView {

    static TViewUtil.EmptyViewBuilder defaults;

    public static void init(TViewUtil.EmptyViewBuilder builder) {
        defaults = builder;
    }
}
