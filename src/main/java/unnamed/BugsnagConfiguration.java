/*
 * Holds error-reporting settings for one API key. The constructor fills in the defaults, and the
 * non-final fields stay open for callers to change.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public final class BugsnagConfiguration {

	public final String apiKey;
	public Set<String> projectPackages;
	public String releaseStage;
	public final com.bugsnag.android.e1 appInfo;
	public final DeviceState deviceInfo;
	public final com.bugsnag.android.l0 metadata;
	public final ThreadStateStore threadState;
	public Integer threadCount;
	public final com.bugsnag.android.m0 userStore;
	public NotifyPolicy notifyPolicy;
	public String appVersion;
	public boolean autoCaptureSessions;
	public boolean autoDetectAnrs;
	public long anrTimeoutMs;
	public boolean captureNdkCrashes;
	public boolean attachThreads;
	public Endpoints endpoints;
	public long sessionTimeoutMs;
	public final MetricToggles enabledMetrics;
	public boolean persistUserData;
	public com.bugsnag.android.h delivery;
	public final HashSet<ErrorCallback> onErrorCallbacks;
	public String platform;
	public Redactor redactor;
	public Set<String> discardClasses;
	public final EnumSet enabledErrorTypes;
	public int maxBreadcrumbs;
	public int maxMetadataDepth;
	public int maxStringValueLength;
	public int maxSessionCount;
	public Set<Pattern> ignoredPatterns;
	public boolean autoTrackSessions;

	/**
	 * projectPackages, releaseStage, appVersion, endpoints and delivery are not set here, so they
	 * stay null until assigned, and autoTrackSessions stays false.
	 */
	public BugsnagConfiguration(String apiKey) {
		this.apiKey = apiKey;
		appInfo = new com.bugsnag.android.e1(null, null, null);
		deviceInfo = new DeviceState(null);
		metadata = new com.bugsnag.android.l0(0);
		threadState = new ThreadStateStore(0);
		threadCount = 0;
		notifyPolicy = NotifyPolicy.ALWAYS;
		autoCaptureSessions = true;
		autoDetectAnrs = true;
		// ANR detection waits 5000 ms by default, and sessionTimeoutMs below uses the same value.
		anrTimeoutMs = 5000L;
		captureNdkCrashes = true;
		attachThreads = true;
		enabledMetrics = new MetricToggles(true, true, true, true);
		persistUserData = true;
		platform = "android";
		redactor = Redactors.DEFAULT;
		// These cap breadcrumbs, metadata nesting depth, string value length and stored sessions.
		maxBreadcrumbs = 100;
		maxMetadataDepth = 32;
		maxStringValueLength = 128;
		maxSessionCount = 200;
		sessionTimeoutMs = 5000L;
		// Collections.emptySet is immutable, so ignoredPatterns and discardClasses must be
		// replaced with a new set, not added to.
		ignoredPatterns = java.util.Collections.emptySet();
		// The reference is final, but the EnumSet is mutable, so enabled types are changed in
		// place.
		enabledErrorTypes = EnumSet.of(TelemetryType.INTERNAL_ERRORS, TelemetryType.USAGE);
		discardClasses = java.util.Collections.emptySet();
		userStore = new com.bugsnag.android.m0(0);
		onErrorCallbacks = new HashSet<>();
	}
}
