package common.app.module.base.util.calendar.bean;

/**
 * An item of DayPickerView.setConnect.
 */
public class ConnectItem {
}
