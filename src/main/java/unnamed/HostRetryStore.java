package unnamed;

import com.wellatro.network.intercepter.PersistentRequestData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Persistent requests that failed, kept per host until the host answers again.
 */
public class HostRetryStore {
    private final Map<String, List<PersistentRequestData>> pending = new HashMap<>();

    public synchronized void add(PersistentRequestData data) {
        // Keyed by host name only. Requests to one host share one list, in the order they were
        // added, duplicates included.
        String host = data.url.host();
        List<PersistentRequestData> list = pending.get(host);
        if (list == null) {
            list = new ArrayList<>();
            pending.put(host, list);
        }
        list.add(data);
    }

    /**
     * Removes and gives the requests kept for the host.
     */
    public synchronized List<PersistentRequestData> takeAll(String host) {
        // Removing the list hands each kept request out once. An unknown host gives a new empty
        // list, never null.
        List<PersistentRequestData> list = pending.remove(host);
        return list == null ? new ArrayList<PersistentRequestData>() : list;
    }
}
