/*
 * Each test calls launch to hand AdNetwork an inventory and bring the activity up. It then drives
 * the main looper with idle, so that posted network answers and timed tasks run, and checks views,
 * toasts and the lines logged under the tags of the activity's collaborators. The content view's
 * children are reached by index: the player at 0, the interstitial holder at 1, the native banner
 * at 2, the native icon at 3, the text view at 4 and the floating window last.
 */
package com.pelrovio.gdjs.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.AdNetwork;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * launch sets these three fields; content is android.R.id.content, whose children the tests
     * pick by index.
     */
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;
    private ViewGroup content;

    /** Launches the activity with one ad, named after its position, at each position given. */
    private void launch(String... filled) {
        Map<String, List<INativeAdData>> ads = new HashMap<>();
        for (String pos : filled) {
            // Each ad's title, description and button are "ad", "desc" and "open" followed by pos,
            // and assertShowsAndReportsClicks relies on these names.
            ads.put(pos, List.of(new ServedAd("ad" + pos, "desc" + pos, "open" + pos, "")));
        }
        // The inventory is served before setup, because the activity already loads ads while it
        // starts.
        AdNetwork.serve(ads);
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        content = activity.findViewById(android.R.id.content);
    }

    /** Runs what is due now, then lets the seconds pass. */
    private static void idle(long seconds) {
        // idle() runs what is already due, such as posted network answers, without moving the
        // clock. idleFor then moves the clock and runs the tasks that fall due, so idle(0) only
        // runs due tasks.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static long count(String tag, String msg) {
        // Counts only lines that equal msg exactly, not lines that contain it.
        return logs(tag).stream().filter(msg::equals).count();
    }

    private static List<String> unityMessages() {
        // Strips the prefix, so "UnitySendMessage Levels.UnlockLevel(\"\")" becomes
        // "Levels.UnlockLevel(\"\")".
        return logs("UnityPlayer").stream().filter(msg -> msg.startsWith("UnitySendMessage "))
                .map(msg -> msg.substring("UnitySendMessage ".length())).collect(Collectors.toList());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The ad served at pos fills the view, its impression is reported, and clicks on both views too. */
    private static void assertShowsAndReportsClicks(View ad, String pos, int buttonId, int clickableId) {
        assertEquals("ad" + pos, text(ad, R.id.title_tv));
        assertEquals("desc" + pos, text(ad, R.id.desc_tv));
        assertEquals("open" + pos, text(ad, buttonId));
        ad.findViewById(buttonId).performClick();
        ad.findViewById(clickableId).performClick();
        // The exact list also proves that the impression came before the clicks and that nothing
        // else was reported.
        assertEquals(List.of("impression ad" + pos, "click ad" + pos, "click ad" + pos), logs(ServedAd.TAG));
    }

    private static MotionEvent touch(int action) {
        // Zero times and the point (1, 1) serve for every touch the tests send.
        return MotionEvent.obtain(0, 0, action, 1, 1, 0);
    }

    @Test
    public void launchLaysOutThePlayerUnderTheAdViewsAndForwardsLifecycleAndInput() {
        launch();
        View player = content.getChildAt(0);
        assertTrue(player instanceof UnityPlayer);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
        // instl is the parent of the interstitial's button, and its grandparent must be child 1.
        View instl = (View) activity.findViewById(R.id.click_bn).getParent();
        assertSame(content.getChildAt(1), instl.getParent().getParent());
        assertEquals(View.INVISIBLE, instl.getVisibility());
        assertEquals(View.GONE, content.getChildAt(2).getVisibility());
        assertEquals(View.GONE, content.getChildAt(3).getVisibility());
        assertEquals("更多游戏", ((TextView) content.getChildAt(4)).getText().toString());
        // The privacy dialog is up at first launch, and the expected values 30 and 20 come from
        // the switch file for the activity's channel.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, logs("GameCenterSDK").size());
        assertEquals(30, thinklandSwitch.getInstance().getShowAdRate());
        assertEquals(20, thinklandSwitch.getInstance().getShowAdInterval());
        assertTrue(ImageLoader.getInstance().isInited());

        // The activity's configuration is copied so that its own object is not changed before the
        // change is delivered.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        controller.windowFocusChanged(false);
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        // This constructor makes an ACTION_MULTIPLE event carrying characters. With the key down,
        // key up, touch and hover that follow, it accounts for the five injectEvent entries.
        activity.dispatchKeyEvent(new KeyEvent(0, "x", 0, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.onTouchEvent(touch(MotionEvent.ACTION_DOWN));
        activity.onGenericMotionEvent(touch(MotionEvent.ACTION_HOVER_MOVE));
        Intent intent = new Intent("next");
        controller.newIntent(intent);
        // The new intent is visible through getIntent, yet no UnityPlayer line is logged for it.
        assertSame(intent, activity.getIntent());
        controller.pause().stop().destroy();
        // Only the first word of each line is kept, so arguments are ignored. Three memory calls
        // yield two lowMemory entries, so TRIM_MEMORY_RUNNING_LOW forwards nothing, and destroy
        // shows up as quit.
        assertEquals(List.of("start", "resume", "configurationChanged", "windowFocusChanged", "lowMemory",
                "lowMemory", "injectEvent", "injectEvent", "injectEvent", "injectEvent", "injectEvent", "pause",
                "stop", "quit"), logs("UnityPlayer").stream().map(msg -> msg.split(" ")[0])
                .collect(Collectors.toList()));
    }

    @Test
    public void nativeInterstitialIsFilledAfterTheDelayReportsClicksAndCloses() {
        launch("476094"); // the switch's timed chain asks for one at launch
        View instl = (View) activity.findViewById(R.id.click_bn).getParent();
        // The holder is shown at launch but stays empty until the delay has passed.
        assertEquals(View.VISIBLE, instl.getVisibility());
        assertEquals("", text(instl, R.id.title_tv));
        idle(thinklandSwitch.getInstance().getShowAdDelay());
        assertShowsAndReportsClicks(instl, "476094", R.id.click_bn, R.id.img_iv);
        instl.findViewById(R.id.close_iv).performClick();
        // Closing makes the holder INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, instl.getVisibility());

        for (Runnable call : List.<Runnable>of(() -> UnityPlayerActivity.PlayAd("0"),
                () -> UnityPlayerActivity.Insert("1"), () -> UnityPlayerActivity.showAdInGame("0"))) {
            call.run();
            idle(thinklandSwitch.getInstance().getShowAdDelay());
            assertEquals(View.VISIBLE, instl.getVisibility());
            instl.findViewById(R.id.close_iv).performClick();
        }
        // Four impressions: one at launch and one for each of the three game calls.
        assertEquals(4, count(ServedAd.TAG, "impression ad476094"));

        // The replaced inventory takes effect on the next load; an ad with no images must still
        // fill its text.
        AdNetwork.serve(Map.of("476094", List.of(new ServedAd("no images", "", "", "") {
            @Override public List<INativeAdFile> getImgFiles() { return List.of(); }
            @Override public List<INativeAdFile> getIconFiles() { return List.of(); }
        })));
        UnityPlayerActivity.PlayAd("0");
        idle(thinklandSwitch.getInstance().getShowAdDelay());
        assertEquals("no images", text(instl, R.id.title_tv));
    }

    @Test
    public void interstitialAdIsShownWhenTheNativeInterstitialHasNoFill() {
        launch("476089");
        // setup has already run the posted answers, since the show is counted without idling. The
        // native position has no fill, so the interstitial position is shown and the native holder
        // stays hidden.
        assertEquals(1, count("AdNetwork", "show interstitial \"476089\""));
        assertEquals(View.INVISIBLE, ((View) activity.findViewById(R.id.click_bn).getParent()).getVisibility());
    }

    @Test
    public void rewardVideoUnlocksTheLevelAndRewardsTheAdPosition() {
        launch("476095");
        UnityPlayerActivity.showVideoAd("x");
        idle(0);
        // The argument plays no part here; one reward yields both messages, in this order.
        assertEquals(List.of("Levels.UnlockLevel(\"\")", "AdPosition.WatchVideoComplete(\"\")"), unityMessages());
    }

    @Test
    public void rewardGoesToTheObjectOfItsTypeAndOtherPrivatePaysPlayNothing() {
        launch("476095");
        UnityPlayerActivity.PrivatePay("BuyCar");
        idle(0);
        UnityPlayerActivity.PlayAd("UnlockLevel");
        idle(0);
        UnityPlayerActivity.PrivatePay("Gold");
        idle(0);
        assertEquals(List.of("Levels.UnlockLevel(\"\")", "Spawn Point.WatchVideoComplete(\"\")",
                "Levels.UnlockLevel(\"\")"), unityMessages());
        // The three calls send three messages but log only two reward-video loads.
        assertEquals(2, count("AdNetwork", "load reward video \"476095\": 1 ads"));
    }

    @Test
    public void noRewardVideoShowsAToastAndRewardsNothing() {
        launch();
        UnityPlayerActivity.showAdInGame("video");
        idle(0);
        // With nothing served, the video call ends in the toast and sends no message to Unity.
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), unityMessages());
    }

    @Test
    public void moreGamesAndReleasingTheFloatingWindowOpenTheLeisurePage() {
        launch();
        String leisure = "jumpLeisureSubject: leisure page asked for";
        UnityPlayerActivity.PlayAd("MoreGame");
        idle(0);
        UnityPlayerActivity.MoreGame("x");
        View floatWindow = content.getChildAt(content.getChildCount() - 1);
        floatWindow.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // The two calls each ask for the leisure page, and the press adds nothing; the release
        // below makes it three.
        assertEquals(2, count("GameCenterSDK", leisure));
        floatWindow.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals(3, count("GameCenterSDK", leisure));
    }

    @Test
    public void backReleaseAndExitGameFinishThroughTheGameCenter() {
        launch();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
        // Only the release finishes the activity, and it also logs onExit once.
        assertTrue(activity.isFinishing());
        assertEquals(1, count("GameCenterSDK", "onExit"));

        // A second activity is launched; the first is left as it was.
        launch();
        UnityPlayerActivity.exitGame();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeBannerShowsReportsClicksAndClosesUntilTheNextLoad() {
        launch("476086");
        View banner = content.getChildAt(2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.native_ad_container).getVisibility());
        assertShowsAndReportsClicks(banner, "476086", R.id.action_bn, R.id.native_ad_container);
        banner.findViewById(R.id.close_iv2).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // Nothing has moved the clock since launch, so the close and the launch happen at the same
        // clock time. The banner comes back exactly 30 seconds later, not at 29.
        idle(29);
        assertEquals(View.GONE, banner.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.hideNativeBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void nativeIconShowsWithoutItsTitleReportsClicksAndCloses() {
        // With pos empty, launch names the ad plainly "ad", "desc" and "open".
        launch("");
        View icon = content.getChildAt(3);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals("ad", text(icon, R.id.title_tv));
        // The title text is filled but its view is GONE.
        assertEquals(View.GONE, icon.findViewById(R.id.title_tv).getVisibility());
        icon.findViewById(R.id.native_ad_container).performClick();
        assertEquals(List.of("impression ad", "click ad"), logs(ServedAd.TAG));
        icon.findViewById(R.id.close_iv2).performClick();
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void timedInterstitialChainAsksEveryAdDelayUpToAdMax() {
        launch();
        thinklandSwitch settings = thinklandSwitch.getInstance();
        // Launch asks once, and each adDelay asks once more. With adMax 3, for example, the counts
        // run 1, 2, 3, and ten more delays leave 3.
        for (int asked = 1; asked <= settings.getAdMax(); asked++) {
            assertEquals(asked, count("AdNetwork", "load native \"476094\": no fill"));
            idle(settings.getAdDelay());
        }
        idle(10L * settings.getAdDelay());
        assertEquals(settings.getAdMax(), count("AdNetwork", "load native \"476094\": no fill"));
    }

    @Test
    public void allowshoeInsAdRefusesUntilTheIntervalHasPassed() {
        launch();
        for (int round = 0; round < 2; round++) {
            int tries = 0;
            // The first yes may take several tries, so up to 999 refusals are allowed before the
            // test fails.
            while (!activity.allowshoeInsAd()) {
                assertTrue(++tries < 1000);
            }
            for (int i = 0; i < 200; i++) {
                // Once it has said yes, it refuses every call until showAdInterval seconds have
                // passed, and the second round checks that it says yes again.
                assertFalse(activity.allowshoeInsAd());
            }
            idle(thinklandSwitch.getInstance().getShowAdInterval());
        }
    }

    @Test
    public void switchCallsSendTheirValuesToTheGeneralManager() {
        launch();
        UnityPlayerActivity.startGetAd("2.0");
        UnityPlayerActivity.startGetDk("2.0");
        // These messages are sent at once, so no idle is needed before reading them.
        assertEquals(List.of("GeneralManager.adSwitch(\"1\")", "GeneralManager.dkSwitch(\"0\")"), unityMessages());
        assertEquals(0, UnityPlayerActivity.AdSwitch("x"));
        assertEquals(0, UnityPlayerActivity.HbSwitch("x"));
    }
}
