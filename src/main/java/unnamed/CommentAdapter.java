/*
 * Feeds a RecyclerView at most one row, the audio card's ad row, built from audio_ad_item and
 * bound with this adapter, the card and the context. The item count alone decides whether that row
 * exists, so a card without ad info gives an empty list and no holder is ever created.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.AudioCard;

/**
 * The list under an audio card on its page: the card's banner ad row (AudioAdViewHolder) when it has an ad.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final AudioCard card;

    public CommentAdapter(Context context, AudioCard card) {
        this.context = context;
        this.card = card;
    }

    @Override
    public int getItemCount() {
        // One row only while mAdInfo is set; otherwise zero rows.
        return card.mAdInfo != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, since position 0 is the only row there can be.
        return new AudioAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_ad_item, parent,
                false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever makes an AudioAdViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AudioAdViewHolder) holder).bind(this, card, context);
    }
}
