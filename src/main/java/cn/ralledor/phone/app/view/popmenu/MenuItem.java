package cn.ralledor.phone.app.view.popmenu;

public class MenuItem {
}
