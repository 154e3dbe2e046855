/*
 * Prepared-statement style cursor: parameters are bound by index, step advances through rows, and
 * columns are read by index. It is AutoCloseable and can be released with try-with-resources.
 */
package unnamed;

public interface SqliteCursor extends AutoCloseable {
    void bindNull(int index);
    /**
     * Takes the value before the index, unlike bindLong.
     */
    void bindString(String value, int index);
    void bindLong(int index, long value);
    void clearBindings();
    boolean step();
    void reset();
    int getColumnCount();
    boolean isNull(int columnIndex);
    String getColumnName(int columnIndex);
    String getString(int columnIndex);
    long getLong(int columnIndex);
    boolean moveToNext();
}
