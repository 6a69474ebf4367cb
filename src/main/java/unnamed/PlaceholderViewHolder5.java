/*
 * Bare ViewHolder that holds the given view, with no binding or clicks.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlaceholderViewHolder5 extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder5(View itemView) {
        super(itemView);
    }
}
