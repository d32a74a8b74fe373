package common.app.module.base.util;

/**
 * Told when a progress bar's animation reaches its end.
 */
public interface ProgressEndListener {
    void onEnd();
}
