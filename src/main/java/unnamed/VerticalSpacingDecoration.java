/*
 * Adds a top gap of spacing pixels above every item except the first, so rows are separated with
 * no leading gap; a view with no adapter position (-1) also gets no gap.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public VerticalSpacingDecoration(int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        outRect.set(0, childAdapterPosition > 0? spacing: 0, 0, 0);
    }

}
