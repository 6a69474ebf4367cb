package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * An ad's material as a video or its player shows it: the label (a picture or gif URL), the link text of its button,
 * its position, the most it counts to (such as the video's length), its card, and whether it is picked out.
 */
public interface AdCardInfo {
    /**
     * Whether the material stands for an ad.
     */
    boolean isAttached();

    String getLabel();

    void setLabel(String label);

    /**
     * The most the material counts to, such as the video's length.
     */
    int getMaxCount();

    void setMaxCount(int maxCount);

    Card getCard();

    void setCard(Card card);

    String getLink();

    void setLink(String link);

    /**
     * The material's position.
     */
    int getPosition();

    void setPosition(int position);

    boolean isSelected();

    /**
     * Gives whether the selection changed.
     */
    boolean setSelected(boolean selected);
}
