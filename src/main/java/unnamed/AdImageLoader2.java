package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * The app's image loader: a load into a view or for a context, and the loader's memory and pausing.
 */
public interface AdImageLoader2 {
    /**
     * Each request starts a builder for the view's or the context's load.
     */
    AdBuilder requestFor(ImageView imageView);

    AdBuilder requestFor(Context context);

    void clear();

    void resume(Context context);

    void pause(Context context);
}
