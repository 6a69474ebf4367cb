package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;

/**
 * Lays the card views out in the list's style: a card view that names its layout gets it inflated the first time,
 * and every card view gets the list's side padding.
 */
public class NewStyleHelper {
    private static final NewStyleHelper INSTANCE = new NewStyleHelper();

    /**
     * A card view whose content is a layout.
     */
    public interface LayoutResProvider {
        int getLayoutResId();

        void bindViews();
    }

    public static NewStyleHelper getInstance() {
        return INSTANCE;
    }

    public void applyPadding(View view) {
        // A view that already has children was inflated before, so the layout is inflated only the
        // first time and recycled views are not inflated again.
        if (view instanceof LayoutResProvider && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0) {
            LayoutInflater.from(view.getContext()).inflate(((LayoutResProvider) view).getLayoutResId(), (ViewGroup) view);
            ((LayoutResProvider) view).bindViews();
        }
        // Only the sides are replaced; top and bottom padding stay as they are. This runs on every
        // call.
        view.setPadding(ResourceUtil.getDimensionPixelSize(R.dimen.news_list_padding_left_ns), view.getPaddingTop(),
                ResourceUtil.getDimensionPixelSize(R.dimen.news_list_padding_right_ns), view.getPaddingBottom());
    }
}
