/*
 * Runs as one Robolectric test. It turns the ads property into the inventory handed to AdNetwork
 * before the activity is built, so loads made during setup already see it. It then walks the calls
 * property one step at a time. After each step it drains the main looper, lets showAdDelay seconds
 * pass and prints any new toast; at the end it prints whether the activity finished.
 */
package com.pelrovio.gdjs.nearme.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.AdNetwork;
import com.heytap.msp.mobad.api.params.INativeAdData;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Android (Robolectric) launches UnityPlayerActivity, and this plays the parts of the
 * ad network and of the Unity game, printing what the activity and the stand-ins log.
 *
 * -Dads="POS[=title|desc|button|image url];..." fills those ad positions with one ad each.
 * -Dcalls="NAME[:ARG],..." calls the activity's methods in order, as the game would; "wait:N" lets
 * N seconds pass, "back" presses and releases the back key, "touch" taps the floating window.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // Sends every android.util.Log line, from the activity and from the classes it drives, to
        // standard output.
        ShadowLog.stream = System.out;
        Map<String, List<INativeAdData>> ads = new HashMap<>();
        // An unset property splits into one empty entry, which the check below skips.
        for (String ad : System.getProperty("ads", "").split(";")) {
            if (ad.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps any later "=" inside the ad text: "476094=a=b" gives position
            // "476094" and text "a=b".
            String[] pos = ad.split("=", 2);
            // The "|||" suffix always gives at least four fields, and the -1 limit keeps trailing
            // empty ones. For example, "Hi|Play" gives Hi, Play, "", "", "", and no text gives
            // four empty fields. Fields past the fourth are ignored.
            String[] f = ((pos.length > 1 ? pos[1] : "") + "|||").split("\\|", -1);
            // A position named twice keeps only its last ad.
            ads.put(pos[0], List.of(new ServedAd(f[0], f[1], f[2], f[3])));
        }
        AdNetwork.serve(ads);

        // setup() drives the activity through create, start, resume and visible.
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("> " + call);
            // c holds the name and at most one argument, and an argument may itself contain ":".
            String[] c = call.split(":", 2);
            // The count is taken before the step, so a toast counts as new only if this step
            // showed it.
            int toasts = ShadowToast.shownToastCount();
            if (c[0].equals("wait")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(c[1])));
            } else if (c[0].equals("back")) {
                // Press and release are both sent; the tests show that only the release finishes
                // the activity.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (c[0].equals("touch")) {
                ViewGroup content = activity.findViewById(android.R.id.content);
                // EasyFloat.show adds the floating window with addContentView, so it is the last
                // child of the content view.
                View floatWindow = content.getChildAt(content.getChildCount() - 1);
                long now = SystemClock.uptimeMillis();
                floatWindow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                floatWindow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            } else {
                // Arguments always pass as Strings, so only a method taking no parameters or one
                // String parameter can be called this way.
                Object result = invoke(activity, c[0], Arrays.copyOfRange(c, 1, c.length));
                if (result != null) {
                    System.out.println(c[0] + " returned " + result);
                }
            }
            // Past the ad network's answers and the switch's delay before a native ad is filled.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper())
                    .idleFor(Duration.ofSeconds(thinklandSwitch.getInstance().getShowAdDelay()));
            // When a step shows several toasts, only the latest one's text is printed.
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        System.out.println(activity.isFinishing() ? "activity finished" : "activity running");
        controller.pause().stop().destroy();
    }

    /**
     * Takes the first public method, inherited ones included, whose name and parameter count
     * match. When names are overloaded at the same count, the choice follows the order of
     * getMethods. A void method gives null, so nothing is printed for it.
     */
    private static Object invoke(UnityPlayerActivity activity, String name, Object[] args) throws Exception {
        for (Method m : UnityPlayerActivity.class.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(activity, args);
            }
        }
        throw new IllegalArgumentException("UnityPlayerActivity has no public " + name + " taking "
                + args.length + " argument(s)");
    }
}
