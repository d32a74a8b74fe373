/*
 * Converts dp lengths to whole pixels with the system screen density.
 */
package common.basic.module.base;

import android.content.res.Resources;

public class DisplayUtil {

    /* dp 转 px，按系统的屏幕密度四舍五入 */
    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds, e.g. 3 dp at density 1.5 is 4.5 + 0.5, giving 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
