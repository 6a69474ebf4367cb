/*
 * Shows an audio card's ad banner in a list row and opens its link on tap. bind stores the card's
 * ad info, id and context, loads the banner picture and reports impression event 2501. onClick
 * reads those same fields, so bind must run before any tap; it launches a web page for the banner
 * URL and reports click event 2502 with the same page, card and doc id.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.AudioCard;

@NBSInstrumented
public class AudioAdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final YdRatioImageView imageView;
    private String adId;
    private AudioCard.AdInfo adInfo;
    private Context context;

    public AudioAdViewHolder(View itemView) {
        super(itemView);
        // The stroke width is set to 0 so the banner has no border, and the holder itself is the
        // click listener, so taps reach onClick.
        imageView = (YdRatioImageView) itemView.findViewById(R.id.ad_image);
        imageView.setStrokeWidth(0);
        imageView.setOnClickListener(this);
    }

    public void bind(CommentAdapter adapter, AudioCard card, Context context) {
        adInfo = card.mAdInfo;
        adId = card.id;
        this.context = context;
        imageView.setImageUrl(adInfo.bannerPic, 0, true);

        // Sent on every bind, so a recycled row reports an impression again each time it is
        // rebound.
        new ActionReporter.Builder(2501).setPage(33)
                .setCard(1055)
                .setCardSubtype("ActivityNews")
                .setDocId(adId).report();

    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap the whole click body for instrumentation.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        HipuWebViewActivity.launch(new HipuWebViewActivity.Builder(context).setUrl(adInfo.bannerUrl));

        new ActionReporter.Builder(2502).setPage(33)
                .setCard(1055)
                .setCardSubtype("ActivityNews")
                .setDocId(adId).report();

        NBSActionInstrumentation.onClickEventExit();
    }
}
