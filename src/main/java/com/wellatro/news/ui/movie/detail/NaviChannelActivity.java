/*
 * Screen for one movie navigation channel: a collapsing header with poster, blurred cover, score
 * and details, and a tabbed pager of content below it. onCreate reads the channel id and an
 * optional group id from the intent, binds every view, then starts a ChannelNewsRequest whose
 * listener fills both the pager and the header from the returned cards. While loading only the
 * progress bar shows; success reveals the coordinator layout and failure shows the empty view. App
 * bar scrolling fades the header and is forwarded as a 0-to-1 fraction to registered
 * CollapseToolbarSwipeListener objects.
 */
package com.wellatro.news.ui.movie.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CollapsingToolbarUtil;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.data.MovieMetaCard;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionReporter;
import unnamed.AppBarOffsetListener2;
import unnamed.AppConfig;
import unnamed.ChannelNewsRequest;
import unnamed.FullContentPagerAdapter;
import unnamed.ImageLoadCallback;
import unnamed.ImageUtils;
import unnamed.SdkVersionUtil;
import unnamed.StatusBarUtil;
import unnamed.TaskListener;

@NBSInstrumented
public class NaviChannelActivity extends HipuBaseAppCompatActivity{
    /**
     * Read from the intent; when it is null or empty no request is sent.
     */
    String channelId;
    /**
     * Optional; AppConfig's groupFromId is used in the request when this is null.
     */
    private String groupFromId;
    public NBSTraceUnit _nbs_trace;

    FullContentPagerAdapter pagerAdapter;
    CoordinatorLayout coordinatorLayout;
    public AppBarLayout mAppBarLayout;
    /**
     * True only while the app bar is fully collapsed; updated by the offset listener.
     */
    boolean collapsed;
    /**
     * Created on the first add; holds no duplicates and no nulls.
     */
    private List<CollapseToolbarSwipeListener> collapseListeners;
    ProgressBar progressBar;
    View emptyView;
    DividerTabLayout tabLayout;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    ImageView backView;
    TextView movieNameView;
    ImageView coverBgView;
    private ImageView coverMaskView;
    ViewPager viewPager;



    /**
     * Runs when a request finishes; other task types are ignored.
     */
    private final TaskListener taskListener = new TaskListener() {
        @Override
        public void onTaskFinished(BaseTask task) {
            if (task instanceof ChannelNewsRequest) {
                ChannelNewsRequest NavirequestTask = (ChannelNewsRequest) task;
                // 8 is View.GONE, so the spinner is removed on success and failure alike.
                progressBar.setVisibility(8);
                // Both the transport result and the API result must succeed before any content is
                // shown.
                if (NavirequestTask.getResult().isSuccessful() && NavirequestTask.getApiResult().isSuccessful()) {
                    List<Card> cards = NavirequestTask.getCards();
                    coordinatorLayout.setVisibility(0);
                    if (cards != null) {
                        for (Card card : cards) {
                            if (card instanceof FullContentNaviCard) {
                                pagerAdapter = new FullContentPagerAdapter(getSupportFragmentManager(), mAppBarLayout, (FullContentNaviCard) card);
                                viewPager.setAdapter(pagerAdapter);
                                // The tab count is read only after the adapter is set, so the
                                // divider count follows the new pages.
                                tabLayout.setTabNum(tabLayout.getTabCount());
                                if (tabLayout.getTabCount() > 3) {
                                    // 0 is TabLayout.MODE_SCROLLABLE, used when there are more
                                    // than three tabs.
                                    tabLayout.setTabMode(0);
                                }
                            } else if (card instanceof MovieMetaCard) {
                                // Each card type is handled on its own, so their order in the list
                                // does not matter.
                                bindMovieMeta((MovieMetaCard) card);
                            }
                        }
                    }
                } else {
                    // 4 is View.INVISIBLE, so the content keeps its layout space while the empty
                    // view shows.
                    coordinatorLayout.setVisibility(4);
                    emptyView.setVisibility(0);
                }
            }
        }

        public void onCancel() {
        }
    };


