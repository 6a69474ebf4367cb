package unnamed;

import java.io.Serializable;

/**
 * Data that Gson fills from JSON; postProcess runs after the fill to derive what Gson can't.
 */
public class BaseGsonData implements Serializable {
    /**
     * Kept fixed so that data serialized earlier still reads after the class changes.
     */
    private static final long serialVersionUID = 1L;

    public void postProcess() {
    }
}
