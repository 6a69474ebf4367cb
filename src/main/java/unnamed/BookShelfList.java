package unnamed;

import java.util.List;

/**
 * Posted with the books the server has put on the shelf.
 */
public class BookShelfList {
    public final List<BookShelfItem> books;

    public BookShelfList(List<BookShelfItem> books) {
        // The list is kept as given, not copied.
        this.books = books;
    }
}
