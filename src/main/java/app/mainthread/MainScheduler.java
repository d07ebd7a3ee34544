/*
 * Supplies the RxJava scheduler for the Android main thread: a HandlerScheduler bound to the main
 * Looper with asynchronous messages enabled. It is passed through the RxAndroidPlugins init and
 * per-call hooks.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;

/** Provides the scheduler which executes actions on the Android main thread. */
public final class MainScheduler {
  private static final Scheduler scheduler =
      RxAndroidPlugins.initMainThreadScheduler(() -> createMainScheduler());

  private static Scheduler createMainScheduler() throws Exception {
    return MainSchedulerHolder.scheduler;
  }

  /**
   * The holder class is not loaded until createMainScheduler reads it, so the Handler is built
   * only when the init hook asks for the default.
   */
  private static final class MainSchedulerHolder {
    static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), true);
  }

  public static Scheduler getMainScheduler() {
    // The hook runs on each call, so a plugin override set later still takes effect.
    return RxAndroidPlugins.onMainThreadScheduler(scheduler);
  }
}
