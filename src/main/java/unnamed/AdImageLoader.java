package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.wellatro.news.image.YdNetworkImageView;

/**
 * Loads an ad's picture from the image host into its view, with corners rounded by the given radius in dp (0 for
 * square corners).
 */
public class AdImageLoader {
    public static void loadImage(YdNetworkImageView view, String url, final int corner) {
        view.setVisibility(View.VISIBLE);
        view.setImageUrl(url, 1, false);
        // dp to pixels: a corner of 4 on a density-2 screen rounds by 8 px.
        final float radius = corner * DensityUtil.getDensity();
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The size is read when the outline is asked for, so the outline follows later
                // resizes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // The outline is always set; only the clipping turns the rounding on or off.
        view.setClipToOutline(corner > 0);
    }
}
