package unnamed;

/**
 * Taking back the like of a document (a comic album) for its detail page; the page here does not like albums yet.
 */
public class DislikeDocDataSource {
}
