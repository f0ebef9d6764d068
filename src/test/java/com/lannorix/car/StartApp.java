/*
 * Runs a full launch of the app as a single Robolectric test and prints what ends up on screen
 * without asserting anything. start wraps run so that BackendServer is stopped even when launching
 * throws. run finds the launcher activity through the package manager and follows up to five
 * activity starts. It then hands the last activity's decor view to collectText, which walks the
 * view tree depth-first.
 */
package com.lannorix.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannorix.stub.backend.BackendServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric as its host: starts the backend stand-in and points the app at it, launches the manifest's launcher activity, runs the main
 * looper through the splash, then prints the activity that is showing and the text on its screen.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.start(0);
        // The API host must be set before any activity is built, so that the app's first requests
        // go to the server just started.
        AppConfig.getInstance().setApiHost(BackendServer.getHost());
        try {
            run();
        } finally {
            BackendServer.stop();
        }
    }

    private static void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching launcher activity; if the manifest declares none, this
        // throws IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> splash = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity showing = Robolectric.buildActivity(splash, launcher).setup().get();
        System.out.println("launched: " + showing.getClass().getName());
        // The next started activity is read only after four seconds of looper time, so any start
        // the splash posts within that time is seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next;
        // Each hop builds the activity the previous one started. The loop ends when nothing more
        // was started or after five hops, so activities that keep starting each other cannot loop
        // forever.
        for (int hops = 0; hops < 5 && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; hops++) {
            showing = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Twenty rounds of a 100 ms real sleep plus 100 ms of looper time, about two seconds
            // of each, let request threads finish and their main-looper callbacks run.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        System.out.println("showing: " + showing.getClass().getName());
        StringBuilder text = new StringBuilder();
        collectText(showing.getWindow().getDecorView(), text);
        System.out.println("screen text: " + text.toString().trim());
    }

    private static void collectText(View view, StringBuilder out) {
        // Invisible and gone views are skipped together with everything below them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            // Loaded HTML becomes text by turning each tag into a space and collapsing runs of
            // whitespace, so "<p>Hi</p><b>there</b>" becomes " Hi there ".
            out.append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ")).append(" | ");
        }
        // Each non-empty text gets a " | " separator; the trim in run removes only outer
        // whitespace, so the last separator stays.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
