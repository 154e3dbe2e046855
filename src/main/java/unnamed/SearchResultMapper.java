package unnamed;

import com.zalbelix.haramain.api.Entry;
import com.zalbelix.haramain.api.EntryResult;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Maps a search response to its entries (ApiUtil.search).
 */
public final class SearchResultMapper implements Function<EntryResult, List<Entry>> {
  @Override
  public List<Entry> apply(EntryResult result) {
    return result.getEntries();
  }
}
