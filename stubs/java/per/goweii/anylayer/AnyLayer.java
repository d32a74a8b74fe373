/*
 * Stand-in for the AnyLayer dialog library, which no registry here serves: only the members that
 * TimerActivity calls. show() lays the inflated content over the whole activity on the background
 * colour; while it is shown it holds the focus, so the back key stops at the layer and closes it
 * only when cancelableOnClickKeyBack is true.
 */
package per.goweii.anylayer;

import android.app.Activity;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AnyLayer {

    public interface OnLayerClickListener {
        void onClick(AnyLayer layer, View v);
    }

    public interface IDataBinder {
        void bind(AnyLayer layer);
    }

    private final Activity activity;
    private final SparseArray<OnLayerClickListener> clicks = new SparseArray<>();
    private int layoutId;
    private boolean cancelableOnClickKeyBack = true;
    private int backgroundColor;
    private IDataBinder dataBinder;
    private FrameLayout container;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Activity activity) {
        return new AnyLayer(activity);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    public AnyLayer onClick(int viewId, OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    public AnyLayer bindData(IDataBinder dataBinder) {
        this.dataBinder = dataBinder;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) container.findViewById(viewId);
    }

    public void show() {
        container = new FrameLayout(activity);
        container.setBackgroundColor(backgroundColor);
        container.setClickable(true);
        container.setFocusableInTouchMode(true);
        LayoutInflater.from(activity).inflate(layoutId, container, true);
        for (int i = 0; i < clicks.size(); i++) {
            OnLayerClickListener listener = clicks.valueAt(i);
            getView(clicks.keyAt(i)).setOnClickListener(v -> listener.onClick(this, v));
        }
        container.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (cancelableOnClickKeyBack && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();
        if (dataBinder != null) {
            dataBinder.bind(this);
        }
    }

    public void dismiss() {
        ((ViewGroup) container.getParent()).removeView(container);
    }
}
