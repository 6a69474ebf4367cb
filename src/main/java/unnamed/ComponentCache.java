package unnamed;

import com.wellatro.news.data.card.News;

import java.util.HashMap;
import java.util.Map;

/**
 * Creators for the ctypes that have no card class of their own: a "news" item, and a news flash ("kuaixun"), is a
 * plain News. Each is made once
 * and kept.
 */
public class ComponentCache {
    private static final Map<String, CardCreator> CACHE = new HashMap<>();

    /**
     * synchronized, so two threads never build two creators for one ctype.
     */
    public static synchronized Object getOrCreate(String cType) {
        CardCreator creator = CACHE.get(cType);
        // Only these two ctypes get a creator. Any other ctype not in the cache returns null and
        // is not stored.
        if (creator == null && ("news".equals(cType) || "kuaixun".equals(cType))) {
            creator = new News();
            CACHE.put(cType, creator);
        }
        return creator;
    }
}
