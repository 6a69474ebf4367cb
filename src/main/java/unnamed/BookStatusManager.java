package unnamed;

import com.torbedor.iReader.DB.DBAdapter;

/**
 * The books on the reader's shelf.
 */
public class BookStatusManager {
    private static final BookStatusManager INSTANCE = new BookStatusManager();

    public static BookStatusManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the book of the file off the shelf.
     */
    public void removeBook(String path) {
        // The book is found by its file path.
        DBAdapter.getInstance().deleteBook(path);
    }
}
