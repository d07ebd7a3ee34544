package cn.ralledor.phone.common.manager;

public class RecommendManager {
}
