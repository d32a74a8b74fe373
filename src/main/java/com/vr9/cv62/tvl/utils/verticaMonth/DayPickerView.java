/*
 * A vertically scrolling RecyclerView that lays out its rows with a LinearLayoutManager and sets
 * up a scroll listener while it is being constructed. Construction runs initView, which adds one
 * entry to dates, builds the scroll listener and installs it through configureScrollListener. Each
 * scroll event updates scrollDistance and lastOffset. Raw onScrollChanged callbacks go to an
 * optional ScrollViewListener. The isToday and click-background setters pass their values on to
 * helper, which must be assigned before they are called.
 */
package com.vr9.cv62.tvl.utils.verticaMonth;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import common.app.module.base.util.calendar.DayPickerHelper;
import common.app.module.base.util.calendar.MonthView;
import common.app.module.base.util.calendar.bean.BgItem;
import common.app.module.base.util.calendar.bean.ConnectItem;

import java.util.ArrayList;
import java.util.List;

public class DayPickerView extends RecyclerView {

    /**
     * Receives the values from setIsToday and setClickBg. Nothing in this class creates it, so
     * callers must assign it before using either setter.
     */
    public DayPickerHelper helper;
    public long scrollDistance;
    public int lastOffset;
    public int scrollOffset = 0;

    public List<String> dates = new ArrayList<>();
    public String clickBg = "";

    public RecyclerView.OnScrollListener scrollListener;

    /**
     * This delegates through the three-argument constructor, so the background is set only after
     * initView has run.
     */
    public DayPickerView(Context context) {
        this(context, null);
        setBackgroundResource(R.color.color_ffffff_0);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context.obtainStyledAttributes(attrs, R.styleable.DayPickerView).recycle();
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initView(context);
    }


    public void setBg(List<BgItem> list) {

    }


    public void setConnect(List<ConnectItem> list) {

    }


    public void initView(final Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        addDates();
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The first child is cast to MonthView, so every row view the adapter supplies
                // must be a MonthView. When there are no children yet, the callback returns before
                // touching any field.
                MonthView firstVisibleItem = (MonthView) recyclerView.getChildAt(0);
                if (firstVisibleItem == null) {
                    return;
                }

                // Only the latest vertical delta is kept. A scroll step with dy 12 stores 12 and
                // replaces the previous value rather than adding to it.
                scrollDistance = dy;
                lastOffset = scrollOffset;

            }
        };
        configureScrollListener();
    }

    public void configureScrollListener() {
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(scrollListener);
        setFadingEdgeLength(0);
    }

    public void addDates() {
        dates.add("2018.11.01");
    }


    public void setIsToday(boolean isToday) {
        helper.setIsToday(isToday);
    }

    /**
     * clickBg must be non-null because equals is called on it. An empty string is stored but not
     * passed on to helper.
     */
    public void setClickBg(String clickBg) {
        this.clickBg = clickBg;
        if (!clickBg.equals("")) {
            helper.setClickBg(clickBg);
        }

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The call is forwarded after the superclass has handled the change, and only when a
        // listener was registered through setScrollViewListener.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }


    public ScrollViewListener scrollViewListener = null;

    public interface ScrollViewListener {
        void onScrollChanged2(DayPickerView scrollView, int x, int y, int oldx, int oldy);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}
}
