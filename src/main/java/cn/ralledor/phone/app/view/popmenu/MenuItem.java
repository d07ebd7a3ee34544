/*
 * Immutable menu entry: an id that the list returns as the row id, an icon resource where 0 means
 * none, and the title shown.
 */
package cn.ralledor.phone.app.view.popmenu;

/**
 * 下拉菜单的一项：编号、图标（0 为无）和文字。
 */
public class MenuItem {

    private final int itemId;
    private final int iconRes;
    private final String title;

    public MenuItem(int itemId, int iconRes, String title) {
        this.itemId = itemId;
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
