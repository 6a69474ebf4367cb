/*
 * Pull-to-refresh header for the comic home channel. It inflates a feedback banner into itself,
 * and tapping any of three banner views opens the feedback message screen and clears the unread
 * feedback count. The expose height reported to the refresh machinery is the measured height of
 * one child of that banner.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.ChannelRefreshHeader;
import com.wellatro.news.ui.settings.FeedbackMessageActivity;

import unnamed.FeedbackPoller;

@NBSInstrumented
public class ComicHomeFeedbackRefreshHeader extends ChannelRefreshHeader implements View.OnClickListener {

    public ComicHomeFeedbackRefreshHeader(Context context) {
        super(context);
    }

    public ComicHomeFeedbackRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComicHomeFeedbackRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // The base setup runs first, then the three feedback views are looked up by id. The
        // inflated layout must contain all three ids, since a missing one would reach
        // setOnClickListener on a null view.
        super.initViews();
        setOnClickListenerOfThis(
                findViewById(R.id.comic_home_feedback),
                findViewById(R.id.comic_home_feedback_icon),
                findViewById(R.id.comic_home_feedback_face));
    }

    @Override
    protected void inflateContent(Context context) {
        // The third argument attaches the inflated layout directly to this header, so findViewById
        // on the header can find its children.
        LayoutInflater.from(context).inflate(R.layout.comic_feedback_top_item, this, true);
    }

    private void setOnClickListenerOfThis(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Returns the measured height of the expose child, so the value is only meaningful after a
     * measure pass; before one it is 0.
     */
    @Override
    public int getExposeHeight() {
        return findViewById(R.id.comic_home_feedback_expose).getMeasuredHeight();
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler, and there is no early
        // return, so the exit call runs on every path.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.comic_home_feedback:
            case R.id.comic_home_feedback_icon:
            case R.id.comic_home_feedback_face:
                // Both steps run only when the header sits in an Activity context. Otherwise the
                // click does nothing, and the unread count is left as it was.
                if (getContext() instanceof Activity) {
                    FeedbackMessageActivity.launch((Activity) getContext());
                    FeedbackPoller.getInstance().clearUnread();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
