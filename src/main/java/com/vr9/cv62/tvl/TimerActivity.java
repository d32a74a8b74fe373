/*
 * Runs a timed card deal. It shuffles 54 card indices and counts down three seconds, then shows
 * one card at a time, each for two seconds per point of its value. The shared flag cardIsCD
 * decides which timer is live: statusTask on handler drives the start and rest countdowns, while
 * numTask on numHandler and the progress bar's end callback drive each card. Each deal calls
 * refreshCardNum before refreshCardUi, because the first sets cardKey and num and the second
 * displays them. Pausing, the exit dialog and the halfway rest each stop and restart whichever
 * timer cardIsCD marks.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.view.HorizontalProgressView;

import common.app.module.base.util.ProgressEndListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import per.goweii.anylayer.AnyLayer;

public class TimerActivity extends BaseActivity {

    /**
     * Card indices 0 to 53, shuffled once in initView; continuing after a finish deals them again
     * in the same order.
     */
    public List<Integer> cards = new ArrayList<>();
    /**
     * Count of cards shown so far; refreshCardUi increments it after displaying a card.
     */
    public int cardNum = 0;
    /**
     * Value of the current card, which is also the number of two-second ticks the card stays up.
     */
    public int num = 100;
    public boolean isRest;
    /**
     * Seconds left in the halfway rest; it is reset to 30 only when the user continues after a
     * finish.
     */
    public int cardStatus = 30;
    /**
     * True while a start or rest countdown runs instead of a card, so pause and resume pick
     * statusTask rather than the card timers.
     */
    public boolean cardIsCD = true;
    /**
     * Seconds of the opening countdown; once it reaches 0, statusTask treats later runs as rest
     * ticks.
     */
    public int declareTime = 3;
    //卡牌总数
    public int cardCount;

    @Override
    public int getLayout() {
        return R.layout.activity_timer;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        addScaleTouch2(tv_continue);
        addScaleTouch2(tv_exit);
        addScaleTouch2(tv_home);
        setStatusHeight(iv_screen);
        isRest = PreferenceUtil.getBoolean("rest", true);
        // Number of cards in one session; values above 54 wrap back through the shuffled list in
        // refreshCardNum.
        cardCount = PreferenceUtil.getInt("cardNum", 54);
        for (int i = 0; i < 54; i++) {
            cards.add(i);
        }
        Collections.shuffle(cards);
        // Starts the opening countdown; the first card appears when declareTime reaches 0.
        handler.postDelayed(statusTask, 1000L);
        progress_view.setListener(new ProgressEndListener() {
            @Override
            public void onEnd() {
                progress_view.cancelAnimation();
                // cardNum was already incremented for the card that just ended, so this holds
                // while undealt cards remain.
                if (cardNum < cardCount) {
                    // With 54 cards the rest starts after the 27th card, and statusTask deals the
                    // next card when the rest ends.
                    if (cardNum == cardCount / 2 && isRest) {
                        cardIsCD = true;
                        startStatusTime();
                        return;
                    }
                    Log.e("dyabuyvbd", "进度条结束");
                    refreshCardNum();
                    refreshCardUi();
                } else {
                    cl_finish.setVisibility(View.VISIBLE);
                    tv_home.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While a countdown runs the progress bar is idle, so only card mode pauses it.
        if (!cardIsCD) {
            progress_view.pauseAnimation();
        }
        numHandler.removeCallbacks(numTask);
        handler.removeCallbacks(statusTask);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes the same timer that onPause stopped; numTask restarts with a full two-second
        // delay.
        if (cardIsCD) {
            handler.postDelayed(statusTask, 1000L);
        } else {
            progress_view.resumeAnimation();
            numHandler.postDelayed(numTask, 2000L);
        }
    }

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.progress_view)
    public HorizontalProgressView progress_view;
    @BindView(R.id.tv_progress)
    public TextView tv_progress;
    @BindView(R.id.iv_card)
    public ImageView iv_card;
    @BindView(R.id.iv_move)
    public ImageView iv_move;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.cl_sleep)
    public ConstraintLayout cl_sleep;
    @BindView(R.id.tv_sleep_time)
    public TextView tv_sleep_time;
    @BindView(R.id.cl_finish)
    public ConstraintLayout cl_finish;
    @BindView(R.id.tv_continue)
    public TextView tv_continue;
    @BindView(R.id.tv_exit)
    public TextView tv_exit;
    @BindView(R.id.tv_home)
    public TextView tv_home;
    @BindView(R.id.tv_countdown)
    public TextView tv_countdown;
    @BindView(R.id.cl_countdown)
    public ConstraintLayout cl_countdown;
    @OnClick({R.id.tv_continue, R.id.tv_exit, R.id.tv_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_continue:
                cl_finish.setVisibility(View.GONE);
                tv_home.setVisibility(View.GONE);
                // Restarts from the first card without reshuffling; cardIsCD is already false, so
                // no opening countdown runs.
                cardNum = 0;
                cardStatus = 30;
                refreshCardNum();
                refreshCardUi();
                break;
            case R.id.tv_exit:
                showDialog();
                break;
            case R.id.tv_home:
                finish();
                break;
        }
    }

    /**
     * Halts whichever timer is live before showing the modal; its continue button restarts that
     * same timer, and back is ignored, so the dialog must be answered.
     */
    public final void showDialog() {
        if (cardIsCD) {
            handler.removeCallbacks(statusTask);
        } else {
            numHandler.removeCallbacks(numTask);
            progress_view.pauseAnimation();
        }
        AnyLayer.with(this)
                .contentView(R.layout.dialog_finish)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.cl_90000))
                .onClick(R.id.tv_continue, (layer, v) -> {
                    if (cardIsCD) {
                        handler.postDelayed(statusTask, 1000L);
                    } else {
                        progress_view.resumeAnimation();
                        numHandler.postDelayed(numTask, 2000L);
                    }
                    layer.dismiss();
                })
                .onClick(R.id.tv_exit, (layer, v) -> {
                    layer.dismiss();
                    finish();
                })
                .bindData(layer -> {
                    TextView tvContinue = layer.getView(R.id.tv_continue);
                    TextView tvExit = layer.getView(R.id.tv_exit);
                    addScaleTouch2(tvExit);
                    addScaleTouch2(tvContinue);
                })
                .show();
    }

    //翻牌结束，rest的时间
    public final void startStatusTime() {
        // declareTime is already 0 here, so statusTask counts cardStatus down instead.
        cl_sleep.setVisibility(View.VISIBLE);
        tv_sleep_time.setText(cardStatus + "");
        handler.postDelayed(statusTask, 1000L);
    }

    public Handler numHandler = new Handler();
    //翻牌时，开启数字本身的定时器
    public Runnable numTask = new Runnable() {
        @Override
        public void run() {
            Log.e("bdubaubasu", "1111111");
            num--;
            tv_num.setText("" + num);
            // Stops after showing 1: a card of value 3 shows 3, then 2 at 2 s and 1 at 4 s, while
            // its progress bar ends at 6 s.
            if (num > 1) {
                numHandler.postDelayed(this, 2000);
            }
        }
    };
    /**
     * Runs statusTask for both the opening countdown and the rest countdown.
     */
    public Handler handler = new Handler();
    // Drives the start countdown first, then the rest countdown
    public Runnable statusTask = new Runnable() {
        @Override
        public void run() {
            if (declareTime > 0) {
                declareTime--;
                tv_countdown.setText(declareTime + "");
                // The last tick switches to card mode and deals the first card.
                if (declareTime == 0) {
                    cardIsCD = false;
                    refreshCardNum();
                    refreshCardUi();
                    cl_countdown.setVisibility(View.GONE);
                } else {
                    handler.postDelayed(this, 1000L);
                }
            } else {
                cardStatus--;
                tv_sleep_time.setText(cardStatus + "");
                if (cardStatus > 0) {
                    handler.postDelayed(this, 1000L);
                } else {
                    cl_sleep.setVisibility(View.GONE);
                    Log.e("dyabuyvbd", "休息结束");
                    refreshCardNum();
                    refreshCardUi();
                    cardIsCD = false;
                }
            }
        }
    };
    public final void refreshCardUi() {
        Log.e("dyabuyvbd", "更新ui");
        // Set before cardNum++, so the first card reads 1/cardCount.
        tv_progress.setText((cardNum + 1) + "/" + cardCount);
        // card and motion images are consecutive resource ids starting at card_0 and move_0
        iv_card.setImageResource(cardKey + R.mipmap.card_0);
        // Picks one of 26 motion images at random.
        iv_move.setImageResource(new Random().nextInt(26) + R.mipmap.move_0);
        tv_num.setText(num + "");

        // Drops any pending tick so that only one numTask chain runs for each card.
        numHandler.removeCallbacks(numTask);
        numHandler.postDelayed(numTask, 2000);

        // Bar length matches the tick count; for example, num 13 gives 26 seconds.
        progress_view.setDuration(num * 2000);
        progress_view.startAnimation();

        // onEnd reads this count to decide between the rest, the next card and the finish screen.
        cardNum++;
    }

    public final void refreshCardNum() {
        // The n-th card dealt (cardNum n - 1) is position n - 1 of the shuffled list, so a full
        // deal of 54 shows each card once.
        int index = cardNum % 54;
        cardKey = cards.get(index);
        // Maps keys 0 to 51 to values 1 to 13 in runs of thirteen; for example, cardKey 12 gives
        // 13 % 13 = 0, which becomes 13, and the two keys above 51 get 14 and 15 below.
        num = (cardKey + 1) % 13;
        if (num == 0) {
            num = 13;
        }
        if (cardKey == 52) {
            num = 14;
        }
        if (cardKey == 53) {
            num = 15;
        }
    }

    /**
     * Shuffled index of the card on screen; refreshCardUi offsets the card image id by it.
     */
    public int cardKey = 0;

}
