/*
 * Tells DiffUtil how the old and new comment item lists differ. Items are the same only when they
 * are the same object, and their contents match when equals says so. No change payload is
 * produced, so changed rows are rebound in full.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import java.util.List;

public class CardListDiffCallback extends DiffUtil.Callback {
    private final List<CommentViewItem> oldList;
    private final List<CommentViewItem> newList;

    public CardListDiffCallback(List<CommentViewItem> first, List<CommentViewItem> second) {
        this.oldList = first;
        this.newList = second;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The comparison is by identity, so an equal but newly built item counts as a removal plus
        // an insertion rather than a move or change.
        return oldList.get(oldItemPosition) == newList.get(newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
