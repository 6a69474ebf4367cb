/*
 * Holds the comment view items behind a RecyclerView and turns list replacements into precise
 * change notifications. updateItems diffs the old and new lists with DiffUtil through
 * CardListDiffCallback, swaps the contents, then replays the computed inserts, removals, moves and
 * changes as adapter notifications. setItems replaces everything and redraws the whole list.
 * Subclasses supply the view holders, and the view types split ad items by ad kind.
 */
package unnamed;

import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CardListAdapter3 extends RecyclerView.Adapter {
    static final String TAG = CardListAdapter3.class.getSimpleName();
    /**
     * The adapter's own copy of the displayed items; callers' lists are copied in and never kept.
     */
    private final List<CommentViewItem> items = new ArrayList<>(30);

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from the item's hashCode, so two items with equal hashes share an id.
        return getItem(position).hashCode();
    }

    public final CommentViewItem getItem(int position){
        return this.items.get(position);
    }

    public void updateItems(List<CommentViewItem> itemList) {
        final int oldSize = items.size();
        final String oldString = String.valueOf(items);
        final int newSize = itemList.size();
        final String newString = String.valueOf(itemList);
        LegacyLogger.verbose(TAG, "swapItems, mDisplayList("+oldSize+"):"+oldString+"\nitemList("+newSize+"):"+newString);
        // The diff is computed against the old contents before they are cleared. It is dispatched
        // only after the new items are in, so positions reported to the RecyclerView match
        // getItem.
        final DiffUtil.Callback callback = new CardListDiffCallback(items, itemList);
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, true);
        items.clear();
        items.addAll(itemList);
        result.dispatchUpdatesTo(new ListUpdateCallback(){
            @Override
            public void onInserted(final int position, final int count) {
                LegacyLogger.verbose(TAG, "onDataInserted( position:"+position+", count:"+count+")");
                // If the RecyclerView rejects the notification with IllegalStateException, for
                // example during layout or scroll, the same insert is posted to the main thread to
                // run later.
                try {
                    notifyItemRangeInserted(position, count);
                } catch (IllegalStateException e) {
                    ThreadUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemRangeInserted(position, count);
                        }
                    });
                }
            }

            @Override
            public void onRemoved(final int position, final int count) {
                LegacyLogger.verbose(TAG, "onRemoved( position:"+position+", count:"+count+")");
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(final int fromPosition, final int toPosition) {
                LegacyLogger.verbose(TAG, "onMoved( fromPosition:"+fromPosition+", toPosition:"+toPosition+")");
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(final int position, final int count, final Object payload) {
                LegacyLogger.verbose(TAG, "onChanged( position:"+position+", count:"+count+", payload:"+payload+")");
                notifyItemRangeChanged(position, count, payload);
            }
        });
    }

    public void setItems(List<CommentViewItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        CommentViewItem item = getItem(position);
        // Type 1024 marks an ad item and is split by ad kind, so an ad whose adType ordinal is 2
        // gets view type 1026. Every other item uses its own type.
        return item.type == 1024 ? item.adType.ordinal() + 1024 : item.type;
    }
}
