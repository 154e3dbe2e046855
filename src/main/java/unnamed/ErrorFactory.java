/*
 * Contract with two factory methods, one taking a report and one taking an event, each with
 * delivery options.
 */
package unnamed;

public interface ErrorFactory
{
    com.bugsnag.android.k createFromReport(final com.bugsnag.android.r0 report, final DeliveryOptions options);
    
    com.bugsnag.android.k createFromEvent(final com.bugsnag.android.y event, final DeliveryOptions options);
}
