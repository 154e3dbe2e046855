/*
 * A Kotlin function that inserts a batch of ApiInfo rows, on the connection it is handed, through
 * the DAO's insert adapter, returning Unit.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import com.zalbelix.haramain.api.ApiInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

final class InsertAllCallable implements Function1<SQLiteConnection, Unit> {
    private final ApiInfoDao_Impl dao;
    private final ArrayList list;

    InsertAllCallable(ApiInfoDao_Impl dao, ArrayList list) {
        this.dao = dao;
        this.list = list;
    }

    @Override
    public Unit invoke(SQLiteConnection connection) {
        // The raw list is cast to ApiInfo rows, so it must hold only ApiInfo objects.
        dao.insertAdapter.insert(connection, (Iterable<ApiInfo>) list);
        return Unit.INSTANCE;
    }
}
