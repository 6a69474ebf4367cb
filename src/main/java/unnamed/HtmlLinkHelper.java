/*
 * Re-parses a text view's text as HTML and swaps each link span for a click handler that starts a
 * view intent from the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a text view's HTML text with its links made clickable: a link opens in a viewer started from the activity.
 */
public class HtmlLinkHelper {

    public static void setHtmlWithClickableLinks(TextView textView, final Activity activity) {
        // toString drops any spans already on the view, so the text is treated purely as HTML
        // markup.
        Spanned html = Html.fromHtml(textView.getText().toString());
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // With a null activity, a click on the link does nothing.
                    if (activity != null) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL())));
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }
}
