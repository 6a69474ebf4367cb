/*
 * Fills and shows an article's bottom bar for one item: the channel's name, an optional round
 * picture, and a book button. The button's selected state mirrors whether the channel is already
 * booked. Tapping the button runs an add-subscription action whose callbacks drive the button's
 * loading and selected states.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

/**
 * An article's bottom channel bar: the channel or we-media author it offers, with its button to book it. The style
 * picks the look: 5 a channel, by its name; 1, 7 and 9 an author, with the author's picture.
 */
public class ToolBarPresenter {
    private final HipuBaseAppCompatActivity activity;
    private final View bar;
    private int style;

    public ToolBarPresenter(HipuBaseAppCompatActivity activity, View bar) {
        this.activity = activity;
        this.bar = bar;
    }

    /**
     * Read only when bindItem runs, so it must be set before binding. The default 0 counts as a
     * style that shows the picture.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public void bindItem(ToolBarItem item, Card card) {
        final Channel channel = item.toChannel();
        bar.setVisibility(View.VISIBLE);
        ((TextView) bar.findViewById(R.id.doc_channel_name)).setText(channel.name);
        YdRoundedImageView image = bar.findViewById(R.id.doc_channel_image);
        // Style 5 hides the picture. Every other value, including 1, 7 and 9, shows it as a circle
        // loaded from the channel's image URL.
        image.setVisibility(style == 5 ? View.GONE : View.VISIBLE);
        if (style != 5) {
            image.setCircular(true);
            image.setImageUrl(channel.image, 8, true);
        }
        final YdProgressButton book = bar.findViewById(R.id.doc_channel_book);
        // Selected means booked. The state is read once here, from the channel manager.
        book.setSelected(ChannelManager.getInstance().isBooked(channel));
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SubscribeRunner(new SubscribeAddAction(activity, channel, new SubscribeAction.ChannelActionCallback() {
                    @Override
                    public void onStart() {
                        book.start();
                    }

                    @Override
                    public void onSuccess(Channel booked) {
                        book.stopLoading();
                        book.setSelected(true);
                    }

                    // On failure only the loading stops, so the button keeps the selected state it
                    // had before the tap.
                    @Override
                    public void onFailure() {
                        book.stopLoading();
                    }
                })).run();
            }
        });
    }
}
