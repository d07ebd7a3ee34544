package cn.ralledor.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;

/**
 * Starts the app as Android would, under Robolectric: the backend's stand-in (stubs/backend) on
 * this machine, saved as the app's host, then the Application of the manifest, then the launcher
 * activity, then each activity it starts, the main looper running on as time passes. Each screen
 * shown is drawn into target/screens/NN-Name.png.
 * Not a test: Surefire's default includes skip it; README: mvn -B test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON) // made here, once the host is saved
public class AppStart {

    /** Where a screen waits for a person's tap: the view a person taps (first run only). */
    private static final String[][] TAPS = {
            {"LogoActivity", "btn_ok"},           // the privacy terms: accept
            {"IntroduceForImageActivity", "tv_skip"}, // the guide pages: skip
    };
    private static final long STEP_MS = 250;
    private static final long QUIET_MS = 15_000;
    private static final long MAX_MS = 120_000;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shots;

    @Test
    public void start() throws Exception {
        // A device's provider order: Bouncy Castle first (Robolectric adds it last, and the JVM's
        // own RSA cipher then has no block size for RsaUtil).
        Security.removeProvider("BC");
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        String host = StandInServer.start(new File("stubs/backend/data.json"));
        saveHost(host);
        log("backend stand-in at " + host + ", saved as the app's host CurrentMainHost");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        log("application " + app.getClass().getName() + ", launcher " + launch.getComponent().getClassName());
        open(launch);
        ShadowApplication shadowApp = shadowOf(app);
        long quiet = 0;
        for (long t = 0; t < MAX_MS && quiet < QUIET_MS; t += STEP_MS) {
            Thread.sleep(20); // lets the app's background threads answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            quiet += STEP_MS;
            List<Intent> started = new ArrayList<>(); // in the order started; Robolectric hands the last first
            boolean cleared = false; // what was started before a start that clears the task goes with it
            for (Intent next; (next = shadowApp.getNextStartedActivity()) != null; ) {
                if (!cleared) {
                    started.add(0, next);
                }
                cleared |= (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
            }
            if (!started.isEmpty()) {
                for (Intent next : started) {
                    open(next);
                }
                quiet = 0;
            } else if (quiet == 3_000 && tapIfWaiting()) {
                quiet = 0;
            }
            dropFinished();
        }
        if (!stack.isEmpty()) {
            shoot(top());
        }
        log("stopped on " + (stack.isEmpty() ? "no activity" : top().getClass().getName()));
    }

    /**
     * Saves the host as the developer tool does (ConfigStore "swnl", key CurrentMainHost), before
     * the app is made: the preferences file in the app's data folder, which MyApplication reads at
     * start.
     */
    private static void saveHost(String host) throws Exception {
        File prefs = RuntimeEnvironment.getTempDirectory()
                .createIfNotExists(AppStart.class.getPackage().getName() + "-dataDir")
                .resolve("shared_prefs/swnl.xml").toFile();
        prefs.getParentFile().mkdirs();
        Files.write(prefs.toPath(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <string name=\"CurrentMainHost\">" + host + "</string>\n</map>\n")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the activity the intent names, as the task's new top; draws it once it has run 1 s. */
    private void open(Intent intent) throws Exception {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(
                RuntimeEnvironment.getApplication().getPackageName())) {
            log("not followed (outside the app): " + intent);
            return;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        log("start " + cls.getName() + " " + (intent.getExtras() == null ? "" : intent.getExtras()));
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
            }
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls) {
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        stack.get(i).newIntent(intent).resume();
                        return;
                    }
                    stack.remove(i).pause().stop().destroy();
                    break;
                }
            }
        }
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(controller);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shoot(controller.get());
    }

    /** Closes finished activities; the one below the top comes back to the front. */
    private void dropFinished() {
        boolean topGone = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                topGone |= i == stack.size() - 1;
                stack.remove(i).pause().stop().destroy();
            }
        }
        if (topGone && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().start().resume();
        }
    }

    /** A page that waits for a person (first run): taps what a person taps to go on. */
    private boolean tapIfWaiting() {
        if (stack.isEmpty()) {
            return false;
        }
        Activity activity = top();
        for (String[] tap : TAPS) {
            int id = activity.getResources().getIdentifier(tap[1], "id", activity.getPackageName());
            View view = activity.getClass().getSimpleName().equals(tap[0]) ? activity.findViewById(id) : null;
            if (view != null && view.isShown()) {
                shoot(activity);
                log("tap " + tap[1] + " on " + tap[0] + ", as a person would");
                view.performClick();
                return true;
            }
        }
        return false;
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void shoot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            log("no picture: " + activity.getClass().getSimpleName() + " has no size");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            log("picture " + file);
        } catch (Exception e) {
            log("no picture: " + e);
        }
    }

    private static void log(String message) {
        System.out.println("[AppStart] " + message);
    }
}
