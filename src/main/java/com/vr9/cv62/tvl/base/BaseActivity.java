/*
 * Subclasses supply getLayout and initView; binding comes after setContentView because ButterKnife
 * finds the views in the inflated layout, and the unbinder kept in onCreate is released in
 * onDestroy.
 */
package com.vr9.cv62.tvl.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the subclass's layout, binds its views and then hands over to initView.
 */
public abstract class BaseActivity extends Activity {

    public Unbinder unbinder;

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /* 按下时缩小，松开时还原；点击照常触发 */
    public void addScaleTouch2(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setScaleX(0.9f);
                    v.setScaleY(0.9f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    break;
            }
            // Returning false leaves the event to the view's own touch handling, which is what
            // lets the click still fire on release.
            return false;
        });
    }

    /* 把状态栏的高度给这个控件 */
    public void setStatusHeight(View view) {
        // getIdentifier gives 0 when no such dimen exists, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        view.getLayoutParams().height = getResources().getDimensionPixelSize(id);
        // The view must already have layout params; requestLayout makes the new pixel height take
        // effect.
        view.requestLayout();
    }
}
