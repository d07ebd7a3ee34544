package cn.ralledor.phone.server;

public class CitySearchServer {
}
