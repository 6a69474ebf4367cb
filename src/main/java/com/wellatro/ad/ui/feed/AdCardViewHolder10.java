/*
 * Feed ad holder on the ad_news_list_10 layout. After the parent's renderContent runs, it loads
 * the card's second image URL into a large image view.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.news.image.YdNetworkImageView;

public class AdCardViewHolder10 extends AdCardViewHolder5 {
    @SuppressWarnings("unused")
    private static final String TAG = AdCardViewHolder10.class.getSimpleName();
    private final YdNetworkImageView largeImage;

    public AdCardViewHolder10(ViewGroup container) {
        super(container, R.layout.ad_news_list_10);
        largeImage = (YdNetworkImageView) findView(R.id.large_image);
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // The check needs at least two URLs; with fewer, the large image is left unchanged. An
        // empty second URL hides it instead.
        if (card.image_urls != null && card.image_urls.length > 1) {
            String url = card.image_urls[1];
            if (TextUtils.isEmpty(url)) {
                largeImage.setVisibility(View.GONE);
            } else {
                loadImage(largeImage, url, 0);
            }
        }
    }
}
