package cn.ralledor.phone.app.util;

public abstract class ImageLoadCallback {
}
