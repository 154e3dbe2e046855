/*
 * Closeable database handle offering compiled statements, raw SQL, queries and transactions. A
 * transaction is begun, marked successful and ended through separate calls, so the caller owns
 * their order.
 */
package unnamed;

import android.database.Cursor;

import java.io.Closeable;

public interface SqlDatabase extends Closeable {

    public CompiledStatement compileStatement(String sql);

    public void beginTransaction();

    public boolean inTransaction();

    public void endTransaction();

    public void setTransactionSuccessful();

    public void execSQL(String sql);

    public void prepareForUse();

    public boolean isOpen();

    public Cursor query(SqlQueries.Factory.Query sql);

    public void vacuum();

    public boolean isReadOnly();

    public void releaseReference();
}
