package unnamed;

/**
 * A novel on the user's bookshelf.
 */
public class BookShelfItem {
    /**
     * The key kept by BookShelfStorage.
     */
    public String uuid;
    public boolean isChecked;
    /**
     * The shelf's "add" tile, not a book.
     */
    public boolean isAddButton;
}
