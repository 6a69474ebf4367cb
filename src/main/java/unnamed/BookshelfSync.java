package unnamed;

/**
 * The bookshelf's books on the reader's server.
 */
public class BookshelfSync {
    /**
     * The URL of the cover image of the server's book of that type and id.
     */
    public static String getCoverUrl(int type, int bookId) {
        // For example, type 1 and book 42 give the base URL followed by
        // "novel/book-cover?bid=42&type=1".
        return ApiUrlBuilder.getBaseUrl() + "novel/book-cover?bid=" + bookId + "&type=" + type;
    }
}
