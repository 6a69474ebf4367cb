/*
 * When run, selects the row that owner.indexOfChapter finds for the chapter in the list of
 * chapters. The index is looked up at run time, not when the runnable is built, so it uses the
 * chapters list as it stands when the runnable runs.
 */
package unnamed;

import android.widget.ListView;

import com.torbedor.iReader.JNI.parser.ChapterItem;

import java.util.ArrayList;

/**
 * Scrolls the catalogue to the current chapter.
 */
class ScrollToChapterRunnable implements Runnable {
    final ChapListController owner;
    final ListView list;
    final ChapterItem chapter;
    final ArrayList<ChapterItem> chapters;

    ScrollToChapterRunnable(ChapListController owner, ListView list, ChapterItem chapter, ArrayList<ChapterItem> chapters) {
        this.owner = owner;
        this.list = list;
        this.chapter = chapter;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        list.setSelection(owner.indexOfChapter(chapter, chapters));
    }
}
