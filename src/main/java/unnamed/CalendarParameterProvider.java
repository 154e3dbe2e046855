/*
 * Adds calendar fields for the current moment to a parameter map. attach must run first: it stores
 * weak references to a context and a client. Without a live context, addCalendarParameters logs
 * through the client's logger and returns the input map unchanged. Otherwise it copies the map and
 * adds the day, week, month, hour, quarter and weekend values as strings. A missing locale is only
 * logged and does not stop the fields from being added.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CalendarParameterProvider implements ParameterProvider {
    /**
     * Both references are weak, so the provider does not keep the context or client alive; both
     * stay null until attach runs.
     */
    public WeakReference<Context> contextRef;
    public WeakReference<TelemetryClient> clientRef;

    @Override
    public final void attach(Context context, com.telemetrydeck.sdk.a client) {
        this.contextRef = new WeakReference<Context>(context);
        this.clientRef = new WeakReference<TelemetryClient>(client);
    }

    @Override
    public final SignalPayload validate(SignalPayload signalPayload) {
        return signalPayload;
    }

    @Override
    public final Map addCalendarParameters(String key, Map value) {
        Context context = null;
        WeakReference<Context> contextRef = this.contextRef;
        if (contextRef != null) {
            context = contextRef.get();
        }

        if (context == null) {
            WeakReference<TelemetryClient> clientRef = this.clientRef;
            if (clientRef != null) {
                TelemetryClient client = clientRef.get();
                if (client != null) {
                    Logger logger = client.getLogger();
                    if (logger != null) {
                        logger.log("CalendarParameterProvider: context is null");
                    }
                }
            }
            // The caller's map is returned as is, with no calendar keys added.
            return value;
        }

        Logger logger = null;
        WeakReference<TelemetryClient> clientRef2 = this.clientRef;
        if (clientRef2 != null) {
            TelemetryClient client = clientRef2.get();
            if (client != null) {
                logger = client.getLogger();
            }
        }

        if (LocaleChecker.getLocale(context, logger) == null) {
            WeakReference<TelemetryClient> clientRef3 = this.clientRef;
            if (clientRef3 != null) {
                TelemetryClient client = clientRef3.get();
                if (client != null) {
                    Logger logger2 = client.getLogger();
                    if (logger2 != null) {
                        logger2.log("CalendarParameterProvider: Locale is null");
                    }
                }
            }
        }

        Calendar calendar = Calendar.getInstance();
        // The copy keeps the input's entries and order, and the input map is never modified; a key
        // that matches a calendar key is overwritten in the copy.
        Map result = new LinkedHashMap((Map<? extends String, ? extends Object>) value);

        // Calendar numbers Sunday as 1 through Saturday as 7, and this shifts the week to start on
        // Monday: Monday 2 gives (2+5)%7+1 = 1, Saturday 7 gives (7+5)%7+1 = 6, Sunday 1 gives
        // (1+5)%7+1 = 7.
        int dayOfWeek = (((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 1);
        int month = calendar.get(Calendar.MONTH);

        // Under the Monday-first numbering above, 6 and 7 are Saturday and Sunday.
        Integer[] weekendDays = new Integer[]{Integer.valueOf(6), Integer.valueOf(7)};

        result.put("TelemetryDeck.Calendar.dayOfMonth", String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        result.put("TelemetryDeck.Calendar.dayOfWeek", String.valueOf(dayOfWeek));
        result.put("TelemetryDeck.Calendar.dayOfYear", String.valueOf(calendar.get(Calendar.DAY_OF_YEAR)));
        // Calendar.MONTH is zero-based, so January is reported as 1.
        result.put("TelemetryDeck.Calendar.monthOfYear", String.valueOf(month + 1));
        // HOUR_OF_DAY runs from 0 to 23, so this reports 1 to 24; for example, 14:30 is written as
        // 15.
        result.put("TelemetryDeck.Calendar.hourOfDay", String.valueOf(calendar.get(Calendar.HOUR_OF_DAY) + 1));
        result.put("TelemetryDeck.Calendar.isWeekend", String.valueOf(SetHelper.setOf(weekendDays).contains(Integer.valueOf(dayOfWeek))));
        result.put("TelemetryDeck.Calendar.weekOfYear", String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR)));
        // Uses the zero-based month: May gives (4+3)/3 = 2, and December gives (11+3)/3 = 4.
        result.put("TelemetryDeck.Calendar.quarterOfYear", String.valueOf((month + 3) / 3));

        return result;
    }
}
