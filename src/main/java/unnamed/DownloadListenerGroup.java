/*
 * Fans each download event out to every registered listener: each callback method wraps its call
 * in a lambda, and tell posts one Runnable per stored bean to a main-looper Handler, which then
 * calls that bean's task listener. Beans come in through addBean and leave through removeBean, and
 * the copy-on-write list lets them change while tell iterates.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one URL's download, each in the record (DownloadBean) of the entity it was added with; what the
 * download tells the group is told to each of them on the main thread.
 */
public class DownloadListenerGroup implements DownloadListener3 {
    /**
     * Copy-on-write, so tell iterates over a snapshot and a bean added or removed meanwhile does
     * not disturb the loop.
     */
    private final List<DownloadBean> beans = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    void addBean(DownloadBean bean) {
        // A bean without a task is not stored, since tell calls getTask on each stored bean.
        if (bean.getTask() != null) {
            beans.add(bean);
        }
    }

    /**
     * Drops the listeners of the entity's URL.
     */
    public void removeBean(DownloadEntity entity) {
        DownloadBean bean = new DownloadBean();
        bean.setEntity(entity);
        // removeAll matches by DownloadBean.equals, so this probe bean holding only the entity
        // removes every stored bean equal to it.
        beans.removeAll(Collections.singleton(bean));
    }

    private interface Call {
        void on(DownloadListener3 listener);
    }

    private void tell(final Call call) {
        // A call is queued for each bean at posting time, so a bean removed after the post still
        // gets the call already queued.
        for (final DownloadBean bean : beans) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    call.on(bean.getTask());
                }
            });
        }
    }

    @Override
    public void onStart(final String url, final long downloaded, final long length, final float usedTime) {
        tell(listener -> listener.onStart(url, downloaded, length, usedTime));
    }

    @Override
    public void onProgress(final String url, final long downloadLength, final long speed, final float progress) {
        tell(listener -> listener.onProgress(url, downloadLength, speed, progress));
    }

    @Override
    public void onProgressChanged(final String url, final long downloaded, final long total, final float offsetRate) {
        tell(listener -> listener.onProgressChanged(url, downloaded, total, offsetRate));
    }

    @Override
    public void onPause(final String url) {
        tell(listener -> listener.onPause(url));
    }

    @Override
    public void onCancel(final String url) {
        tell(listener -> listener.onCancel(url));
    }

    @Override
    public void onSuccess(final String url, final File downloadFile) {
        tell(listener -> listener.onSuccess(url, downloadFile));
    }

    @Override
    public void onFailed(final String url, final String message) {
        tell(listener -> listener.onFailed(url, message));
    }
}
