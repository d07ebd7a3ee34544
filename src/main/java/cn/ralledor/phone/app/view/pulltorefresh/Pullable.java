package cn.ralledor.phone.app.view.pulltorefresh;

/**
 * 下拉/上拉 控件需要实现此类
 */
public interface Pullable {
	/**
	 * 判断是否可以下拉（判断是否滑到顶部）
	 * 
	 * @return true如果可以下拉否则返回false
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉（判断是否滑到底部）
	 * 
	 * @return true如果可以上拉否则返回false
	 */
	boolean canPullUp();
}
