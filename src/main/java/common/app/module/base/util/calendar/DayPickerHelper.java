package common.app.module.base.util.calendar;

/**
 * Keeps what DayPickerView hands on: whether today is marked and the clicked day's background.
 */
public class DayPickerHelper {

    public boolean isToday;
    public String clickBg = "";

    public void setIsToday(boolean isToday) {
        this.isToday = isToday;
    }

    public void setClickBg(String clickBg) {
        this.clickBg = clickBg;
    }
}
