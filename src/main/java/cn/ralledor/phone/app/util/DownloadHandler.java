package cn.ralledor.phone.app.util;

public abstract class DownloadHandler extends android.os.Handler {
}
