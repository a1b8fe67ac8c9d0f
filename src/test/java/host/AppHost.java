package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import server.ReplacementServer;

/**
 * The host's part of running the app under Robolectric: the server replacement on 127.0.0.1 with
 * the one setting pointed at it, then the launcher activity, following each activity the app
 * starts while the main looper runs. It creates nothing that the app creates itself.
 */
public final class AppHost {
    /** The one setting that points every host the app calls at the server replacement. */
    public static final String SERVER_SETTING = "app.server";
    public static ReplacementServer server;

    private static Process namedProcess;

    static {
        // Android's runtime sets the HTTP user agent property; the app sends it with some requests.
        if (System.getProperty("http.agent") == null) System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 14)");
    }

    private AppHost() {
    }

    /**
     * Names the app's process after its package, as Android does: Process.myPid() becomes a child
     * process whose /proc/<pid>/cmdline is the package name alone. Robolectric resets the pid after
     * each test, so call it in @BeforeClass, before the Application is created.
     */
    public static synchronized void nameProcess() throws IOException {
        if (namedProcess == null) {
            namedProcess = new ProcessBuilder("bash", "-c", "exec -a com.vallaria.freetubi.flimbox cat").start();
            Runtime.getRuntime().addShutdownHook(new Thread(namedProcess::destroy));
        }
        ShadowProcess.setPid((int) namedProcess.pid());
    }

    /** Starts the server replacement; call before the Application is created (@BeforeClass). */
    public static synchronized ReplacementServer startServer() throws IOException {
        // a fresh server for each test class, so that what one class posted is not another's state
        if (server != null) server.stop();
        server = new ReplacementServer(Paths.get("stubs/server/catalogue.json"));
        server.start(0);
        System.setProperty(SERVER_SETTING, server.baseUrl());
        return server;
    }

    /** Runs the main looper for about ms milliseconds of real time, so that network answers arrive. */
    public static void run(long ms) {
        run(ms, false);
    }

    /** As run(ms); with clock, the app's clock goes on with real time, so that delayed work is done too. */
    public static void run(long ms, boolean clock) {
        long end = System.currentTimeMillis() + ms;
        do {
            if (clock) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            else shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or timeoutMs of real time have passed. */
    public static void runUntil(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run(100);
        }
    }

    /** Starts an activity from an intent, as the system would. */
    public static Activity start(Intent intent) {
        ActivityController<? extends Activity> controller;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return controller.setup().get();
    }

    /** The launcher activity of the manifest, then each activity that the app starts, until done says so. */
    public static Activity launch(Predicate<Activity> done, long timeoutMs) {
        forgetFileProviderRoots();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(start(launcher), done, timeoutMs);
    }

    /**
     * A launch is a new process, as on a device: FileProvider's roots, cached in a static field,
     * would otherwise still be an earlier test's app directories.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app from the current activity, starting each activity it starts, until done says so. */
    public static Activity follow(Activity current, Predicate<Activity> done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.test(current) && System.currentTimeMillis() < end) {
            run(100);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) current = start(next);
        }
        run(500);
        return current;
    }

    /** The texts shown on the activity's window, in view order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG (Robolectric's native graphics mode). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080, height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The first visible view under view showing that text. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list item that holds the view. */
    public static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }
}
