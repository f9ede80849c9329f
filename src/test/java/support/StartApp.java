/*
 * Plays the app like a user, starting from its launch intent. A stack of ActivityControllers holds
 * the screens. Every 100 ms of app time, step answers any new permission request, starts queued
 * activities, drops finished screens, prints the top screen's visible text and any new toast, and
 * makes the next scripted tap. The run ends when time is up, when the stack is empty, or when the
 * app calls System.exit, which trapExit turns into ExitTrapped; allowExit lifts the trap in every
 * case.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * Runs the app under Robolectric (the README's start command; not part of the test run). It
 * launches the manifest's launcher activity, lets app time pass (-Dseconds, 30 by default), starts
 * each activity the app starts, and prints each screen as it appears. -Dtaps lists the user's taps
 * in order: a view id (tv_agree), a view id and link number (tv_all:1), or back. -Dpermissions is
 * grant (the default) or deny.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The newest screen sits on top, and step, root, tap and print all act on the peeked one.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Deque<String> taps = new ArrayDeque<>();
    /**
     * Compared by reference, so a request is answered only once even though
     * getLastRequestedPermission keeps returning it.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * lastScreen and lastToast keep print from repeating output that has not changed.
     */
    private String lastScreen = "";
    private CharSequence lastToast;

    @Test
    public void run() throws Exception {
        for (String tap : System.getProperty("taps", "").split(","))
            if (!tap.isBlank())
                taps.add(tap.trim());
        // Any value other than deny means grant.
        boolean grant = !"deny".equals(System.getProperty("permissions", "grant"));
        long millis = Long.parseLong(System.getProperty("seconds", "30")) * 1000;
        AppClock.trapExit();
        try {
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // Stops early once every screen has finished and been popped.
            for (long t = 0; t <= millis && !screens.isEmpty(); t += 100) {
                step(grant);
                // The short sleep gives background threads, such as the config download, time to
                // run between looper steps.
                Thread.sleep(5);
                AppClock.pass(100);
            }
            System.out.println("== app time " + millis / 1000 + " s over");
        } catch (AppClock.ExitTrapped exit) {
            System.out.println("== the app called System.exit(" + exit.status + ")");
        } finally {
            AppClock.allowExit();
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // Only intents with a component reach here, because step drops the others.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup());
    }

    private void step(boolean grant) throws ClassNotFoundException {
        Activity top = screens.peek().get();
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            System.out.println("-- permission request " + Arrays.toString(request.requestedPermissions) + ": " + (grant ? "grant" : "deny"));
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // On grant, the shadow application is updated too, so the app's own later permission
            // checks agree with the result it is handed.
            if (grant)
                shadowOf(app).grantPermissions(request.requestedPermissions);
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        Intent next;
        // Drains every queued start, including any caused by this step's permission answer.
        while ((next = shadowOf(app).getNextStartedActivity()) != null)
            if (next.getComponent() != null)
                start(next);
        // Finished screens are popped from the top and run through pause, stop and destroy. A
        // finishing screen below a live one stays until it reaches the top.
        while (!screens.isEmpty() && screens.peek().get().isFinishing())
            screens.pop().pause().stop().destroy();
        if (screens.isEmpty())
            return;
        print();
        // A tap stays queued until its view is found and shown, so it waits for its screen instead
        // of being lost.
        if (!taps.isEmpty() && tap(taps.peek()))
            taps.pop();
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity))
            owner = ((ContextWrapper) owner).getBaseContext();
        // The latest dialog is used only if it is showing and its context unwraps to the top
        // activity. Otherwise taps and text come from the activity's own window.
        if (dialog != null && dialog.isShowing() && owner == screens.peek().get())
            return dialog.getWindow().getDecorView();
        return screens.peek().get().getWindow().getDecorView();
    }

    private boolean tap(String tap) {
        if (tap.equals("back")) {
            System.out.println("-- tap back");
            screens.peek().get().onBackPressed();
            return true;
        }
        String[] parts = tap.split(":");
        View view = root().findViewById(app.getResources().getIdentifier(parts[0], "id", app.getPackageName()));
        if (view == null || !view.isShown())
            return false;
        System.out.println("-- tap " + tap);
        if (parts.length == 1) {
            view.performClick();
        } else {
            Spanned text = (Spanned) ((TextView) view).getText();
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            // Links are numbered from 1 in text order, so tv_all:1 clicks the span that starts
            // earliest.
            Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
            links[Integer.parseInt(parts[1]) - 1].onClick(view);
        }
        return true;
    }

    private void print() {
        List<String> texts = new ArrayList<>();
        collect(root(), texts);
        String screen = screens.peek().get().getClass().getSimpleName() + " " + texts;
        if (!screen.equals(lastScreen)) {
            lastScreen = screen;
            System.out.println("== " + screen);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // Compared by reference, so each toast is printed once.
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("== toast: " + toast);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views are skipped along with their whole subtree, and empty TextViews add
        // nothing.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
