package unnamed;

/**
 * A line of the profile page, such as the wallet: its key and the page it links to.
 */
public class ProfileLineItem {
    /**
     * findLine compares keys with equals, so the match is case-sensitive.
     */
    public final String key;
    private final String link;

    public ProfileLineItem(String key, String link) {
        this.key = key;
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
