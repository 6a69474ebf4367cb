/*
 * Starts an APK download for a URL on a background daemon thread and attaches a DownloadCallback
 * that either reports the saved file or installs it. Empty URLs are skipped, and so are URLs whose
 * download is already running.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class DownloadHandler implements Action2<DownloadHandler.InstallParams> {
    Context context;
    DownloadManager3 downloader = DownloadManager3.Companion.getInstance();

    public static class InstallParams implements Params {
        public String url;
        public boolean openAfterDownload;
    }

    @Override
    public void execute(ParamsProvider<InstallParams> paramsFactory) {
        // Params are read on the calling thread; only the calls to the download manager run in the
        // background.
        if (paramsFactory == null) return;
        InstallParams update = paramsFactory.get();
        final String url = update.url;
        final boolean openAfterDownload = update.openAfterDownload;
        ThreadUtils.postToDaemon(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(url)) {
                    // Prevents a second task when the same URL is clicked again while its download
                    // is running.
                    if (!downloader.isRunning(url)) {
                        DownloadEntity e = new DownloadInfoBuilder().setUrl(url).build();
                        downloader.addTask(e, new DownloadCallback(context, openAfterDownload));
                    }

                }
            }
        });

    }

    @Override
    public void setup(RefreshData adapterContext, Context context) {
        this.context=context;
    }
}
