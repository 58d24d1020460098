/*
 * Runs the app through a scripted session under Robolectric and prints what each screen shows.
 * Robolectric records the activities and services the app starts but does not bring them up, so
 * the test keeps its own activity stack and service map, and host plays that part: it pushes and
 * pops activities and creates, feeds and destroys services. settle advances the main looper in
 * slices and calls host after each slice. That way every step's effects, including activities and
 * services started along the way, are in place before report reads the front activity. front
 * always reads the top of the shared stack, and the session ends once the stack empties.
 */
package com.pelvedor.weatherforecaster;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvedor.weatherforecaster.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric: launches SplashActivity, lets its two
 * seconds and the main screen's first three pass, then plays the steps given in -Dsteps
 * (separated by ';': "tap TEXT", "type TEXT", "swipe left", "swipe right", "open ACTIVITY", "back",
 * "wait SECONDS") and reports each screen that shows: its visible texts, and a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** The activity stack, as the system keeps it: the last one is in front. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The running services, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Off-screen target that settle draws the front window into after each 100 ms slice, so work
     * driven by drawing, such as animations, moves on; report draws its PNG on a fresh canvas
     * sized to the window instead.
     */
    private final Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
    /**
     * Number of reports so far: the first PNG is target/screen-0.png and the next is screen-1.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Started before any activity exists, so it is already running when the first screen is
        // built.
        standin.WeatherServer.start(0);
        // setup() takes the splash through create, start and resume, and it becomes the bottom of
        // the stack.
        stack.add(Robolectric.buildActivity(SplashActivity.class).setup());
        // During these five seconds host pushes the activity the splash starts and pops the splash
        // once it finishes.
        settle(5);
        report("start");
        // With no -Dsteps the split yields a single empty string, which is skipped, so only the
        // start screen is reported.
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            // Everything after the first space, trimmed: "tap Add Location" gives "Add Location",
            // and "back" gives "".
            String arg = step.contains(" ") ? step.substring(step.indexOf(' ') + 1).trim() : "";
            if (step.startsWith("tap ")) {
                // Searches the front window for a shown view with this text or content
                // description, and takes the nearest clickable view around it.
                View view = find(front().getWindow().getDecorView(), arg);
                if (view == null) throw new AssertionError("Nothing to tap shows \"" + arg + "\"");
                view.performClick();
            } else if (step.equals("type") || step.startsWith("type ")) {
                // The first EditText in the window gets the text and a Done action, as the
                // keyboard's Done key would send; a bare "type" sets empty text.
                EditText field = find(front().getWindow().getDecorView(), EditText.class);
                field.setText(arg);
                field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            } else if (step.equals("swipe left") || step.equals("swipe right")) {
                ViewPager pager = find(front().getWindow().getDecorView(), ViewPager.class);
                if (pager == null) throw new AssertionError("Nothing to swipe shows");
                // Left moves one page forward and right one page back, with smooth scrolling: from
                // page 1, "swipe left" asks for page 2 and "swipe right" for page 0.
                pager.setCurrentItem(pager.getCurrentItem() + (step.endsWith("left") ? 1 : -1), true);
            } else if (step.startsWith("open ")) {
                Context app = RuntimeEnvironment.getApplication();
                Intent intent = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Matches on the end of the qualified name, so "open AddLocation" finds the
                // AddLocation class in the activities package. The leading dot stops it matching a
                // longer name that merely ends in the same letters, and when several names match,
                // the last one listed wins.
                for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                    if (info.name.endsWith("." + arg)) intent.setClassName(app, info.name);
                }
                if (intent.getComponent() == null) throw new AssertionError("The app has no activity " + arg);
                // Pushed on top of the stack without any lifecycle call on the activity beneath
                // it.
                stack.add(Robolectric.buildActivity(named(intent, Activity.class), intent).setup());
            } else if (step.equals("back")) {
                // If the activity finishes, the settle below pops it and resumes the one beneath.
                front().onBackPressed();
            } else if (step.startsWith("wait ")) {
                // Seconds may be fractional: "wait 2.5" settles for 25 slices of 100 ms.
                settle(Double.parseDouble(arg));
            } else {
                throw new IllegalArgumentException("Unknown step: " + step);
            }
            // Every step gets half a second of looper time plus settle's real-time wait before the
            // screen is read.
            settle(0.5);
            // The stack is empty once the last activity has finished; report would fail on
            // front(), so the run ends here.
            if (stack.isEmpty()) {
                System.out.println("== after \"" + step + "\": the app has closed");
                return;
            }
            report(step);
        }
    }

    /** The app's class that the intent names. */
    private static <T> Class<? extends T> named(Intent intent, Class<T> kind) {
        try {
            // Loads the class that the intent's component names and checks that it is a subclass
            // of kind. A mismatch throws ClassCastException, and a missing class becomes an
            // IllegalStateException.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity front() {
        // The top controller's activity; with an empty stack, get(-1) throws, so callers check
        // isEmpty first.
        return stack.get(stack.size() - 1).get();
    }

    /** Lets time pass on the main looper, then waits for answers from other threads. */
    private void settle(double seconds) throws InterruptedException {
        // Runs ceil(seconds × 10) slices of 100 ms: 0.5 gives 5 slices and 0.25 gives 3. It stops
        // early once the stack empties.
        for (long ms = 0; ms < seconds * 1000 && !stack.isEmpty(); ms += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            host();
            // Checked again because host may have popped the last activity during this slice.
            if (!stack.isEmpty()) front().getWindow().getDecorView().draw(frame);
        }
        // Then up to 1.5 s of real time in 20 ms sleeps, each paired with 10 ms of looper time, so
        // results that background threads post back to the main thread are handled before the
        // caller reads the screen.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end && !stack.isEmpty(); Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            host();
        }
    }

    /** Starts what the front activity started, drops the ones that finished, and runs the services. */
    private void host() {
        // These loops drain the queues of intents that startService and stopService left on the
        // application.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent start = app.getNextStartedService(); start != null; start = app.getNextStartedService()) {
            String name = start.getComponent().getClassName();
            // The first start for a class creates the service, and later starts reuse it. Every
            // start delivers one startCommand, always with flags 0 and start id 1.
            if (!services.containsKey(name)) services.put(name, Robolectric.buildService(named(start, Service.class), start).create());
            services.get(name).startCommand(0, 1);
        }
        for (Intent stop = app.getNextStoppedService(); stop != null; stop = app.getNextStoppedService()) {
            // A stop for a class that is not running finds nothing and is ignored.
            ServiceController<? extends Service> service = services.remove(stop.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        // Activities that the front one started. After a push, front() is the new activity, so the
        // loop goes on with whatever that one started.
        Intent next = shadowOf(front()).getNextStartedActivity();
        while (next != null) {
            // An intent without a component, such as a chooser, names no class to build, so it is
            // only printed, together with the intent a chooser wraps in EXTRA_INTENT.
            if (next.getComponent() == null) {
                Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("[system] " + next.toUri(0) + (inner != null ? " of " + inner.toUri(0) : ""));
            } else {
                stack.add(Robolectric.buildActivity(named(next, Activity.class), next).setup());
            }
            next = shadowOf(front()).getNextStartedActivity();
        }
        // Walks from the top down, so removing an entry shifts none of the ones still to visit.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                // Taken down in lifecycle order: pause, stop, destroy.
                stack.remove(i).pause().stop().destroy();
                // i equals the new size only when the removed activity was the top one; then the
                // one below is restarted and resumed. With [Main, Add] and Add finishing, i = 1,
                // the size drops to 1, and Main resumes. A finishing activity under the top is
                // removed without resuming anything.
                if (i == stack.size() && i > 0) stack.get(i - 1).restart().resume();
            }
        }
    }

    /**
     * Texts and PNG both come from the front activity's window. target/ has to exist already,
     * since FileOutputStream does not create directories.
     */
    private void report(String step) throws Exception {
        Activity activity = front();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // Sized to the window's laid-out size rather than to frame's fixed 320 by 470.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + (shots++) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== after \"" + step + "\": " + activity.getClass().getSimpleName() + " (" + png + ")");
        for (String text : texts) System.out.println("   " + text);
        // Lists every notification posted so far, not just new ones, so an ongoing notification
        // shows after each step.
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("   [notification] " + shadowOf(notification).getContentTitle() + " / " + shadowOf(notification).getContentText());
        }
    }

    /**
     * Walks depth-first in view order and skips any subtree that is not shown. An empty field
     * falls back to its hint, so a field with the hint City prints as [City]. Newlines become
     * spaces so that each text stays on one printed line.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (text.isEmpty()) text = String.valueOf(((TextView) view).getHint() == null ? "" : "[" + ((TextView) view).getHint() + "]");
            if (!text.isEmpty()) texts.add(text.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The view that takes a tap on what shows the text: the view itself or the nearest clickable one around it. */
    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if ((view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text))
                || text.equals(String.valueOf(view.getContentDescription()))) {
            // Climbs from the matched view through its parents to the first clickable one; if none
            // is clickable, the search goes on into the matched view's children.
            for (View tapped = view; tapped != null; tapped = tapped.getParent() instanceof View ? (View) tapped.getParent() : null) {
                if (tapped.isClickable()) return tapped;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Pre-order, so the first match in view order wins.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of the kind in the tree. */
    private static <T> T find(View view, Class<T> kind) {
        // Unlike the text search, this one does not skip hidden views.
        if (kind.isInstance(view)) return kind.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }
}
