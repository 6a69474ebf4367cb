/*
 * Feed ad holder for a card showing a large image and an activity entry made of an icon and a
 * name. The constructor looks up its own views after the base constructor has already run
 * bindViews, and sets their text sizes. bind adds a click handler on the activity container that
 * opens the ad web view route and sends reserve, click and landing-page reports. renderContent
 * fills in the source, the large image, the activity icon and the name.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.image.YdNetworkImageView;

import unnamed.AdActionHelper;
import unnamed.AdBindParams;
import unnamed.AdUrlBuilder;
import unnamed.FontSizeUtil;
import unnamed.RouterWrapper;

@SuppressWarnings("unused")
public class AdCardViewHolder11 extends AdBaseViewHolder {
    private static final String TAG = AdCardViewHolder11.class.getSimpleName();
    protected YdNetworkImageView largeImage;
    protected YdNetworkImageView activityIcon;
    protected TextView activityNameView;
    protected TextView sourceView2;

    public AdCardViewHolder11(ViewGroup container) {
        super(container, R.layout.ad_news_list_11);
        largeImage = (YdNetworkImageView) findView(R.id.large_image);
        activityIcon = (YdNetworkImageView) findView(R.id.activityIcon);
        activityNameView = (TextView) findView(R.id.activityName);
        activityNameView.setTextSize(FontSizeUtil.restoreDensity(11f));
        // The base updateContent sets the title size on every bind, so that later value replaces
        // this one.
        titleView.setTextSize(FontSizeUtil.restoreDensity(FontSizeUtil.getTitleFontSize()));
        // This uses the same id as the base sourceView, and renderContent then sets its text or
        // hides it after the base has filled it.
        sourceView2 = (TextView) findView(R.id.source);
        sourceView2.setTextSize(FontSizeUtil.restoreDensity(12f));
    }

    @Override
    public void bind(AdvertisementCard card, AdBindParams listener) {
        super.bind(card, listener);
        findView(R.id.activity_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String clickUrl;
                // The form URL takes precedence, and the card's click URL is the fallback.
                if (!TextUtils.isEmpty(AdCardViewHolder11.this.card.huodongFormUrl)) {
                    clickUrl = AdCardViewHolder11.this.card.huodongFormUrl;
                } else {
                    clickUrl = AdCardViewHolder11.this.card.getClickUrl();
                }
                // Both an empty URL and the literal text "null" are treated as having no link, so
                // nothing opens and nothing is reported.
                if (!TextUtils.isEmpty(clickUrl) && !"null".equalsIgnoreCase(clickUrl)) {
                    // The same timestamp goes into the route and the landing-page report, which
                    // ties the two together.
                    long cid = System.currentTimeMillis();
                    RouterWrapper.getInstance().build("/m/adwebview")
                            .withSerializable("ad_card", AdCardViewHolder11.this.card)
                            .withString("url", AdUrlBuilder.buildUrl(clickUrl, String.valueOf(AdCardViewHolder11.this.card.getAid()), true))
                            .withLong("cid", cid)
                            .navigate();
                    // The reports are sent after navigation is started.
                    AdActionHelper.reportReserve(AdCardViewHolder11.this.card, null, null, null);
                    AdActionHelper.reportClick(AdCardViewHolder11.this.card, true, null);
                    AdActionHelper.reportLandingPage(AdCardViewHolder11.this.card, cid, clickUrl);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void renderContent() {
        if (TextUtils.isEmpty(card.getSource())) {
            sourceView2.setVisibility(View.GONE);
        } else {
            sourceView2.setText(card.getSource());
        }

        if (!TextUtils.isEmpty(card.getImageUrl())) {
            // The large image is drawn with corner 7 and the icon with corner 4, both passed
            // through loadImage.
            loadImage(largeImage, card.getImageUrl(), 7);
        } else {
            largeImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(card.huodongIconUrl)) {
            loadImage(activityIcon, card.huodongIconUrl, 4);
        }
        // An empty button name keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(card.huodongButtonName))
            activityNameView.setText(card.huodongButtonName);
    }
}
