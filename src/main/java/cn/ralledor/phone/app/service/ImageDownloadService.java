package cn.ralledor.phone.app.service;

public class ImageDownloadService extends android.app.Service {
}
