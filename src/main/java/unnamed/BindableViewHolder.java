package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list holder that binds its data with the list's parameter; the list tells it when its view is attached,
 * detached and recycled.
 */
public abstract class BindableViewHolder<T, P> extends RecyclerView.ViewHolder {
    public BindableViewHolder(ViewGroup parent, int layoutId) {
        // Passing false means RecyclerView attaches the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * Called each time the holder is reused for other data, so it must set every view it shows.
     */
    public abstract void bind(T data, P param);

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    public Context getContext2() {
        return itemView.getContext();
    }

    public Resources getResources3() {
        return itemView.getResources();
    }

    protected void onViewAttached() {
    }

    protected void onViewDetached() {
    }

    protected void onViewRecycled() {
    }
}
