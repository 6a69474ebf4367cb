package unnamed;

/**
 * A line of the profile page, such as the wallet: its key, its title and the page it links to.
 */
public class ProfileLineItem {
    public final String key;
    public final String title;
    private final String link;

    public ProfileLineItem(String key, String title, String link) {
        this.key = key;
        this.title = title;
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
