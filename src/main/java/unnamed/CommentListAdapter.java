/*
 * Builds and binds the rows for the items CardListAdapter3 holds. The more-hot view type becomes a
 * plain list text row whose click runs the given listener, and any other type becomes a comment
 * row bound to its item's comment. Each comment row keeps one CommentLikeClickListener for its
 * like button, animation and count, and rebinds it to whichever comment it shows. A long press
 * opens a CommentPopupMenu for the card, and the menu's choices go to the menu listener. The
 * activity and card are shared by every row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;

/**
 * The rows of a comment screen's list: each comment with its like button, its long press opening the comment menu;
 * and the row that loads more hot comments.
 */
public class CommentListAdapter extends CardListAdapter3 {
    /**
     * Needed by both the like listener and the popup menu of every row.
     */
    private final HipuBasedCommentActivity activity;
    private final Card card;
    /**
     * Set once on each more-hot view when it is created, so the row needs nothing at bind time.
     */
    private final View.OnClickListener moreHotListener;
    private final CommentPopupMenu.CommentActionListener menuListener;

    public CommentListAdapter(HipuBasedCommentActivity activity, Card card, View.OnClickListener moreHotListener,
                              CommentPopupMenu.CommentActionListener menuListener) {
        this.activity = activity;
        this.card = card;
        this.moreHotListener = moreHotListener;
        this.menuListener = menuListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_MORE_HOT is singled out; every other view type falls through to a comment row.
        if (viewType == CommentViewItem.TYPE_MORE_HOT) {
            TextView more = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            more.setText(R.string.comic_more_hot);
            more.setOnClickListener(moreHotListener);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
            // text view.
            return new RecyclerView.ViewHolder(more) {
            };
        }
        return new CommentRow(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comic_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips the more-hot row, whose text and click were fixed at
        // creation.
        if (holder instanceof CommentRow) {
            ((CommentRow) holder).bind(getItem(position).comment);
        }
    }

    class CommentRow extends RecyclerView.ViewHolder {
        private final TextView nickname;
        private final TextView text;
        private final CommentLikeClickListener likeListener;

        CommentRow(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.comment_nickname);
            text = itemView.findViewById(R.id.comment_text);
            LottieAnimationView like = itemView.findViewById(R.id.comment_like_lottie);
            // Loaded once per row when it is created, not on each bind.
            like.setAnimation("anims/like.json");
            likeListener = new CommentLikeClickListener(itemView.findViewById(R.id.comment_like), like,
                    (TextView) itemView.findViewById(R.id.comment_like_count));
        }

        void bind(final Comment comment) {
            nickname.setText(comment.nickname);
            text.setText(comment.comment);
            // Rebinding on each bind points the reused listener at the comment this recycled row
            // now shows.
            likeListener.bind(comment, card, activity);
            // Set anew on every bind so the long press captures the row's current comment and not
            // a recycled one.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CommentPopupMenu menu = new CommentPopupMenu(activity, card.docid, card);
                    menu.setListener(menuListener);
                    // The last argument is true only for a comment without a parent.
                    menu.show(v, 0, comment, comment.parent == null);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }
}
