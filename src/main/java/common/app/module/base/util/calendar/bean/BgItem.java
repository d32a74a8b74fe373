package common.app.module.base.util.calendar.bean;

/**
 * An item of DayPickerView.setBg.
 */
public class BgItem {
}
