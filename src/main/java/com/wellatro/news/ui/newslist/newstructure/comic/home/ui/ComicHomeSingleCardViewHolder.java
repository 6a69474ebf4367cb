/*
 * Displays one comic album card: tag, title, popularity, author line, cover, newest chapter and
 * comment count. The tag, chapter and comment rows are hidden when there is nothing to show. A
 * click is first reported with fixed codes and the item's ids, then forwarded to the action
 * helper. Clicks on the complete-set views go to onCompleteSetClick, and clicks anywhere else on
 * the item go to onItemClick.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.ui;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;

import unnamed.ActionReporter;
import unnamed.AdCardController;
import unnamed.ComicAlbumItemPresenter;

@NBSInstrumented
public class ComicHomeSingleCardViewHolder extends BaseItemViewHolderWithExtraData<ComicAlbum, ComicAlbumItemPresenter> implements View.OnClickListener {
    private TextView typeView;
    private TextView titleView;
    private TextView heatView;
    private TextView authorView;
    private YdNetworkImageView coverImage;
    private TextView chapterView;
    private TextView commentCountView;

    public ComicHomeSingleCardViewHolder(ViewGroup parent) {
        // Each holder gets its own album item presenter, created from the parent's context and
        // handed to the base class.
        super(parent, R.layout.comic_home_comic_item, ComicAlbumItemPresenter.create(parent.getContext()));
        initViews();
    }

    private void initViews() {
        typeView = findView(R.id.comic_home_item_type);
        titleView = findView(R.id.comic_home_item_title);
        heatView = findView(R.id.comic_home_item_heat);
        authorView = findView(R.id.comic_home_item_author);
        coverImage = findView(R.id.comic_home_item_image);
        chapterView = findView(R.id.comic_home_item_chapter_name);
        commentCountView = findView(R.id.comic_home_item_comment_num);
        // The whole item view and the two complete-set views share this listener. Any id other
        // than the two complete-set ids falls to the default branch in onClick.
        setClickListeners(itemView, findView(R.id.comic_home_item_complete_set_icon), findView(R.id.comic_home_item_complete_set));
    }

    @Override
    public void bindData(ComicAlbum data, @Nullable AdCardController dataSource) {
        super.bindData(data, dataSource);
        // Only the first tag is shown. For example, tags ["a", "b"] display "a", while a null or
        // empty list hides the row.
        if (data.albumTags == null || data.albumTags.isEmpty()) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(data.albumTags.get(0));
        }

        titleView.setText(data.title);
        heatView.setText(data.popularity);
        // The author text comes from a string resource that takes the album source as its format
        // argument.
        authorView.setText(formatString(R.string.comic_author, data.source));
        // The cover is cropped, whereas the group header icon is not.
        coverImage.setUrl(data.coverH).setCrop(true).build();

        // The chapter row is hidden both when no newest chapter exists and when the chapter
        // reports itself as a dummy.
        if (data.newestChapter == null || data.newestChapter.isDummy()) {
            chapterView.setVisibility(View.GONE);
        } else {
            chapterView.setVisibility(View.VISIBLE);
            chapterView.setText(data.newestChapter.title);
        }

        // A count of 0 hides the row; any other value is shown as plain digits, so 12 displays
        // "12".
        if (data.commentCount == 0) {
            commentCountView.setVisibility(View.GONE);
        } else {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(String.valueOf(data.commentCount));
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.comic_home_item_complete_set_icon:
            case R.id.comic_home_item_complete_set:
                reportClickEvent();
                // The position is read at click time, so it reflects where the item currently
                // sits.
                actionHelper.onCompleteSetClick(item, getAdapterPosition());
                break;
            default:
                reportClickEvent();
                actionHelper.onItemClick(item, getAdapterPosition());
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private String formatString(@StringRes int res, Object... args) {
        return getResources().getString(res, args);
    }

    private void setClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Builds a click report from fixed numeric codes plus the bound item's doc id, page id and
     * channel name. The item must therefore be bound before any click.
     */
    private void reportClickEvent() {
        new ActionReporter.Builder(25)
                .setPage(17)
                .setCard(5066)
                .setCtype("comic")
                .setDocId(item.docid)
                .setPageId(item.pageId)
                .setChannelName(item.channelName)
                .report();
    }
}
