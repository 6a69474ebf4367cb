package unnamed;

/**
 * What a data source is asked to fetch.
 */
public class DataRequest {
}
