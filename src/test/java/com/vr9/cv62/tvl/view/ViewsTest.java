/*
 * Robolectric tests of three custom views, each built straight from the application context:
 * HorizontalProgressView's measuring and timed bar, ProgressView's measuring and drawing, and
 * DayPickerView's scroll tracking and helper settings. Expected dp sizes are turned into pixels
 * with the test's density. Time is moved with TimerActivityTest.idle, so the bar's animation
 * advances with the main looper's clock.
 */
package com.vr9.cv62.tvl.view;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.vr9.cv62.tvl.TimerActivityTest.idle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.utils.verticaMonth.DayPickerView;

import common.app.module.base.util.calendar.DayPickerHelper;
import common.app.module.base.util.calendar.MonthView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Display density, used to turn expected dp sizes into pixels, e.g. 20 dp at density 2 is 40
     * px.
     */
    private final float density = context.getResources().getDisplayMetrics().density;

    @Before
    public void pauseChoreographer() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void horizontalProgressViewMeasuresAndRunsItsBarToOneEnd() {
        HorizontalProgressView view = new HorizontalProgressView(context);
        view.measure(makeMeasureSpec(300, EXACTLY), makeMeasureSpec(40, EXACTLY));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(40, view.getMeasuredHeight());
        // Under AT_MOST the width fills its limit, but the height takes a 20 dp default that fits
        // under 100.
        view.measure(makeMeasureSpec(250, AT_MOST), makeMeasureSpec(100, AT_MOST));
        assertEquals(250, view.getMeasuredWidth());
        assertEquals(Math.round(20 * density), view.getMeasuredHeight());

        // A one-element array lets the lambda count end calls.
        int[] ends = {0};
        view.setListener(() -> ends[0]++);
        view.setDuration(1000);
        view.startAnimation();
        idle(500);
        float half = view.progressX;
        // Halfway through a one-second run the bar lies strictly between 16 dp and 280 dp.
        assertTrue(half < 280 * density && half > 16 * density);
        view.pauseAnimation();
        idle(1000);
        // While paused, the bar holds its place for a full second.
        assertEquals(half, view.progressX, 0f);
        view.resumeAnimation();
        idle(1000);
        // Once resumed, the run ends at 16 dp, rounded to whole pixels, and the end listener fires
        // once.
        assertEquals(Math.round(16 * density), view.progressX, 0f);
        assertEquals(1, ends[0]);

        view.startAnimation();
        idle(200);
        view.cancelAnimation();
        idle(2000);
        // A cancelled run does not call the end listener.
        assertEquals(1, ends[0]);
    }

    @Test
    public void progressViewMeasuresItsDefaultLessPaddingAndDrawsItsPicture() {
        ProgressView view = new ProgressView(context);
        view.measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(0, UNSPECIFIED));
        // Unspecified specs give the default size of 289 by 34 dp.
        assertEquals(Math.round(289 * density), view.getMeasuredWidth());
        assertEquals(Math.round(34 * density), view.getMeasuredHeight());
        view.measure(makeMeasureSpec(100, AT_MOST), makeMeasureSpec(20, AT_MOST));
        // AT_MOST limits below the default cap the size.
        assertEquals(100, view.getMeasuredWidth());
        assertEquals(20, view.getMeasuredHeight());
        view.setPadding(10, 5, 10, 5);
        view.measure(makeMeasureSpec(300, EXACTLY), makeMeasureSpec(60, EXACTLY));
        // With padding of 10 and 5 on each side, an exact 300 by 60 measures 280 by 50, so the
        // padding is taken off even an exact size.
        assertEquals(280, view.getMeasuredWidth());
        assertEquals(50, view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Drawn into a 300 by 60 bitmap, the top-left pixel is opaque 0xFFDDDDDD and the
        // bottom-right corner stays fully transparent.
        assertEquals(0xFFDDDDDD, bitmap.getPixel(0, 0));
        assertEquals(0, bitmap.getPixel(299, 59));
    }

    @Test
    public void dayPickerViewHearsItsScrollsAndHandsSettingsToItsHelper() {
        DayPickerView view = new DayPickerView(context);
        // The view is expected to set its own transparent background and vertical
        // LinearLayoutManager.
        assertEquals(0x00FFFFFF, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) view.getLayoutManager()).getOrientation());
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                MonthView month = new MonthView(parent.getContext());
                // Twelve 50 px rows make 600 px of content in a 100 px view, which leaves room to
                // scroll 30 px.
                month.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(month) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 12;
            }
        });
        // Measuring and laying out gives the RecyclerView rows it can scroll.
        view.measure(makeMeasureSpec(100, EXACTLY), makeMeasureSpec(100, EXACTLY));
        view.layout(0, 0, 100, 100);
        view.scrollBy(0, 30);
        assertEquals(30, view.scrollDistance);

        // A fresh helper, so the fields checked below start as false and empty.
        view.helper = new DayPickerHelper();
        view.setIsToday(true);
        view.setClickBg("bg_click");
        view.setClickBg("");
        // The later empty background is expected to leave bg_click in place.
        assertTrue(view.helper.isToday);
        assertEquals("bg_click", view.helper.clickBg);

        int[] heard = new int[1];
        view.setScrollViewListener((scrollView, x, y, oldx, oldy) -> heard[0] = y);
        // onScrollChanged is called directly, and the listener receives its second argument as y.
        view.onScrollChanged(0, 7, 0, 0);
        assertEquals(7, heard[0]);
    }
}
