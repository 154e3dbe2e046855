/*
 * Deletes one api_info row on the connection it is given, through the delete adapter of the DAO
 * that created it, and returns Unit so it can serve as a block that takes a connection.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import com.zalbelix.haramain.api.ApiInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class DeleteCallable implements Function1<SQLiteConnection, Unit> {
    private final ApiInfoDao_Impl dao;
    private final ApiInfo apiInfo;

    DeleteCallable(ApiInfoDao_Impl dao, ApiInfo apiInfo) {
        this.dao = dao;
        this.apiInfo = apiInfo;
    }

    @Override
    public Unit invoke(SQLiteConnection connection) {
        dao.deleteAdapter.handle(connection, apiInfo);
        return Unit.INSTANCE;
    }
}
