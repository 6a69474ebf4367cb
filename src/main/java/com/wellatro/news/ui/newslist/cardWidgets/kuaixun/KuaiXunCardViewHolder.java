/*
 * Shows one news-flash ContentCard as a RecyclerView row with a date header or dot, title,
 * summary, source and an expandable summary. bindData formats the date and compares its day with
 * the nearest earlier ContentCard, looked up through the action helper by adapter position. It
 * then sets the texts, applies night colours and turns the helper's like state for item into the
 * expanded state. A tap on itemView toggles that state and animates the summary height with a
 * shared animator and cached height, while a summary tap marks the title read. The static
 * measureSummaryHeight is also used by KuaiXunCardView.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AdCardController;
import unnamed.ColorTintUtil;
import unnamed.ContentCardAction;
import unnamed.NightModeSettings;

@NBSInstrumented
public class KuaiXunCardViewHolder extends NewsBaseViewHolder<ContentCard, ContentCardAction> {

    final YdTextView summaryView;
    /**
     * These three texts survive between bindings, so an unparseable date shows whatever the
     * previous bound card left.
     */
    private String monthText = "";
    private String dayText = "";
    private String timeText = "";
    private final ReadStateTitleView titleView;
    private final YdTextView dayView;
    private final YdTextView monthView;
    private final YdImageView dotView;
    private final YdTextView timeView;
    private final YdTextView labelView;
    private final YdTextView switchView;
    private final YdLinearLayout dateLayout;
    /**
     * The animation in progress, cancelled before a new expand or collapse starts.
     */
    private ValueAnimator heightAnimator;
    /**
     * The expanded summary's height in pixels; 0 means it still has to be measured, and every bind
     * resets it.
     */
    private int summaryHeight;

    public KuaiXunCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_kuaixun, new ContentCardAction());

        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        dotView = (YdImageView) findViewById(R.id.ivDot);
        dateLayout = (YdLinearLayout) findViewById(R.id.llDateLayout);
        dayView = (YdTextView) findViewById(R.id.tvDay);
        monthView = (YdTextView) findViewById(R.id.tvMonth);
        summaryView = (YdTextView) findViewById(R.id.tvSummary);
        // Summary taps reach onClick's tvSummary branch; taps on the rest of the row arrive there
        // as itemView.
        summaryView.setOnClickListener(this);
        timeView = (YdTextView) findViewById(R.id.tvTime);
        labelView = (YdTextView) findViewById(R.id.tvLabel);
        switchView = (YdTextView) findViewById(R.id.tvSwitch);
    }

    @Override
    protected void onNightModeChanged(boolean isNightMode) {
        applyNightMode();
    }

    /**
     * Uses the global night-mode flag rather than a parameter so bindData can reuse it; it
     * re-tints the switch icons and rebuilds the summary text with its coloured suffix.
     */
    private void applyNightMode() {
        boolean night = NightModeSettings.getInstance().isNightMode();
        int textColor = getContext().getResources()
                .getColor(night ? R.color.text_night_main : R.color.black_222222);
        ColorTintUtil.tintCompoundDrawables(switchView, textColor);
        applySummarySuffix(night);
    }

    @Override
    public void bindData(ContentCard card, AdCardController adCardController) {
        super.bindData(card, adCardController);
        titleView.bindCard(card);
        String date = card.date;
        // Parsing keys on "yyyy-MM-dd HH:mm:ss"; the first 11 characters, "yyyy-MM-dd " including
        // the space, are the day key used below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date result = format.parse(date);
            // The Chinese locale shapes only the month abbreviation; the day comes out as two
            // digits and the time as 24-hour hours:minutes.
            monthText = String.format(Locale.CHINA, "%tb", result);
            dayText = String.format("%td", result);
            timeText = String.format("%tR", result);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getAdapterPosition returns -1 for a holder not in the adapter, so the lookup starts at
        // -2, finds nothing and shows the header; the first row gets the same result from -1.
        String preDate = getPreviousDate(getAdapterPosition() - 1);
        // A dot replaces the header only when this date and the previous card's date both have the
        // same 11-character day prefix.
        if (TextUtils.isEmpty(preDate) || TextUtils.isEmpty(card.date) || card.date.length() < 11 || !preDate.equals(card.date.substring(0, 11))) {
            setDateVisible(true);
        } else {
            setDateVisible(false);
        }

        dayView.setText(dayText);
        monthView.setText(monthText);
        timeView.setText(timeText);

        // applyNightMode below replaces this with the summary plus the coloured doc_view_source
        // suffix.
        summaryView.setText(card.summary);
        labelView.setText(card.source);

        applyNightMode();
        // Restores the bound item's expanded or collapsed state instantly, since a recycled holder
        // may still show the previous card's state.
        toggleExpand(false);
        // Reset after toggleExpand so the next animation measures this item's summary.
        summaryHeight = 0;
    }

    /**
     * Steps back one position at a time past non-ContentCard items and dates under 11 characters
     * and returns the first day prefix found, or "" before index 0. actionHelper is dereferenced
     * without a null check.
     */
    private String getPreviousDate(int position) {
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
            dateLayout.setVisibility(View.VISIBLE);
            dotView.setVisibility(View.GONE);
        } else {
            dateLayout.setVisibility(View.GONE);
            dotView.setVisibility(View.VISIBLE);
        }
    }

    private void toggleExpand(boolean animation) {
        Drawable drawable;
        // The like state of item is the expanded state, read after any toggle so label, arrow and
        // summary agree.
        if (actionHelper.isLiked(item)) {
            switchView.setText("收起");
            drawable = getResources().getDrawable(R.drawable.up);
            if (animation) {
                expandSummary();
            } else {
                // Clears the fixed height an animation leaves behind, so the summary wraps its
                // current text.
                summaryView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                summaryView.requestLayout();
                summaryView.setVisibility(View.VISIBLE);
            }
        } else {
            switchView.setText("展开");
            drawable = getResources().getDrawable(R.drawable.down);
            if (animation) {
                collapseSummary();
            } else {
                summaryView.setVisibility(View.GONE);
            }
        }
        // The drawable needs bounds because setCompoundDrawables draws with them as set.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switchView.setCompoundDrawables(null, null, drawable, null);

    }

    //----------------------------------expand animation-----------------------------------
    private void expandSummary() {
        // A collapse cancelled here still runs its onAnimationEnd and hides the summary; the new
        // animator's onAnimationStart makes it visible again.
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        if (summaryHeight == 0) {
            // Measured explicitly because a GONE summary has no fresh measured height.
            summaryHeight = measureSummaryHeight(summaryView);
        }
        // Animates 0 to the cached height over 300 ms; the final params hold that pixel height.
        heightAnimator = ValueAnimator.ofInt(0, summaryHeight).setDuration(300);
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                summaryView.setVisibility(View.VISIBLE);
            }

        });
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame sets the animated height and requests layout so the row resizes as
                // it animates.
                summaryView.getLayoutParams().height = (int) animation.getAnimatedValue();
                summaryView.requestLayout();
            }
        });
        heightAnimator.start();
    }

    /**
     * The summary's height for its text at the width its parent gives it, measured even while it is hidden.
     */
    static int measureSummaryHeight(View summaryView) {
        // Requires the parent to be a View that has been laid out; with a width of 0 the text is
        // measured at zero width.
        View parent = (View) summaryView.getParent();
        // Example: a 1080-pixel parent with 30 pixels of padding on each side and 15-pixel side
        // margins leaves 1080 - 60 - 30 = 990.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = summaryView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            width -= ((ViewGroup.MarginLayoutParams) lp).leftMargin + ((ViewGroup.MarginLayoutParams) lp).rightMargin;
        }
        // AT_MOST lets the text wrap at the available width, clamped to 0, and UNSPECIFIED lets
        // the height grow to fit every line.
        summaryView.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return summaryView.getMeasuredHeight();
    }

    private void collapseSummary() {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        if (summaryHeight == 0) {
            // The summary is showing when it collapses, so its last measured height is a valid
            // start if nothing is cached.
            summaryHeight = summaryView.getMeasuredHeight();
        }
        heightAnimator = ValueAnimator.ofInt(summaryHeight, 0).setDuration(300);
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the summary once it reaches 0 height; this also happens when the animation
                // is cancelled.
                summaryView.setVisibility(View.GONE);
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
        // The row itself toggles the like state, and the summary animates only if toggleLike
        // returns true.
        if (v == itemView) {
            if (actionHelper.toggleLike(item)) {
                toggleExpand(true);
            }
        } else {
            switch (v.getId()) {
                case R.id.tvSummary:
                    // Marks the title read before the base click handling runs.
                    titleView.setRead(true);
                    super.onClick(v);
                    break;

                default:
                    break;
            }
        }
        // 插桩代码. 请勿修改或删除
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets the card's summary followed by doc_view_source and colours the four characters after the summary, e.g. [20, 24) for
     * 20 characters of summary.
     */
    private void applySummarySuffix(boolean night) {
        // Null or empty summaries become "", placing the span at 0..4; doc_view_source needs at
        // least four characters, or setSpan throws IndexOutOfBoundsException.
        String summary = TextUtils.isEmpty(item.summary) ? "" : item.summary;
        SpannableStringBuilder builder = new SpannableStringBuilder(summary + getResources().getString(R.string.doc_view_source));
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(night ? R.color.search_hint_header_nt : R.color.search_hint_header)),
                summary.length(), summary.length() + 4,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        summaryView.setText(builder);
    }
}
