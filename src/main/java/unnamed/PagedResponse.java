package unnamed;

/**
 * One page of docs of type K, as a ResultFactory builds it.
 */
public interface PagedResponse<K> {
}
