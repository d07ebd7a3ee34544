package listener;

/**
 * Receives the departure time picked in the car-hailing time dialog: the shown text and, for
 * reopening the dialog at the same place, the day, hour and minute wheel positions and texts.
 */
public interface TimeSelectListener {
    void onTimeSelected(String selectedTime, int daySelect, int hourSelect, int minuteSelect,
                        String dayValue, String hourValue, String minuteValue);
}
