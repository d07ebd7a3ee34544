package cn.ralledor.phone.app.service;

public class DownloadService {
}
