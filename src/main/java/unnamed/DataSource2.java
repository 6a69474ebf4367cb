package unnamed;

import io.reactivex.Observable;

/**
 * A source of a list's data: a fresh fetch, the data it holds, and what it has kept aside.
 */
public interface DataSource2 {
    /**
     * Raw Observable: callers cast the stream to the item type they expect.
     */
    Observable fetchRemote(DataRequest request);

    Observable fetchCache(DataRequest request);

    Observable fetchData(DataRequest request);
}
