/*
 * Binds an ApiUtil and a fixed timestamp so that ValueFunction callers pass only the endpoint,
 * which apply forwards to ApiUtil.loadEndpointState.
 */
package unnamed;

import com.zalbelix.haramain.api.ApiUtil;

public final class ApiTimestampFunction implements ValueFunction {
    public final ApiUtil apiUtil;

    public final long timestamp;

    /**
     * Constructor: Stores the object and timestamp.
     */
    public ApiTimestampFunction(ApiUtil apiUtil, long timestamp) {
        this.apiUtil = apiUtil;
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object input) {
        long ts = this.timestamp;
        // The input must be a Long; any other type throws ClassCastException.
        Long endpoint = (Long) input;

        return ApiUtil.loadEndpointState(this.apiUtil, ts, endpoint);
    }
}
