package cn.ralledor.phone.service;

public class CityService {
}
