package common.app.module.base.util.calendar;

import android.content.Context;
import android.view.View;

/**
 * One month, a row of DayPickerView.
 */
public class MonthView extends View {

    public MonthView(Context context) {
        super(context);
    }
}
