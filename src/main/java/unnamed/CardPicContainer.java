/*
 * Shows a card's list of picture urls as a row of image views managed by YdPicContainer, which
 * creates, resets and binds one ClickEffectImageView per url through the three overrides below.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.customwidgets.imageview.ClickEffectImageView;

import java.util.List;

/**
 * A card's pictures by their urls, each in a ClickEffectImageView (dimmed while pressed) loaded through the app's
 * image loader.
 */
public class CardPicContainer extends YdPicContainer<String, ClickEffectImageView> {
    public CardPicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ClickEffectImageView createView(Context context) {
        ClickEffectImageView view = new ClickEffectImageView(context);
        // Center-crop fills each cell whatever the picture's proportions, cutting off the
        // overflow.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setChooseType(0);
        return view;
    }

    @Override
    protected void resetView(ClickEffectImageView view) {
        // Clearing the drawable keeps a reused view from showing its previous picture until the
        // new load lands.
        view.setImageDrawable(null);
    }

    @Override
    protected void bindView(Context context, ClickEffectImageView child, int position, List<String> items) {
        ImageRequestBuilder2 request = new ImageRequestBuilder2();
        request.attachTo(child);
        request.setUrl(items.get(position));
        request.setSizeType(3).setPlaceholderDrawableRes(com.wellatro.news.R.drawable.yd_image_default).load();
    }
}
