package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.news.image.YdNetworkImageView;

/**
 * An ad card with a picture beside its title, when its layout has one (R.id.small_image): the card's picture.
 */
public class AdCardViewHolder5 extends AdBaseViewHolder {
    private final YdNetworkImageView smallImage;

    public AdCardViewHolder5(ViewGroup container, int layoutId) {
        super(container, layoutId);
        smallImage = (YdNetworkImageView) findView(R.id.small_image);
    }

    @Override
    protected void renderContent() {
        if (smallImage == null) {
            return;
        }
        if (TextUtils.isEmpty(card.getImageUrl())) {
            smallImage.setVisibility(View.GONE);
        } else {
            loadImage(smallImage, card.getImageUrl(), 0);
        }
    }
}
