package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;

/**
 * A template card of a list: its title. A click is reported and opens what the card's action names, through the
 * card's ClickDispatcher.
 */
public class TemplateViewHolder extends BindableViewHolder<Card, AdCardController> {
    /**
     * One dispatcher per holder, given the latest controller on each bind.
     */
    private final ClickDispatcher<BaseTemplate> dispatcher = new ClickDispatcher<>();

    public TemplateViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_template);
    }

    @Override
    public void bind(final Card card, AdCardController controller) {
        // Set before the listener, so a click reports through this bind's controller.
        dispatcher.setController(controller);
        ((TextView) itemView).setText(card.title);
        // A new listener on each bind holds the current card, since holders are recycled.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the card's action opens.
                dispatcher.reportCardClick(card);
                dispatcher.onCardClick(card);
            }
        });
    }
}
