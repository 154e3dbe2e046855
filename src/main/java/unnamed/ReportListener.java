/*
 * Callback that receives an x0 value through onReport.
 */
package unnamed;

public interface ReportListener {
  void onReport(com.bugsnag.android.x0 report);
}
