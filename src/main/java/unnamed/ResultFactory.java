/*
 * Builds a paged response T from items, a total and a hasMore flag.
 */
package unnamed;

import java.util.List;

public interface ResultFactory<K, T extends PagedResponse<K>> {

    T load(List<K> docs, int total, boolean hasMore);
}
