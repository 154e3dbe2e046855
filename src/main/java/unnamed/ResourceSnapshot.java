/*
 * Readable content that copies a response's source, length, metadata and parent at construction
 * and pairs them with a separately given context. The response's getters are called only once, in
 * the constructor, and each getter here returns the stored value.
 */
package unnamed;

public final class ResourceSnapshot extends Content.Readable {
    public final Long length;
    public final ContentSource source;
    public final ContentMetadata metadata;
    public final ContentParent parent;
    public final ContentContext context;

    @Override
    public final Long getLength() {
        return this.length;
    }

    @Override
    public final ContentSource getSource() {
        return this.source;
    }

    @Override
    public final ContentParent getParent() {
        return this.parent;
    }

    @Override
    public final ContentMetadata getMetadata() {
        return this.metadata;
    }

    @Override
    public final ContentContext getContext() {
        return context;
    }

    public ResourceSnapshot(Content response, ContentContext context) {
        // The context comes from the caller, not from the response.
        this.context = context;
        this.source = response.getSource();
        this.length = response.getLength();
        this.metadata = response.getMetadata();
        this.parent = response.getParent();
    }
}
