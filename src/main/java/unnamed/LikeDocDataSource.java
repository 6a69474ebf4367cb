package unnamed;

/**
 * The like of a document (a comic album) for its detail page; the page here does not like albums yet.
 */
public class LikeDocDataSource {
}
