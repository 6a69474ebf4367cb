/*
 * Handles the like button under a comment. bind() restores the liked look from the local database.
 * A click on an unliked comment raises the count at once, plays the Lottie animation and sends the
 * like request in the background. The request result comes back through LikeObserver to an
 * optional LikeListener, and an optional LikeClickGuard can veto clicks. bind() must run before
 * clicks do anything, because onClick returns early while comment or card is null.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.network.exception.ApiException;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@NBSInstrumented
public class CommentLikeClickListener implements View.OnClickListener {

    private final LottieAnimationView animationView;
    private final TextView countView;

    private Card card;
    private Comment comment;
    private LifecycleOwner lifecycleOwner;
    private LikeClickGuard guard;
    LikeListener listener;

    /**
     * Registers itself as the click listener of clickableView, which may differ from the animation
     * view; countView is optional everywhere.
     */
    public CommentLikeClickListener(@NonNull View clickableView, @NonNull LottieAnimationView animationView, @Nullable TextView countView) {
        this.animationView = animationView;
        this.countView = countView;
        clickableView.setOnClickListener(this);
    }

    /**
     * Liked state comes from HipuDBUtil by card id and comment id, not from the comment itself;
     * progress 1 shows the last animation frame and 0 shows the first.
     */
    public void bind(@NonNull Comment comment, @NonNull Card card, @Nullable LifecycleOwner lifecycleOwner) {
        this.comment = comment;
        this.card = card;
        this.lifecycleOwner = lifecycleOwner;
        if (HipuDBUtil.isCommentUp(card.id, comment.id)) {
            if (countView != null) {
                countView.setSelected(true);
            }
            animationView.setProgress(1f);
        } else {
            if (countView != null) {
                countView.setSelected(false);
            }
            animationView.setProgress(0f);
        }
        updateCountText();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (comment == null || card == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (animationView.isAnimating()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (guard != null && guard.isBlocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // A negative speed would play the animation backwards, so it is flipped to forward before
        // playing.
        if (animationView.getSpeed() < 0) {
            animationView.reverseAnimationSpeed();
        }
        // An already-liked comment sends nothing and does not notify the guard, but playAnimation()
        // still runs.
        if (!HipuDBUtil.isCommentUp(card.id, comment.id)) {
            like();
            if (guard != null) {
                guard.onClickHandled();
            }
        }
        animationView.playAnimation();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The count and the selected look change before the request finishes, so the screen reacts
     * without waiting for the server.
     */
    private void like() {
        if (countView != null) {
            countView.setSelected(true);
        }

        comment.likeCount++;
        updateCountText();
        // A new executor is made for each like, tied to lifecycleOwner, with the io scheduler for
        // the work and the main thread for results.
        CommentLikeExecutor likeExecutor = new CommentLikeExecutor(lifecycleOwner, Schedulers.io(), AndroidSchedulers.mainThread());
        likeExecutor.execute(buildLikeRequest(), new LikeObserver());
    }

    private CardCommentDraft buildLikeRequest() {
        return CardCommentDraft.builder().setCard(card).setComment(comment).build();
    }

    /**
     * Only an ApiException with a non-empty message reaches the user as a toast; other errors show
     * nothing here.
     */
    void handleError(Throwable t) {
        if (t instanceof ApiException) {
            ApiException e = (ApiException) t;
            if (!TextUtils.isEmpty(e.getMessage())) {
                ToastUtil2.show(e.getMessage(), false);
            }
        }
    }

    /**
     * Clamps a negative count to zero and writes the clamp back into the comment, so -1 becomes 0
     * before formatCount shows it.
     */
    private void updateCountText() {
        if (comment.likeCount < 0) {
            comment.likeCount = 0;
        }
        if (countView != null) {
            countView.setText(CardTextStyles.formatCount(comment.likeCount));
        }
    }

    public void setGuard(LikeClickGuard guard) {
        this.guard = guard;
    }

    class LikeObserver extends SimpleObserver {

        private LikeObserver() {
        }

        @Override
        public void onNext(Object o) {
            // The response is cast to CommentPair; its content is not read, and only the success
            // is reported.
            onResult((CommentPair) o);
        }

        public void onResult(CommentPair result) {
            if (listener != null) {
                listener.onLiked();
            }
        }

        @Override
        public void onError(Throwable t) {
            handleError(t);
            if (listener != null) {
                listener.onLikeFailed();
            }
        }
    }

    public interface LikeListener {
        void onLiked();

        void onLikeFailed();
    }

    /**
     * isBlocked is asked before any work; onClickHandled is called only after a new like has been
     * sent.
     */
    public interface LikeClickGuard {
        boolean isBlocked();

        void onClickHandled();
    }
}
