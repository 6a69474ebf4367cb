/*
 * Displays a comic group card: a header title and icon, a horizontal list of comics fed by a card
 * adapter, and an optional Lottie animation. bindData stores the card, fills the adapter and asks
 * the shared helper on the extra data whether the animation appears at this position. onShown
 * resumes the animation from the frame that helper saved and schedules an exposure report.
 * Scrolling the inner list back to idle also triggers an exposure report. So the helper's saved
 * frame and the bound card are the state that binding, showing and reporting share.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.ui;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicOperationalCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;

import unnamed.AdCardController;
import unnamed.CardExposeReporter;
import unnamed.ComicCardListAdapter;
import unnamed.DensityUtil;
import unnamed.PresenterAware;
import unnamed.ReportProxy;
import unnamed.SpaceItemDecoration;
import unnamed.ThreadUtils;

@NBSInstrumented
public class ComicHomeGroupViewHolder extends BaseItemViewHolderWithExtraData<ComicOperationalCard, PresenterAware<ComicOperationalCard>> implements View.OnClickListener {
    RecyclerView recyclerView;
    LottieAnimationView lottieView;
    private TextView titleView;
    private YdNetworkImageView iconView;
    private ComicCardListAdapter cardAdapter;
    /**
     * Set in bindData and read by reportExposure for its content list, so a report can only work
     * after at least one bind.
     */
    private ComicOperationalCard card;

    public ComicHomeGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.comic_home_group, null);
        initViews();
    }

    private void initViews() {
        titleView = findView(R.id.comic_home_classic_title);
        iconView = findView(R.id.comic_home_classic_icon);
        recyclerView = findView(R.id.comic_home_classic_items);
        lottieView = findView(R.id.comic_home_classic_lottie);
        lottieView.setOnClickListener(this);
        lottieView.setAnimation("anims/comic/comic_rabbit_v3.json");
        // A repeat count of 0 makes each playAnimation call play the rabbit animation once.
        lottieView.setRepeatCount(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The three spacing sizes are given in dp and converted to pixels, so the gaps scale with
        // screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                DensityUtil.dp2px(6.0f),
                DensityUtil.dp2px(15.0f),
                DensityUtil.dp2px(15.0f)
        ));
        cardAdapter = new ComicCardListAdapter();
        recyclerView.setAdapter(cardAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported once the list settles, not on every scroll frame;
                // onScrolled adds nothing beyond the base behaviour.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure(recyclerView.getLayoutManager());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void bindData(ComicOperationalCard data, @Nullable AdCardController dataSource) {
        super.bindData(data, dataSource);
        this.card = data;
        titleView.setText(card.mDisplayInfo.headerName);
        iconView.setUrl(card.mDisplayInfo.headerIcon).setCrop(false).build();
        // The adapter position can be RecyclerView's NO_POSITION (-1) when the holder has no
        // settled position at bind time.
        cardAdapter.setGroupPosition(getAdapterPosition()); //parent position, i.e group position
        cardAdapter.setData(card.contentList ,card.mDisplayInfo.headerName, dataSource);
        // When there is no data source or helper, the animation's visibility stays as the layout
        // or an earlier bind left it.
        if (dataSource != null && dataSource.shareHelper != null) {
            if (dataSource.shareHelper.shouldShowAt(getAdapterPosition())) {
                lottieView.setVisibility(View.VISIBLE);
                // Records the animation's current frame in the helper so that onShown can resume
                // from it.
                dataSource.shareHelper.saveFrame(lottieView.getFrame());
            } else {
                lottieView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (lottieView.getVisibility() == View.VISIBLE && extraData != null
                && extraData.shareHelper != null) {
            if (extraData.shareHelper.shouldStartAnimation()) {
                //to start animation after layout is ready while the recyclerview getting data
                lottieView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        lottieView.getGlobalVisibleRect(rect);
                        if (rect.left > 0 && rect.right < DensityUtil.getScreenWidth()) {
                            ThreadUtils.postToMainDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startAnimation();
                                }
                            }, 200L);
                            lottieView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
            // This runs whether or not the layout listener was added. For example, with a saved
            // frame of 30 and a max frame of 60, playback starts and then jumps to frame 30. A
            // saved frame of 60 or more leaves the animation stopped.
            int curFrame = extraData.shareHelper.getSavedFrame();
            if (curFrame < lottieView.getMaxFrame()) {
                startAnimation();
                lottieView.setFrame(curFrame);
            }
        }
        // The half-second delay lets the inner list lay out its items before the visible ones are
        // reported. It runs even when the animation is hidden.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportExposure(recyclerView.getLayoutManager());
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the animation view is registered with this listener, so this is the sole case
        // handled: the animation replays and a click event is logged.
        if (v.getId() == R.id.comic_home_classic_lottie) {
            startAnimation();
            ReportProxy.logEvent(getContext(), "ComicClickRabbit");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Does nothing until extra data is attached. Otherwise it passes this group's layout position
     * together with the card and its content list, so the reporter can pair the visible inner
     * items with their data.
     */
    void reportExposure(RecyclerView.LayoutManager layoutManager) {
        if (extraData == null) {
            return;
        }
        CardExposeReporter.getInstance().reportVisibleItems(extraData.refreshData, layoutManager, getLayoutPosition(), card, card.contentList);
    }

    void startAnimation() {
        lottieView.playAnimation();
    }

}
