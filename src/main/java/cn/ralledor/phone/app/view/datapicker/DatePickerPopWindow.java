package cn.ralledor.phone.app.view.datapicker;

public class DatePickerPopWindow extends android.widget.PopupWindow {
}
