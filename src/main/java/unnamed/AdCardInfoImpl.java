/*
 * Holds an ad's material as plain fields behind the AdCardInfo interface. Every value starts as
 * null, 0 or false, and setters store values as given.
 */
package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * An ad's material (AdCardInfo), attached once it has its card.
 */
public class AdCardInfoImpl implements AdCardInfo {
    private String label;
    private int maxCount;
    private Card card;
    private String link;
    private int position;
    private boolean selected;

    @Override
    public boolean isAttached() {
        // Attachment depends on the card alone, so setCard(null) detaches it again.
        return card != null;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public Card getCard() {
        return card;
    }

    @Override
    public void setCard(Card card) {
        this.card = card;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean setSelected(boolean selected) {
        // The change is computed before the assignment, so setting true twice returns true and
        // then false. Callers can then act only on an actual change.
        boolean changed = this.selected != selected;
        this.selected = selected;
        return changed;
    }
}