    private YdNetworkImageView moviePicView;
    private TextView scoreView;
    private TextView categoryView;
    private TextView durationView;
    private TextView areaView;
    private TextView releaseDateView;
    private TextView movieDescriptionView;
    LinearLayout movieHeaderContent;

    /**
     * The poster loads asynchronously; once a non-null drawable arrives, a blurred bitmap copy of
     * it becomes the cover background, so the cover stays empty if loading fails.
     */
    void bindMovieMeta(MovieMetaCard movieMeta) {
        moviePicView.setUrl(movieMeta.movie_image)
                .setImageSizeType(0)
                .setCustomSizeMode(true)
                .setLoadCallback(new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(Drawable drawable) {
                        super.onImageLoaded(drawable);
                        if (drawable != null) {
                            Bitmap blur = ImageUtils.blurBitmap(NaviChannelActivity.this, ImageUtils.drawableToBitmap(drawable), 13);
                            coverBgView.setImageBitmap(blur);
                        }
                    }
                })
                .load();
        movieNameView.setText(movieMeta.movie_name);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(movieMeta.movie_score).append("分");
        scoreView.setText(stringBuilder);
        // Each category is followed by a space; for example "Action" and "Drama" give "Action
        // Drama " (13 chars), trimmed to "Action Drama", while 16 or more chars are cut to the
        // first 14 plus "...".
        StringBuilder movie_category = new StringBuilder();
        for (String append : movieMeta.movie_category) {
            movie_category.append(append).append(" ");
        }
        if (movie_category.length() > 15) {
            categoryView.setText(movie_category.substring(0, 14) + "...");
        } else if (movie_category.length() > 0) {
            categoryView.setText(movie_category.substring(0, movie_category.length() - 1));
        } else {
            categoryView.setText("");
        }
        stringBuilder = new StringBuilder();
        stringBuilder.append(movieMeta.movie_duration).append("分钟");
        durationView.setText(stringBuilder);
        areaView.setText(movieMeta.movie_area);
        releaseDateView.setText(movieMeta.movie_release_date);
        movieDescriptionView.setText(movieMeta.movie_description);
        // Names longer than 8 characters are cut for the toolbar, so "Avengers Endgame" becomes
        // "Avengers..."; empty or null names pass through unchanged.
        String title = movieMeta.movie_name;
        if (!(TextUtils.isEmpty(movieMeta.movie_name) || movieMeta.movie_name.length() <= 8)) {
            title = movieMeta.movie_name.substring(0, 8) + "...";
        }
        toolbar.setTitle(title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * Order matters: parseIntent sets channelId and initViews binds the views before loadData uses
     * both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        if (SdkVersionUtil.isKitKat()) {
            // FLAG_TRANSLUCENT_STATUS
            getWindow().addFlags(67108864);
        }
        setContentView(R.layout.navi_detail_list_layout);
        parseIntent(getIntent());
        initViews(savedInstanceState);
        loadData();
        NBSTraceEngine.exitMethod();
    }


    /**
     * The layout supplies its own toolbar and back button, wired in initToolbar2.
     */
    @Override
    protected boolean useBaseToolbar() {
        return false;
    }

    @Override
    protected boolean useBaseStatusBar() {
        return false;
    }



    /**
     * Sent as the page in tab-selection reports.
     */
    public int getPageEnumId() {
        return 62;
    }

    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    /**
     * Starts in the loading state, with the content and empty view hidden; with an empty channel
     * id no request is made.
     */
    private void loadData() {
        progressBar.setVisibility(0);
        coordinatorLayout.setVisibility(4);
        emptyView.setVisibility(8);
        if (!TextUtils.isEmpty(channelId)) {
            ChannelNewsRequest NavitaskData = new ChannelNewsRequest(taskListener);
            NavitaskData.requestChannelMeta(groupFromId == null ? AppConfig.getInstance().groupFromId : groupFromId,
                    channelId);
            NavitaskData.dispatch();
        }
    }

