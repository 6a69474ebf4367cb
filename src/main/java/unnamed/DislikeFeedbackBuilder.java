package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;

/**
 * The dislike choices of a card: the user picks a reason, and the callback gets it.
 */
public class DislikeFeedbackBuilder {
    public void show(Context context, Card card, View anchor, final ResultCallback<DislikeResult> callback) {
        final String[] reasons = context.getResources().getStringArray(R.array.dislike_reasons);
        new AlertDialog.Builder(context)
                .setTitle(card.title)
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(new DislikeResult(reasons[which]));
                    }
                })
                .show();
    }
}
