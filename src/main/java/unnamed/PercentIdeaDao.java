package unnamed;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.idea.bean.IdeaNote;

import java.util.ArrayList;

/**
 * The reader's ideas at a percentage of a book, in its database.
 */
public class PercentIdeaDao {
    private static final PercentIdeaDao INSTANCE = new PercentIdeaDao();

    public static PercentIdeaDao getInstance() {
        return INSTANCE;
    }

    /**
     * The ideas of the book (its row id).
     */
    public ArrayList<IdeaNote> findByBookId(long bookId) {
        // Each call goes to the database; nothing is cached here.
        return DBAdapter.getInstance().queryPercentIdeas(bookId);
    }
}
