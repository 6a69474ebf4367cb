package unnamed;

/**
 * Told of a tap on a row of the chapter-list window: a chapter, a bookmark or a note, with its list's adapter.
 */
public interface NoteMenuHandler {
    /**
     * item is the row's object, taken from adapter at position in that adapter's list.
     */
    void onItemClick(Object item, BaseListAdapter adapter, int position);
}
