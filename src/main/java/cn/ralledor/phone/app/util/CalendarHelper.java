/*
 * Adds reminder events to a device calendar through the Calendar content provider, creating a
 * local calendar for them on first use. addEvent gets the calendar id from getOrCreateCalendarId,
 * inserts the event, then inserts an alert reminder for the new event id. The calendar is found by
 * display name, so queryCalendarId, createCalendar and hasEvent all rely on calendarDisplayName
 * staying the same. Failures come back as -1, not exceptions.
 */
package cn.ralledor.phone.app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

public class CalendarHelper {
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";

    private static String calendarName = "旅程日历";
    private static String accountName = "www.travel.example";
    private static String calendarDisplayName = "旅程日历";


    /**
     * Inserts a visible, owner-access local calendar in the default time zone and returns the new
     * row id, or -1 when the provider returns no URI.
     */
    private static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");//账户类型
        value.put(CalendarContract.Calendars.NAME, calendarName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // The provider accepts calendar inserts only from a sync adapter, so the URI marks the
        // caller as one and names the same account name and local account type put in the values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /*
    需要权限
    <uses-permission android:name="android.permission.READ_CALENDAR"></uses-permission>
    <uses-permission android:name="android.permission.WRITE_CALENDAR"></uses-permission>
     */
    public static int addEvent(Context context, String title, String desc, long startTimeMillis, long
            endTimeMillis, int minutes) {
        // Returns 0 once both the event and its reminder are inserted, and -1 on a null context,
        // no calendar or a failed insert; an event whose reminder insert fails stays in the
        // calendar.
        if (context == null) {
            return -1;
        }

        int calendarId = getOrCreateCalendarId(context);
        if (calendarId < 0) {
            return -1;
        }

        ContentValues value = new ContentValues();
        value.put(CalendarContract.Events.TITLE, title);
        value.put(CalendarContract.Events.DESCRIPTION, desc);
        value.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        value.put(CalendarContract.Events.DTSTART, startTimeMillis);
        value.put(CalendarContract.Events.DTEND, endTimeMillis);
        value.put(CalendarContract.Events.HAS_ALARM, 1);
        value.put(CalendarContract.Events.STATUS, 0);
        value.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Events.AVAILABILITY,0);
        Uri newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), value);

        if (newEvent == null ) {
            return -1;
        }

        // 事件提醒的设定
        ContentValues values = new ContentValues();
        // The event id is parsed from the returned URI; the alert fires the given minutes before
        // the start, e.g. 30 gives an alert half an hour ahead.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        values.put(CalendarContract.Reminders.MINUTES, minutes);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(remindersUri), values);
        if (uri == null) {
            return -1;
        }

        return 0;
    }

    /**
     * Creates the calendar only when the lookup finds none, then queries again instead of using
     * the insert's id, so a created calendar that cannot be found still yields -1.
     */
    private static int getOrCreateCalendarId(Context context) {
        int id = queryCalendarId(context);
        if (id >= 0) {
            return id;
        }

        long v = createCalendar(context);
        if (v >= 0) {
            return queryCalendarId(context);
        }
        return -1;
    }

    private static int queryCalendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Scans all calendars for the first whose display name matches and returns its id; the
        // finally block closes the cursor on every return path.
        Cursor cursor = resolver.query(Uri.parse(calendarsUri), null, null, null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }

        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
                    if (calendarDisplayName.equals(name)) {
                        return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return -1;
    }

    /**
     * Reports whether this app's calendar already holds an event with the same title and start
     * time.
     */
    public static boolean hasEvent(Context context, long startTimeMillis, long endTimeMillis, String title) {
        String EVENT_PROJECTION[] = new String[]{
                "calendar_id",
                "title",
                "dtstart",
                "dtend",
        };

        // 提取自己账户日历的事件
        String select = "(" + CalendarContract.Events.CALENDAR_ID + " = ?" + ")";
        // When no calendar exists, queryCalendarId gives -1, so the filter matches no rows and the
        // result is false.
        String selectArgs[] = new String[]{String.valueOf(queryCalendarId(context))};

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION, select, selectArgs, null);

        while (cursor.moveToNext()) {
            String event_name = cursor.getString(cursor.getColumnIndex("title"));
            long start = cursor.getLong(cursor.getColumnIndex("dtstart"));
            long end = cursor.getLong(cursor.getColumnIndex("dtend"));
            if (title.equals(event_name) && startTimeMillis == start) { //开始时间相同，认为是同一个事件
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

}
