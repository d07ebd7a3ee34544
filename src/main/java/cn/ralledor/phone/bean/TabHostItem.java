/*
 * Describes one tab: the Class its fragment is created from, a drawable resource id for its icon,
 * and its title. Values come either from the three-argument constructor or from the setters after
 * the no-argument constructor.
 */
package cn.ralledor.phone.bean;

public class TabHostItem {

	/**
	 * 生成fragment的class
	 */
	private Class<?> fragmentClass;
	/**
	 * fragmentIcon
	 */
	private int tabDrawable;
	/**
	 * fragment标题
	 */
	private String tabTitle;

	public Class<?> getFragmentClass() {
		return fragmentClass;
	}

	public void setFragmentClass(Class<?> fragmentClass) {
		this.fragmentClass = fragmentClass;
	}

	public int getTabDrawable() {
		return tabDrawable;
	}

	public void setTabDrawable(int tabDrawable) {
		this.tabDrawable = tabDrawable;
	}

	public String getTabTitle() {
		return tabTitle;
	}

	public void setTabTitle(String tabTitle) {
		this.tabTitle = tabTitle;
	}

	/**
	 * 根据参数构造单个tab
	 *
	 * @param fragmentClass
	 *            生成fragment的class
	 * @param tabDrawable
	 *            fragmentIcon
	 * @param tabTitle
	 *            fragment标题
	 */
	public TabHostItem(Class<?> fragmentClass, int tabDrawable, String tabTitle) {
		this.fragmentClass = fragmentClass;
		this.tabDrawable = tabDrawable;
		this.tabTitle = tabTitle;
	}

	/**
	 * Leaves fragmentClass and tabTitle null and tabDrawable 0 until the setters are called.
	 */
	public TabHostItem() {
	}
}
