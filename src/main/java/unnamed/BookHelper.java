package unnamed;

import com.torbedor.iReader.read.Book.BookItem;

/**
 * The keys of a book and of its marks in the reader's cloud.
 */
public class BookHelper {
    /**
     * The book's key in the cloud: its server id; "" for a book of the device only, which the cloud doesn't keep.
     */
    public static String getBookUnique(BookItem book) {
        // An id of 0 or below means the book has no server id.
        return book != null && book.mBookID > 0 ? String.valueOf(book.mBookID) : "";
    }

    /**
     * The cloud key of the book's bookmark at the position.
     */
    public static String getMissingState(String bookKey, String position) {
        return bookKey + "|" + position;
    }

    /**
     * The cloud key of the book's highlight between the positions.
     */
    public static String joinKey(String bookKey, String positionS, String positionE) {
        // For example, key "42" with positions "10" and "20" gives "42|10|20".
        return bookKey + "|" + positionS + "|" + positionE;
    }
}
