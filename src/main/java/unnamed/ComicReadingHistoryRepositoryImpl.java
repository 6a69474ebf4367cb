package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's comic reading history, kept in the app's preferences: for each album read, the chapter last read, the
 * album read last first.
 */
public class ComicReadingHistoryRepositoryImpl {
    private static final String KEY = "history";
    private final SharedPreferences prefs;

    public ComicReadingHistoryRepositoryImpl(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("comic_reading_history", Context.MODE_PRIVATE);
    }

    /**
     * The albums read, each with the chapter last read as its readingHistory.
     */
    public synchronized List<ComicAlbum> getHistory() throws JSONException {
        // A missing history reads as "[]", an empty list.
        JSONArray entries = new JSONArray(prefs.getString(KEY, "[]"));
        List<ComicAlbum> albums = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            ComicAlbum album = new ComicAlbum();
            // docid is required: getString throws when an entry lacks it, and the whole read
            // fails.
            album.id = album.docid = entry.getString("docid");
            album.title = entry.optString("title");
            ComicChapter chapter = new ComicChapter();
            chapter.id = entry.optString("chapter_id");
            chapter.title = entry.optString("chapter_title");
            chapter.url = entry.optString("url");
            chapter.docId = album.docid;
            album.readingHistory = chapter;
            albums.add(album);
        }
        return albums;
    }

    /**
     * Records the chapter as the album's last read, and the album as read last.
     */
    public synchronized void save(ComicAlbum album, ComicChapter chapter) throws JSONException {
        // Read, rebuild and write; synchronized so two saves through this repository don't drop
        // each other's entry.
        JSONArray entries = new JSONArray(prefs.getString(KEY, "[]"));
        // The new entry goes first, so the list runs from the album read last.
        JSONArray saved = new JSONArray().put(new JSONObject().put("docid", album.docid).put("title", album.title)
                .put("chapter_id", chapter.id).put("chapter_title", chapter.title).put("url", chapter.url));
        for (int i = 0; i < entries.length(); i++) {
            // The album's old entry is dropped, so each album appears once. For example, [B, A]
            // after saving A is [A, B].
            if (!album.docid.equals(entries.getJSONObject(i).getString("docid"))) {
                saved.put(entries.getJSONObject(i));
            }
        }
        // apply writes to disk in the background. The new value is read back at once from memory.
        prefs.edit().putString(KEY, saved.toString()).apply();
    }
}
