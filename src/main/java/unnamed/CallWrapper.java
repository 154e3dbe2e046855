/*
 * Adapts the builder state in CallData into a CallInfo that can be inspected but not run. The
 * constructor converts the options and interceptors once, so the getters return those converted
 * objects, while the request and attributes are the builder's own references.
 */
package unnamed;

/**
 * A {@link CallInfo} taken from {@link CallData} for a call that is not set up yet.
 */
public final class CallWrapper implements CallInfo {

    public final CallRequest request;

    public final CallOptions callOptions;

    public final CallAttributes attributes;

    public final InterceptorChain interceptorChain;

    public CallWrapper(CallData builder) {
        this.request = builder.request;
        this.callOptions = builder.options.toCallOptions();
        this.attributes = builder.attributes;
        this.interceptorChain = builder.interceptors.toChain();
    }

    ///////////////////////////////////////////
    // CallInfo Overrides
    ///////////////////////////////////////////

    @Override
    public final CallOptions getCallOptions() {
        return this.callOptions;
    }

    /**
     * Always throws IllegalStateException, because this wrapper stands for a call that has not
     * been set up.
     */
    @Override
    public final CallResult execute() {
        String msg = "Call is not initialized";
        throw new IllegalStateException(msg);
    }

    @Override
    public final InterceptorSet getInterceptors() {
        return this.interceptorChain;
    }

    @Override
    public final AttributeMap getAttributes() {
        return this.attributes;
    }

    @Override
    public final CallRequest getRequest() {
        return this.request;
    }
}
