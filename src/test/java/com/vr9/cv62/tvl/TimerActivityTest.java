/*
 * Robolectric tests that drive TimerActivity through its countdown, dealing, rest, finish and
 * exit-dialog screens by moving the main looper's clock. Each test first commits preferences, then
 * builds the activity, then advances time with idle or idleUntil and reads the views' text,
 * visibility and drawable resource ids. Dialogs are found as the last decor child that lacks the
 * activity's content, which is how the AnyLayer stub adds its layer. Back presses and clicks each
 * idle briefly so that work they post runs before the next check.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

    /**
     * The tests treat this as the resource id of card_0 and expect the 54 card pictures at
     * consecutive ids, so a picture's offset from it is its card key, 0 to 53.
     */
    private static final int FIRST_CARD = 2131558403;
    /**
     * Base id for the move pictures; the dealing test expects each shown move's offset from it to
     * lie in 0 to 25.
     */
    private static final int FIRST_MOVE = 2131558470;

    @Before
    public void pauseChoreographer() {
        // Pauses Robolectric's shadow choreographer before every test, so frames come only as idle
        // moves the main looper's clock.
        ShadowChoreographer.setPaused(true);
    }

    /** Moves the clock in steps, so that tasks that a step posts run in the next one. */
    public static void idle(long millis) {
        // Steps of 100 ms round up: idle(150) advances 200 ms, and zero or less advances nothing.
        for (long step = 0; step < millis; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Idles until the condition holds, for a minute at most. */
    private static void idleUntil(BooleanSupplier condition) {
        // 600 steps of 100 ms make the minute; the condition is checked before each step, and the
        // final assert fails the test if it still does not hold.
        for (int step = 0; step < 600 && !condition.getAsBoolean(); step++) {
            idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static SharedPreferences.Editor preferences() {
        // Edits the app's default preferences, the same store PreferenceUtil reads; callers commit
        // before building the activity so that it sees the values.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    /** Starts the activity and lets its three-second countdown deal the first card. */
    private static ActivityController<TimerActivity> startDealing() {
        // setup() takes the activity through create, start and resume before any time passes.
        ActivityController<TimerActivity> controller = Robolectric.buildActivity(TimerActivity.class).setup();
        idle(3000);
        return controller;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static int cardPicture(TimerActivity activity) {
        // The resource id that the card ImageView's drawable was created from, as Robolectric's
        // shadow records it.
        return shadowOf(activity.iv_card.getDrawable()).getCreatedFromResId();
    }

    private static View dialogLayer(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        // The activity's own views sit under the decor child that holds android.R.id.content, so a
        // last child without it is a layer laid over the window; null means no layer is up.
        return last.findViewById(android.R.id.content) == null ? last : null;
    }

    private static void pressBack(Activity activity) {
        idle(100);
        // The keys go through the activity's dispatch, so a layer that holds the focus sees them
        // before the activity does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    private static void click(View view) {
        // performClick calls the listener directly, without a touch; the idle lets anything it
        // posts run.
        view.performClick();
        idle(100);
    }

    /** The start: the launcher's intent opens TimerActivity, which counts down and deals. */
    @Test
    public void launcherStartsTimerAndDealsFirstCard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launched =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Building whatever class the launcher intent names and then casting checks that the
        // launch activity is TimerActivity; any other class fails with ClassCastException.
        TimerActivity activity = (TimerActivity) Robolectric.buildActivity(launched, launch).setup().get();

        assertEquals(View.VISIBLE, activity.cl_countdown.getVisibility());
        assertEquals("3", text(activity.tv_countdown));
        idle(3000);
        // Three seconds after start the countdown overlay is gone and the first card of the
        // 54-card deck is dealt.
        assertEquals(View.GONE, activity.cl_countdown.getVisibility());
        assertEquals("1/54", text(activity.tv_progress));
        int picture = cardPicture(activity);
        assertTrue(picture >= FIRST_CARD && picture <= FIRST_CARD + 53);
        // The picture is named by its offset, e.g. FIRST_CARD + 5 must be card_5.
        assertEquals("card_" + (picture - FIRST_CARD), context.getResources().getResourceEntryName(picture));
        assertEquals(String.valueOf(activity.num), text(activity.tv_num));
    }

    @Test
    public void fullDealShowsEachCardOnceWithItsRepsAndNoRestWhenRestIsOff() {
        // Rest is switched off, so no rest screen may appear between cards.
        preferences().putBoolean("rest", false).commit();
        TimerActivity activity = startDealing().get();
        Set<Integer> seen = new HashSet<>();
        for (int dealt = 1; dealt <= 54; dealt++) {
            assertEquals(dealt + "/54", text(activity.tv_progress));
            int key = cardPicture(activity) - FIRST_CARD;
            // Set.add returns false on a repeat, so each card key may be dealt only once.
            assertTrue(seen.add(key));
            // Expected reps per key: keys 0 to 51 give (key + 1) % 13, with 0 read as 13, e.g. key
            // 12 gives 13 and key 14 gives 2; key 52 gives 14 and key 53 gives 15.
            int reps = key == 52 ? 14 : key == 53 ? 15 : (key + 1) % 13 == 0 ? 13 : (key + 1) % 13;
            assertEquals(String.valueOf(reps), text(activity.tv_num));
            int move = shadowOf(activity.iv_move.getDrawable()).getCreatedFromResId() - FIRST_MOVE;
            assertTrue(move >= 0 && move < 26);
            // Two seconds take off exactly one rep.
            idle(2000);
            assertEquals(String.valueOf(reps - 1), text(activity.tv_num));
            String label = text(activity.tv_progress);
            // Waits for the next deal, seen as a changed label, or after the 54th card, whose
            // label stays 54/54, for the finish screen.
            idleUntil(() -> !label.equals(text(activity.tv_progress)) || activity.cl_finish.isShown());
            assertEquals(View.GONE, activity.cl_sleep.getVisibility());
        }
        assertEquals(View.VISIBLE, activity.cl_finish.getVisibility());
    }

    @Test
    public void restAfterHalfTheDeckCountsDownThirtySecondsThenDeals() {
        // Four cards, with rest left at its default; the test expects the rest to come after card
        // 2 of 4.
        preferences().putInt("cardNum", 4).commit();
        TimerActivity activity = startDealing().get();
        idleUntil(() -> activity.cl_sleep.isShown());
        assertEquals("2/4", text(activity.tv_progress));
        assertEquals("30", text(activity.tv_sleep_time));
        // The rest counts down one per second from 30, and 30 seconds after it appears, card 3 is
        // dealt.
        idle(1000);
        assertEquals("29", text(activity.tv_sleep_time));
        idle(29000);
        assertEquals(View.GONE, activity.cl_sleep.getVisibility());
        assertEquals("3/4", text(activity.tv_progress));
    }

    @Test
    public void finishScreenContinuesFromTheFirstCardAndHomeCloses() {
        // One card and no rest, so the finish screen follows the first deal.
        preferences().putBoolean("rest", false).putInt("cardNum", 1).commit();
        TimerActivity activity = startDealing().get();
        idleUntil(() -> activity.cl_finish.isShown());
        assertEquals(View.VISIBLE, activity.tv_home.getVisibility());

        // A press shrinks the button, the release restores it and clicks.
        long now = SystemClock.uptimeMillis();
        activity.tv_continue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(activity.tv_continue.getScaleX() < 1f);
        activity.tv_continue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1f, activity.tv_continue.getScaleX(), 0f);
        // View posts the click for a release, so idling lets it run before the checks.
        idle(100);
        assertEquals(View.GONE, activity.cl_finish.getVisibility());
        assertEquals(View.GONE, activity.tv_home.getVisibility());
        // Continue starts the deck again from its first card, shown as 1/1.
        assertEquals("1/1", text(activity.tv_progress));

        idleUntil(() -> activity.cl_finish.isShown());
        // Exit on the finish screen opens a layer, and home then finishes the activity.
        click(activity.tv_exit);
        assertTrue(dialogLayer(activity) != null);
        click(activity.tv_home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogHoldsTheCountdownAndTheCardUntilContinue() {
        // No idle before the back press, so it comes during the countdown.
        TimerActivity activity = Robolectric.buildActivity(TimerActivity.class).setup().get();
        pressBack(activity);
        View layer = dialogLayer(activity);
        assertTrue(layer != null);
        // Two seconds with the layer up leave the countdown at 3.
        idle(2000);
        assertEquals("3", text(activity.tv_countdown));
        // While the dialog is up the back key neither reaches the activity nor closes the dialog.
        pressBack(activity);
        // The same layer is still up, so the back key was consumed without closing it.
        assertEquals(layer, dialogLayer(activity));
        click(layer.findViewById(R.id.tv_continue));
        assertEquals(null, dialogLayer(activity));
        // After continue, the full three-second countdown still runs before the first card is
        // dealt.
        idle(3000);
        assertEquals("1/54", text(activity.tv_progress));

        // Waits for a card with reps to spare, so that it is still shown two seconds after continue.
        idleUntil(() -> activity.num >= 4);
        String reps = text(activity.tv_num);
        pressBack(activity);
        layer = dialogLayer(activity);
        float held = activity.progress_view.progressX;
        // Four seconds with the layer up change neither the reps nor the bar.
        idle(4000);
        assertEquals(reps, text(activity.tv_num));
        assertEquals(held, activity.progress_view.progressX, 0f);
        click(layer.findViewById(R.id.tv_continue));
        idle(2000);
        // Within two seconds of continue a rep passes and the bar moves to a lower x.
        assertNotEquals(reps, text(activity.tv_num));
        assertTrue(activity.progress_view.progressX < held);

        pressBack(activity);
        // The layer's exit button both closes the layer and finishes the activity.
        click(dialogLayer(activity).findViewById(R.id.tv_exit));
        assertEquals(null, dialogLayer(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheAppStopsTheTimersAndComingBackResumesThem() {
        ActivityController<TimerActivity> controller = startDealing();
        TimerActivity activity = controller.get();
        idle(1000);
        // Waits for a card with reps to spare, so that it is still shown two seconds after coming back.
        idleUntil(() -> activity.num >= 4);
        // pause then stop stands for leaving the app; restart then resume brings it back.
        controller.pause().stop();
        String reps = text(activity.tv_num);
        float held = activity.progress_view.progressX;
        idle(4000);
        assertEquals(reps, text(activity.tv_num));
        assertEquals(held, activity.progress_view.progressX, 0f);
        controller.restart().resume();
        idle(2000);
        // Exactly one rep passes in the two seconds after coming back.
        assertEquals(String.valueOf(Integer.parseInt(reps) - 1), text(activity.tv_num));
        assertTrue(activity.progress_view.progressX < held);
    }
}
