package cn.ralledor.phone.app.view.IndexBar.bean;

/**
 * name搜索目标的接口
 **/
public interface IIndexTargetInterface {
    /**
     * get搜索目标
     */
    String getTarget();
}
