/*
 * Deferred task holding a chapter's index, ID, fee info, callback and progress listener. When run,
 * it passes them to the owner's dispatchChapPackDownload with null as the first argument.
 */
package unnamed;

import com.torbedor.iReader.core.serializedEpub.bean.ChapPackFeeInfo;

class ChapterFeeRunnable implements Runnable {

    final DownloadController owner;
    final int chapterIndex;
    final String chapterId;
    final ChapPackFeeInfo feeInfo;
    final Observer2 callback;
    final ChapPackDownloadTask.ProgressListener listener;

    ChapterFeeRunnable(DownloadController owner, int chapterIndex, String chapterId, ChapPackFeeInfo feeInfo, Observer2 callback, ChapPackDownloadTask.ProgressListener listener) {
        this.owner = owner;
        this.chapterIndex = chapterIndex;
        this.chapterId = chapterId;
        this.feeInfo = feeInfo;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The fields are final, so each task dispatches exactly the values it was built with.
        owner.dispatchChapPackDownload(null, chapterIndex, chapterId, feeInfo, callback, listener);
    }
}
