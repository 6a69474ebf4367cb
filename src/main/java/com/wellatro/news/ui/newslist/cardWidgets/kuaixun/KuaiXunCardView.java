/*
 * Binds one news-flash ContentCard into the inflated card layout and lets the card expand or
 * collapse its summary. setItemData formats the card's date into month, day and time texts. It
 * then compares the day with the nearest earlier ContentCard from the action helper to choose
 * between a date header and a dot, sets the texts, and applies night colours and the helper's like
 * state, which serves as the expanded state. A tap on the card toggles that state and animates the
 * summary height; the animator and the cached height are shared by expand and collapse. Set the
 * helper before binding, or every card shows its date and stays collapsed.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.nightmode.widget.YdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ColorTintUtil;
import unnamed.ContentCardAction;
import unnamed.NightModeSettings;

/**
 * 快讯卡片
 */
@NBSInstrumented
public class KuaiXunCardView extends NewsBaseCardView {

    YdTextView summaryView;
    /**
     * These three texts persist across bindings, so a date that fails to parse keeps the previous
     * binding's values (empty on the first one).
     */
    private String monthText = "";
    private String dayText = "";
    private String timeText = "";
    private YdTextView dayView;
    private YdTextView monthView;
    private YdImageView dotView;
    private YdTextView timeView;
    private YdTextView labelView;
    private YdTextView switchView;
    private YdView dividerView;
    private YdLinearLayout dateLayout;
    private YdLinearLayout contentLayout;
    /**
     * Source of neighbouring cards, of the like state read as expanded, and of click callbacks;
     * while it is null, card taps do nothing and the summary stays collapsed.
     */
    private ContentCardAction actionHelper;
    /**
     * Kept so the next expand or collapse can cancel the running animation before starting its
     * own.
     */
    private ValueAnimator heightAnimator;
    /**
     * Pixel height of the fully shown summary, filled in by the first animation after a bind; 0
     * means not yet measured.
     */
    private int summaryHeight;
    private final Context context;

