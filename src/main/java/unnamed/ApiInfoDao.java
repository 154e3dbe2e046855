package unnamed;

import com.zalbelix.haramain.api.ApiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO of the api_info table: the id ranges loaded per endpoint.
 */
public interface ApiInfoDao {
    List<ApiInfo> getByEndpoint(String endpoint);

    void insertAll(ArrayList list);

    /**
     * The arguments are ids first, then the two timestamps, then the endpoint. The implementation
     * hands them to its callable in a different order.
     */
    void updateByEndpoint(long minId, long maxId, long lastUpdated, long localLastUpdated, String endpoint);

    void insert(ApiInfo apiInfo);

    void delete(ApiInfo apiInfo);

    List getInRange(long from, long to, String endpoint);

    void clampMaxId(long maxId);
}
