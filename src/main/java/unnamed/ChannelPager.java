package unnamed;

/**
 * The range of a channel's cards that a refresh asks for: the first page.
 */
public class ChannelPager {
    /**
     * Every refresh asks for cards 0 to 50.
     */
    static final int PAGE_SIZE = 50;

    public int start() {
        return 0;
    }

    public int end() {
        return PAGE_SIZE;
    }
}