    public KuaiXunCardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this card as root adds the layout's views as its children, which is why
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.card_kuaixun, this);

        dotView = ((YdImageView) findViewById(R.id.ivDot));
        dateLayout = findViewById(R.id.llDateLayout);
        contentLayout = findViewById(R.id.llContentLayout);
        dayView = findViewById(R.id.tvDay);
        monthView = findViewById(R.id.tvMonth);
        summaryView = findViewById(R.id.tvSummary);
        summaryView.setOnClickListener(this);
        timeView = findViewById(R.id.tvTime);
        labelView = findViewById(R.id.tvLabel);
        switchView = findViewById(R.id.tvSwitch);
        dividerView = findViewById(R.id.divideLine);
    }

    public void setKuaiXunActionHelper(ContentCardAction actionHelper) {
        this.actionHelper = actionHelper;
    }

    @Override
    protected void onNightModeChanged(boolean isNightMode) {
        applyNightMode();
    }

    /**
     * Reads the global setting rather than a parameter, so setItemData can call it too; it tints
     * the switch's icons and rebuilds the coloured summary text.
     */
    private void applyNightMode() {
        boolean night = NightModeSettings.getInstance().isNightMode();
        int textColor = getContext().getResources()
                .getColor(night ? R.color.text_night_main : R.color.black_222222);
        ColorTintUtil.tintCompoundDrawables(switchView, textColor);
        setSummarySuffix(night);
    }

    public void setItemData(ListViewItemData listItemViewData, boolean isNightModeChange, int pageType, int position) {
        setItemData(listItemViewData, isNightModeChange, pageType);
        setPosition(position);
        boundCard = ((ContentCard) listItemViewData.card);
        String date = ((ContentCard) boundCard).date;
        // With this pattern, the first 11 characters of a well-formed date are the day plus the
        // separating space ("yyyy-MM-dd "), the key compared with the previous card below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date result = format.parse(date);
            // %tb gives the month abbreviation for the Chinese locale, %td the two-digit day of
            // month, and %tR the 24-hour hours:minutes.
            monthText = String.format(Locale.CHINA, "%tb", result);
            dayText = String.format("%td", result);
            timeText = String.format("%tR", result);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For the first item this looks from -1, gets "" and so always shows the header.
        String preDate = getPreviousDate(position - 1);
        // The header is hidden only when both dates exist, this one has at least 11 characters,
        // and both share the same day prefix, so a run of one day's cards shows the date once and
        // a dot on the rest.
        if (TextUtils.isEmpty(preDate) || TextUtils.isEmpty(((ContentCard) boundCard).date) || ((ContentCard) boundCard).date.length() < 11 || !preDate.equals(((ContentCard) boundCard).date.substring(0, 11))) {
            setDateVisible(true);
        } else {
            setDateVisible(false);
        }

        dayView.setText(dayText);
        monthView.setText(monthText);
        timeView.setText(timeText);

        // This plain text is replaced a few lines later, when applyNightMode calls
        // setSummarySuffix.
        summaryView.setText(((ContentCard) boundCard).summary);
        labelView.setText(((ContentCard) boundCard).source);

        applyNightMode();
        // No animation on bind: a recycled view must jump straight to the bound card's state.
        toggleExpand(false);
        // Cleared after binding so the next animation measures this card's summary instead of
        // reusing the previous card's height.
        summaryHeight = 0;
    }

    /**
     * Walks backwards from position, skipping items that are not ContentCards or whose date is
     * shorter than 11 characters, and returns the first usable day prefix; returns "" without a
     * helper or once it passes index 0. Example: for [content, other, this] it is called with 1,
     * skips index 1 and returns index 0's prefix.
     */
    private String getPreviousDate(int position) {
        if (actionHelper == null) {
            return "";
        }
        while (position >= 0) {
            Card card = actionHelper.getCardAt(position);
            if (card instanceof ContentCard) {
                String date = card.date;
                if (!TextUtils.isEmpty(date) && date.length() >= 11) {
                    return card.date.substring(0, 11);
                }
            }
            position--;
        }
        return "";
    }

    private void setDateVisible(boolean visible) {
        if (visible) {
            dateLayout.setVisibility(VISIBLE);
            dotView.setVisibility(GONE);
        } else {
            dateLayout.setVisibility(GONE);
            dotView.setVisibility(VISIBLE);
        }
    }

    /**
     * Reads isLiked after any toggle, so the label, arrow and summary follow the current state;
     * with animation it hands off to expandSummary or collapseSummary.
     */
    private void toggleExpand(boolean animation) {
        Drawable drawable;
        if (actionHelper != null && actionHelper.isLiked(boundCard)) {
            switchView.setText("收起");
            drawable = context.getResources().getDrawable(R.drawable.up);
            if (animation) {
                expandSummary();
            } else {
                // WRAP_CONTENT replaces the fixed pixel height an earlier animation left in the
                // layout params.
                summaryView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                summaryView.requestLayout();
                summaryView.setVisibility(VISIBLE);
            }
        } else {
            switchView.setText("展开");
            drawable = context.getResources().getDrawable(R.drawable.down);
            if (animation) {
                collapseSummary();
            } else {
                // Only hides the view; any height left in the params is reset by the next
                // non-animated expand or overwritten by the next animation.
                summaryView.setVisibility(GONE);
            }
        }
        // setCompoundDrawables draws with the drawable's current bounds, so the arrow needs
        // explicit bounds here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switchView.setCompoundDrawables(null, null, drawable, null);

    }

    //----------------------------------expand animation-----------------------------------
    private void expandSummary() {
        // Cancelling first keeps two animators from writing the height; a cancelled collapse still
        // fires onAnimationEnd and hides the summary, and this animator's onAnimationStart shows
        // it again.
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        if (summaryHeight == 0) {
            // The summary is GONE here, so its measured height may be 0 or stale; it is measured
            // against the parent's width instead.
            summaryHeight = KuaiXunCardViewHolder.measureSummaryHeight(summaryView);
        }
        // Grows from 0 to the cached height over 300 ms and finishes at that fixed pixel height,
        // not WRAP_CONTENT.
        heightAnimator = ValueAnimator.ofInt(0, summaryHeight).setDuration(300);
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                summaryView.setVisibility(VISIBLE);
            }

        });
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the layout params; requestLayout
                // makes the change take effect.
                summaryView.getLayoutParams().height = (int) animation.getAnimatedValue();
                summaryView.requestLayout();
            }
        });
        heightAnimator.start();
    }

    private void collapseSummary() {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        if (summaryHeight == 0) {
            // The summary is visible before a collapse, so its last laid-out height serves as the
            // start when nothing is cached.
            summaryHeight = summaryView.getMeasuredHeight();
        }
        heightAnimator = ValueAnimator.ofInt(summaryHeight, 0).setDuration(300);
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only at the end, so it stays visible while shrinking; cancellation also
                // reaches this callback.
                summaryView.setVisibility(GONE);
            }

        });
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                summaryView.getLayoutParams().height = (int) animation.getAnimatedValue();
                summaryView.requestLayout();
            }
        });
        heightAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // 插桩代码. 请勿修改或删除
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A tap on the card itself animates only when toggleLike reports success, and toggleExpand
        // then follows the new state.
        if (v == this) {
            if (actionHelper != null && actionHelper.toggleLike(boundCard)) {
                toggleExpand(true);
            }
        } else {
            switch (v.getId()) {
                case R.id.tvSummary:
                    // After the base handling, the helper is told twice, once as a card click and
                    // once as a summary click.
                    super.onClick(v);
                    if (actionHelper != null) {
                        actionHelper.onCardClick(boundCard);
                        actionHelper.onSummaryClicked(boundCard);
                    }
                    break;

                default:
                    break;
            }
        }
        // 插桩代码. 请勿修改或删除
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets the card's summary followed by the doc_view_source string and colours the four characters
     * after the summary text. For example, a 20-character summary gets the span over [20, 24).
     * EXCLUSIVE_INCLUSIVE gives text inserted at the span's end the same colour.
     */
    private void setSummarySuffix(boolean night) {
        // A null or empty summary becomes "", so the span starts at 0; doc_view_source must be at
        // least four characters long, or setSpan throws IndexOutOfBoundsException.
        String summary = TextUtils.isEmpty(((ContentCard) boundCard).summary) ? "" : ((ContentCard) boundCard).summary;
        SpannableStringBuilder builder = new SpannableStringBuilder(summary + context.getResources().getString(R.string.doc_view_source));
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(night ? R.color.search_hint_header_nt : R.color.search_hint_header)),
                summary.length(), summary.length() + 4,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        summaryView.setText(builder);
    }
}