    /**
     * Must run after setContentView, as every field comes from findViewById; pagerAdapter is still
     * null at this point and is set only when the request returns.
     */
    private void initViews(Bundle savedInstanceState) {
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_navi_detail);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_navi_detail);
        initToolbar2();
        tabLayout = (DividerTabLayout) findViewById(R.id.tablayout_detail_tabs);
        progressBar = (ProgressBar) findViewById(R.id.pgbar_navi_detail);
        coverBgView = (ImageView) findViewById(R.id.img_navi_detail_header_coverbg);
        coverMaskView = (ImageView) findViewById(R.id.img_navi_detail_header_covermask);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_navi_detail);
        viewPager = (ViewPager) findViewById(R.id.viewpager_navi_detail);
        emptyView = findViewById(R.id.empty_navi_detail);
        movieHeaderContent = (LinearLayout) findViewById(R.id.ll_movie_header_content);
        moviePicView = (YdNetworkImageView) findViewById(R.id.img_movie_header_moviepic);
        movieNameView = (TextView) findViewById(R.id.txt_movie_header_name);
        scoreView = (TextView) findViewById(R.id.txt_movie_header_score);
        categoryView = (TextView) findViewById(R.id.txt_movie_header_category);
        durationView = (TextView) findViewById(R.id.txt_movie_header_duration);
        areaView = (TextView) findViewById(R.id.txt_movie_header_area);
        releaseDateView = (TextView) findViewById(R.id.txt_movie_header_releasedate);
        movieDescriptionView = (TextView) findViewById(R.id.txt_movie_header_description);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabTextColor(-944363);
        // Reports each tab selection with the page id, channel, group ids and the selected item's
        // action id and title.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                FullContentNaviItem item = pagerAdapter.getNaviItem(tab.getPosition());
                new ActionReporter.Builder(801).page(getPageEnumId()).channelId(channelId).groupId(AppConfig.getInstance().groupId).groupFromId(AppConfig.getInstance().groupFromId).actionId(item.actionId).title(item.title).position(0).send();
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        CollapsingToolbarUtil.setTextHelperTextSize(collapsingToolbar, 17.0f, 17.0f);
        // places the expanded toolbar title over the movie name once it has been laid out
        movieNameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                int[] navigationIconLeftTop = new int[2];
                int[] topLayout = new int[2];
                movieNameView.getLocationOnScreen(navigationIconLeftTop);
                movieHeaderContent.getLocationOnScreen(topLayout);
                Rect drawingRect = new Rect();
                movieNameView.getDrawingRect(drawingRect);
                // An empty drawing rect means the name is not laid out yet; the listener then
                // stays registered and tries again on the next layout pass.
                if (!drawingRect.isEmpty()) {
                    int top;
                    int left;
                    int expandedHeight = navigationIconLeftTop[1];
                    if (Build.VERSION.SDK_INT <= 18) {
                        expandedHeight -= StatusBarUtil.getStatusBarHeight();
                    }
                    left = navigationIconLeftTop[0];
                    if ("xiaomi".equalsIgnoreCase(Build.BRAND)) {
                        top = expandedHeight + 3;
                    } else {
                        top = expandedHeight;
                    }
                    collapsingToolbar.setExpandedTitleMargin(left, top, 0, 0);
                    // Looks for a toolbar child whose class is exactly View; if it is wider than
                    // the back button, it is narrowed by that width and a blank view is inserted,
                    // and the loop stops after the first such change.
                    int count = toolbar.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View item = toolbar.getChildAt(i);
                        if (item.getClass() == View.class) {
                            top = item.getMeasuredWidth();
                            left = backView.getMeasuredWidth();
                            if (top > left) {
                                ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
                                layoutParams.width = top - left;
                                item.setLayoutParams(layoutParams);
                                toolbar.addView(new View(NaviChannelActivity.this), left, -1);
                                break;
                            }
                        }
                    }
                    // The listener is removed only after a non-empty rect has been handled, so the
                    // positioning is applied once.
                    if (Build.VERSION.SDK_INT >= 16) {
                        movieNameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        movieNameView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener2() {
            @Override
            public void onOffsetUpdated(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: with a total range of 300, an offset of -75 gives fraction 0.75 and
                // header alpha 0.5; at -150 or beyond, the fraction is at most 0.5 and the header
                // is fully transparent.
                float totalRange = (float) appBarLayout.getTotalScrollRange();
                // 1 when fully expanded, 0 when fully collapsed
                float fraction = (((float) verticalOffset) + totalRange) / totalRange;
                float headContentDelta = fraction < 0.5 ? 0.0f : (2.0f * fraction) - 1.0f;
                movieHeaderContent.setAlpha(headContentDelta);
                collapsed = fraction == 0.0f;
                movieNameView.setVisibility(4);
                dispatchOffset(fraction);
            }
        });
        // Goes with the translucent status flag set in onCreate, telling these views not to fit
        // system windows.
        if (SdkVersionUtil.isKitKat()) {
            coordinatorLayout.setFitsSystemWindows(false);
            mAppBarLayout.setFitsSystemWindows(false);
            coverBgView.setFitsSystemWindows(false);
            coverMaskView.setFitsSystemWindows(false);
        }
        collapsingToolbar.setStatusBarScrimColor(0);
        ((TextView) emptyView.findViewById(R.id.empty_tip)).setText(getResources().getString(R.string.network_slow));
    }

    /**
     * Turns off the inherited swipe-back flag; a null intent leaves both ids null, which skips
     * loading.
     */
    private void parseIntent(Intent intent) {
        enableSwipeBack = false;
        if (intent != null) {
            groupFromId = intent.getStringExtra("group_from_id");
            channelId = intent.getStringExtra("channelid");
        }
    }

    private void initToolbar2() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_navi_detail);
        toolbar.setNavigationIcon(null);
        backView = (ImageView) findViewById(R.id.img_navi_detail_header_back);
        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Null and already-registered listeners are ignored.
     */
    public void addOnCollapseToolbarSwipeListener(CollapseToolbarSwipeListener listener) {
        if (this.collapseListeners == null) {
            this.collapseListeners = new ArrayList();
        }
        if (listener != null && !this.collapseListeners.contains(listener)) {
            this.collapseListeners.add(listener);
        }
    }

    public void removeOnCollapseToolbarSwipeListener(CollapseToolbarSwipeListener collapseToolbarSwipeListener) {
        if (this.collapseListeners != null && collapseToolbarSwipeListener != null) {
            this.collapseListeners.remove(collapseToolbarSwipeListener);
        }
    }

    /**
     * Each listener gets onOffsetChanged first, then onCollapsed at exactly 0 or onExpanded at
     * exactly 1; fractions in between trigger neither.
     */
    void dispatchOffset(float rate) {
        if (this.collapseListeners != null) {
            for (CollapseToolbarSwipeListener listener : this.collapseListeners) {
                if (listener != null) {
                    listener.onOffsetChanged(rate);
                    if (rate == 0.0f) {
                        listener.onCollapsed();
                    } else if (rate == 1.0f) {
                        listener.onExpanded();
                    }
                }
            }
        }
    }

    /**
     * Puts only the channel id in the intent, so the screen falls back to AppConfig's groupFromId;
     * the slide-in animation is applied only when the caller is an Activity.
     */
    public static void launchActivity(@NonNull Context context, String channelId) {
        Intent jumpIntent = new Intent(context, NaviChannelActivity.class);
        jumpIntent.putExtra("channelid", channelId);
        context.startActivity(jumpIntent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        }
    }

    /**
     * Receives the app bar's expansion fraction, 1 when fully expanded and 0 when fully collapsed.
     */
    public interface CollapseToolbarSwipeListener {
        void onCollapsed();

        void onOffsetChanged(float f);

        void onExpanded();
    }

    /**
     * This and the lifecycle overrides below notify the NBS instrumentation agent around the
     * framework call.
     */
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
