package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;

/**
 * Gives an ad card the list's side margins: to the card's view (container), or to its first child only.
 */
public class AdPaddingHelper {
    private static final AdPaddingHelper INSTANCE = new AdPaddingHelper();

    public static AdPaddingHelper getInstance() {
        return INSTANCE;
    }

    public void applyContainerPadding(View view) {
        // Only the sides change; the view's top and bottom padding are kept.
        view.setPadding(DensityUtil.getDimensionPixelSize(R.dimen.news_list_padding_left_ns), view.getPaddingTop(),
                DensityUtil.getDimensionPixelSize(R.dimen.news_list_padding_right_ns), view.getPaddingBottom());
    }

    public void applyChildPadding(View view) {
        // A view that is not a group, or that has no children, is left alone.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            applyContainerPadding(((ViewGroup) view).getChildAt(0));
        }
    }
}
