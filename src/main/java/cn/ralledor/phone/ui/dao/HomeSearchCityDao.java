package cn.ralledor.phone.ui.dao;

public class HomeSearchCityDao {
}
