package com.torbedor.iReader.ui.view.widget.editor;

import android.text.Html;

/**
 * Reads what the reader's note editor writes: HTML whose only markup is emoticons and line breaks.
 */
public class ZyEditorHelper {
    /**
     * The remark's text: line breaks kept, each emoticon as its name.
     */
    public static String fromHtmlOnlyHandleEmot(String html) {
        // A null note gives an empty string.
        if (html == null) {
            return "";
        }
        // Each img with an alt becomes [alt] before the other tags are stripped, e.g. <img
        // alt="smile"> gives [smile].
        String text = html.replaceAll("<img[^>]*?alt=\"([^\"]*)\"[^>]*>", "[$1]");
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
