package rm.com.android.sdk.ads.mraid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import rm.com.android.sdk.util.TextUtils;

/**
 * Opens the calendar's insert screen for a createCalendarEvent command.
 */
final class CalendarEventHelper {

    /**
     * Dates are epoch milliseconds or W3C dates such as 2024-05-01T10:30:00-0500 or 2024-05-01T10:30-0500.
     */
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ"};

    /**
     * Uses description, summary (the title; description when absent), location, start and end.
     * Throws ParseException for a date in no known form.
     */
    static void create(Context context, Map<String, String> args) throws ParseException {
        String description = args.get("description");
        String summary = args.get("summary");
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        // With neither summary nor description, the title is null.
        intent.putExtra(CalendarContract.Events.TITLE, summary != null ? summary : description);
        intent.putExtra(CalendarContract.Events.DESCRIPTION, description);
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, args.get("location"));
        putTime(intent, CalendarContract.EXTRA_EVENT_BEGIN_TIME, args.get("start"));
        putTime(intent, CalendarContract.EXTRA_EVENT_END_TIME, args.get("end"));
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Throws ActivityNotFoundException when no app handles calendar inserts.
        context.startActivity(intent);
    }

    private static void putTime(Intent intent, String extra, String value) throws ParseException {
        // A missing or empty start or end is skipped, leaving that time to the calendar app.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            // Plain digits are taken as epoch milliseconds, such as "1714577400000".
            intent.putExtra(extra, Long.parseLong(value));
            return;
        } catch (NumberFormatException e) {
            // not milliseconds: try the date forms
        }
        for (String format : DATE_FORMATS) {
            try {
                // Forms are tried in order and the first that parses wins. The default lenient
                // parse rolls values over, so month 13 becomes January of the next year.
                intent.putExtra(extra, new SimpleDateFormat(format, Locale.US).parse(value).getTime());
                return;
            } catch (ParseException e) {
                // try the next form
            }
        }
        // Error offset 0 points at the start of the value.
        throw new ParseException("Calendar date not understood: " + value, 0);
    }
}
