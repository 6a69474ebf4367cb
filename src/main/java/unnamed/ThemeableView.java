package unnamed;

import android.content.res.Resources;
import android.view.View;

/**
 * A view that follows a theme change.
 */
public interface ThemeableView {
    View getView();

    /**
     * Called with the new theme when it changes.
     */
    void setTheme(Resources.Theme theme);

    boolean isAttrStable(long attr);
}
