package unnamed;

/**
 * A book on the reader's bookshelf: its record's id, its place on the shelf and its cover.
 */
public class BookItem2 {
    /**
     * The id of the book's record (DBAdapter.queryBook).
     */
    public long id;
    public String name;
    /**
     * The book's place on the shelf; -1 or 100000000 when unset, as for a book in a class, which takes its class's.
     */
    public long shelfOrder;
    /**
     * The book's place within its class.
     */
    public int orderInClass;
    /**
     * The class (shelf folder) the book is in, or null.
     */
    public String className;
    /**
     * The path of the book's cover image.
     */
    public String coverUrl;
}
