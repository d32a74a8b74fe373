package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

    private static final int FIRST_CARD = 2131558403;

    @Before
    public void pauseChoreographer() {
        ShadowChoreographer.setPaused(true);
    }

    /** Moves the clock in steps, so that tasks that a step posts run in the next one. */
    public static void idle(long millis) {
        for (long step = 0; step < millis; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static int cardPicture(TimerActivity activity) {
        return shadowOf(activity.iv_card.getDrawable()).getCreatedFromResId();
    }

    /** The start: the launcher's intent opens TimerActivity, which counts down and deals. */
    @Test
    public void launcherStartsTimerAndDealsFirstCard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launched =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        TimerActivity activity = (TimerActivity) Robolectric.buildActivity(launched, launch).setup().get();

        assertEquals(View.VISIBLE, activity.cl_countdown.getVisibility());
        assertEquals("3", text(activity.tv_countdown));
        idle(3000);
        assertEquals(View.GONE, activity.cl_countdown.getVisibility());
        assertEquals("1/54", text(activity.tv_progress));
        int picture = cardPicture(activity);
        assertTrue(picture >= FIRST_CARD && picture <= FIRST_CARD + 53);
        assertEquals("card_" + (picture - FIRST_CARD), context.getResources().getResourceEntryName(picture));
        assertEquals(String.valueOf(activity.num), text(activity.tv_num));
    }
}
