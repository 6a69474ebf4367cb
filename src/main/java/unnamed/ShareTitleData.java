package unnamed;

import com.wellatro.share2.YdShareDataType;

/**
 * Share data of a title (SMS). The other share data classes add to it.
 */
public class ShareTitleData extends BaseShareData {
    private final String title;

    /**
     * dataType goes to BaseShareData. SharePanel passes DEFAULT for text shares and IMAGE for a
     * fetched picture.
     */
    public ShareTitleData(YdShareDataType dataType, String title) {
        super(dataType);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
