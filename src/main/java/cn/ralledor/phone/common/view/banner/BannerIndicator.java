package cn.ralledor.phone.common.view.banner;

public class BannerIndicator {
}
