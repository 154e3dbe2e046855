/*
 * Saves the state of a suspended PooledConnectionImpl.usePrepared call. On resume, invokeSuspend
 * stores the result, marks label and calls usePrepared again with this object as its continuation.
 */
package unnamed;

@DebugMetadata(c = "androidx.room.coroutines.PooledConnectionImpl", f = "ConnectionPoolImpl.kt", l = {640}, m = "usePrepared")
public final class UsePreparedContinuation<R> extends ContinuationImpl {
    public String sql;
    public ConnectionHolder connection;
    public StatementBlock block;
    public Object result;
    public int label;
    public final PooledConnectionImpl pool;

    public UsePreparedContinuation(PooledConnectionImpl pool, ContinuationImpl continuation) {
        super(continuation);
        this.pool = pool;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        this.result = data;
        // Only the sign bit is set; the lower 31 bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return pool.usePrepared(null, null, this);
    }
}
