package cn.ralledor.phone.common.loader;

public class BusinessTagLoader {
}
