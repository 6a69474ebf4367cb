/*
 * Builds an AlertDialog titled with the card's title whose content view holds a RecyclerView
 * listing the dislike_reasons string array, one plain text row per reason. Tapping a row dismisses
 * the dialog and hands the callback a DislikeResult for that row's reason; the callback is called
 * nowhere else, so closing the dialog another way reports nothing.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;

/**
 * The dislike choices of a card, a list of reasons in a dialog of limited height: the user picks one, and the
 * callback gets it.
 */
public class DislikeFeedbackBuilder {
    public void show(Context context, Card card, View anchor, final ResultCallback<DislikeResult> callback) {
        final String[] reasons = context.getResources().getStringArray(R.array.dislike_reasons);
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_dislike, null);
        // The dialog is created before the adapter so that each row's click listener can capture
        // it and dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(card.title).setView(content).create();
        RecyclerView list = content.findViewById(R.id.dislike_reasons);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass around the inflated
                // one-line list item.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(reasons[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reason is looked up by the holder's adapter position at click time
                        // rather than by the bound position, which goes stale if rows move after
                        // binding.
                        dialog.dismiss();
                        callback.onResult(new DislikeResult(reasons[holder.getAdapterPosition()]));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return reasons.length;
            }
        });
        dialog.show();
    }
}
