package unnamed;

import com.wellatro.news.event.IBaseEvent;

/**
 * A card's like state changed: who changed it, the card's id, whether it is liked and disliked, and its like and
 * dislike counts.
 */
public class IndexedTextOptionsEvent implements IBaseEvent {
    public final int index;
    public final String docId;
    public final boolean up;
    public final boolean down;
    public final int upCount;
    public final int downCount;

    /**
     * Stored as given. The counts are not checked against up and down, and both flags may be true.
     */
    public IndexedTextOptionsEvent(int index, String docId, boolean up, boolean down, int upCount, int downCount) {
        this.index = index;
        this.docId = docId;
        this.up = up;
        this.down = down;
        this.upCount = upCount;
        this.downCount = downCount;
    }
}
