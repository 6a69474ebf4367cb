/*
 * Provides an `AdCardInfo` that holds no data. Every setter ignores its argument, getters return
 * null, 0 or false, and `isAttached` returns true. One shared instance stands in where a material
 * object is required but no ad exists.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;

public final class NullAdMaterial implements AdCardInfo {

    private static volatile NullAdMaterial instance;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls create a single
     * instance.
     */
    public static NullAdMaterial getInstance() {
        if (instance == null) {
            synchronized (NullAdMaterial.class) {
                if (instance == null) {
                    instance = new NullAdMaterial();
                }
            }
        }
        return instance;
    }

    private NullAdMaterial() {
    }

    @Override
    public boolean isAttached() {
        return true;
    }

    @Nullable
    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public void setLabel(final String label) {
    }

    @Override
    public int getMaxCount() {
        return 0;
    }

    @Override
    public void setCard(final Card card) {
    }

    @Nullable
    @Override
    public Card getCard() {
        return null;
    }

    @Override
    public void setLink(final String link) {

    }

    @Nullable
    @Override
    public String getLink() {
        return null;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public void setPosition(final int position) {

    }

    @Override
    public void setMaxCount(final int maxCount) {

    }

    @Override
    public boolean isSelected() {
        return false;
    }

    /**
     * Always returns false and changes nothing.
     */
    @Override
    public boolean setSelected(final boolean selected) {
        return false;
    }

}
