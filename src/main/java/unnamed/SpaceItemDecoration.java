package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of a horizontal list: a space between items, and the first item's left and the last item's right margin.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int left;
    private final int right;

    public SpaceItemDecoration(int space, int left, int right) {
        this.space = space;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Every item except the first takes the space on its left only, so the gap between two
        // items is one space, not two.
        outRect.left = position == 0 ? left : space;
        // Only the last item gets a right margin.
        outRect.right = position == state.getItemCount() - 1 ? right : 0;
    }
}
