/*
 * Keeps one shared int status, -1 until set, in a singleton created on first use.
 */
package cn.ralledor.phone.app.util;

public class AppState {

    public static AppState instance;

    /**
     *  应用状态，默认为 -1
     */
    public int status = -1;

    private AppState() {

    }

    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                // Checked again inside the lock so that two threads racing here create only one
                // instance.
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }

        return instance;
    }

    /**
     *  获取应用状态
     */
    public int getStatus() {
        return status;
    }

    /**
     *  设置应用状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

}
