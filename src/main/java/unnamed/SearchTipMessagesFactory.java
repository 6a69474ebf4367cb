/*
 * A single shared factory whose produce() returns the ErrorCodes.messages map object itself on
 * every call, so callers all see that same map.
 */
package unnamed;

import java.util.Map;

/**
 * Supplies the texts of the error codes (ErrorCodes.messages).
 */
public final class SearchTipMessagesFactory implements Producer<Map<Integer, String>> {
    private static final SearchTipMessagesFactory INSTANCE = new SearchTipMessagesFactory();

    public static SearchTipMessagesFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Map<Integer, String> produce() {
        return ErrorCodes.messages;
    }
}
