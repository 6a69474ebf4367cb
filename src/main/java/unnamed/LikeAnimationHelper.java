/*
 * Drives the thumb-up button on a news card. bind() shows the card's isUp state, and each click
 * toggles it, updating the card, the count text and the Lottie animation before the request is
 * sent. The outcome reaches an optional AnimationListener through ThumbUpObserver or
 * CancelThumbUpObserver, and each completed toggle also posts an IndexedTextOptionsEvent with the
 * new counts. An optional LikeCallback can block clicks and is told when a click was handled.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class LikeAnimationHelper implements View.OnClickListener {

    private final LottieAnimationView animationView;
    private final TextView countView;

    private Card card;
    private String source;
    private int position;
    private LifecycleOwner lifecycleOwner;
    private LikeCallback clickGuard;
    AnimationListener listener;

    /**
     * Registers on clickableView, which may differ from animationView; countView may be null
     * throughout.
     */
    public LikeAnimationHelper(@NonNull View clickableView, @NonNull LottieAnimationView animationView, @Nullable TextView countView) {
        this.animationView = animationView;
        this.countView = countView;
        clickableView.setOnClickListener(this);
    }

    /**
     * Any animation still running from the previous card is cancelled first, so setProgress then
     * shows this card's state as the end frame (liked) or the first frame (not liked).
     */
    public void bind(@NonNull Card card, @NonNull String source, int position, @Nullable LifecycleOwner lifecycleOwner) {
        this.card = card;
        this.source = source;
        this.position = position;
        this.lifecycleOwner = lifecycleOwner;
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        if (this.card.isUp) {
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
        // Clicks are dropped while the animation runs, before the guard is asked.
        if (animationView.isAnimating()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (clickGuard != null && clickGuard.isBlocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // isUp picks the direction: a liked card is cancelled, and any other card is liked.
        if (card.isUp) {
            cancelThumbUp();
        } else {
            thumbUp();
        }
        // Called after both directions, and also when thumbUp returned early after its toast.
        if (clickGuard != null) {
            clickGuard.onClickHandled();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void thumbUp() {
        // A disliked card cannot be liked if it is a JokeCard or a PictureCard on the Beauty page;
        // the user gets a toast and nothing else changes.
        if (card.isDown && (card instanceof JokeCard || ((card instanceof PictureCard) && card.getPageType() == Card.PageType.Beauty))) {
            ToastUtil2.show("踩过的不能再赞哦～", false);
            return;
        }

        // Flips a negative speed so the animation plays forward.
        if (animationView.getSpeed() < 0) {
            animationView.reverseAnimationSpeed();
        }
        animationView.playAnimation();

        // The same card.thumbUp() call serves both liking and cancelling; the values it leaves in
        // isUp, up and down are what the count text and the event show.
        card.thumbUp();
        if (countView != null) {
            countView.setSelected(true);
        }
        updateCountText();
        // A new request is made for each click, tied to lifecycleOwner, with work on the io
        // scheduler and results on the main thread.
        LifecycleRequest lifecycleRequest = new LifecycleRequest(lifecycleOwner, Schedulers.io(), AndroidSchedulers.mainThread());

        lifecycleRequest.execute(ThumbUpRequests.create(card, position, source), new ThumbUpObserver());

        // Carries this helper's hashCode along with the card id and the isUp, up and down values
        // after the change.
        EventBus.getDefault().post(new IndexedTextOptionsEvent(hashCode(), card.id, card.isUp,
                false, card.up, card.down));
    }

    private void cancelThumbUp() {
        // Cancelling jumps straight to the first frame instead of playing the animation backwards.
        animationView.setProgress(0f);

        card.thumbUp();
        if (countView != null) {
            countView.setSelected(false);
        }
        updateCountText();
        LifecycleRequest lifecycleRequest = new LifecycleRequest(lifecycleOwner, Schedulers.io(), AndroidSchedulers.mainThread());

        lifecycleRequest.execute(ThumbUpRequests.create(card, position, source), new CancelThumbUpObserver());

        EventBus.getDefault().post(new IndexedTextOptionsEvent(hashCode(), card.id, card.isUp,
                false, card.up, card.down));
    }

    /**
     * A negative up count is clamped to 0 in the card, and 0 shows the thumb_up label instead of a
     * number, so an up of -3 ends up as the label.
     */
    private void updateCountText() {
        if (card.up < 0) {
            card.up = 0;
        }
        if (countView != null) {
            if (card.up == 0) {
                countView.setText(countView.getResources().getString(R.string.thumb_up));
            } else {
                countView.setText(CardTextStyles.formatCount(card.up));
            }
        }
    }

    public void setClickGuard(LikeCallback clickGuard) {
        this.clickGuard = clickGuard;
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Reports only success or failure to the listener; the ThumbUpResponse itself is not read.
     */
    class CancelThumbUpObserver extends SimpleObserver {

        private CancelThumbUpObserver() {
        }

        @Override
        public void onNext(Object o) {
            onResult((ThumbUpResponse) o);
        }

        public void onResult(ThumbUpResponse result) {
            if (listener != null) {
                listener.onCancelSucceeded();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (listener != null) {
                listener.onCancelFailed();
            }
        }
    }

    class ThumbUpObserver extends SimpleObserver {

        private ThumbUpObserver() {
        }

        @Override
        public void onNext(Object o) {
            onResult((ThumbUpResponse) o);
        }

        public void onResult(ThumbUpResponse result) {
            if (listener != null) {
                listener.onThumbUpSucceeded();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (listener != null) {
                listener.onThumbUpFailed();
            }
        }
    }

    public interface AnimationListener {
        void onThumbUpSucceeded();

        void onThumbUpFailed();

        void onCancelSucceeded();

        void onCancelFailed();
    }

    /**
     * isBlocked is checked after the running-animation check; onClickHandled follows every toggle
     * attempt.
     */
    public interface LikeCallback {
        boolean isBlocked();

        void onClickHandled();
    }
}
