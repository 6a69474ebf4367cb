/*
 * Handles the end of an APK download, and only onSuccess acts. It either shows a toast naming the
 * saved file or hands the file to installOrDelete. installOrDelete reads the archive's package
 * info, deletes the file when its package name contains any entry of a fixed list of package-name
 * fragments, and otherwise starts the installer. All other listener callbacks, including failure,
 * do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.wellatro.news.R;

import java.io.File;

public class DownloadCallback implements DownloadListener3 {
    private Context context;
    /**
     * Set per download by DownloadHandler: false only reports the saved path, true attempts
     * installation.
     */
    private boolean openAfterDownload;

    public DownloadCallback(Context context, boolean openAfterDownload) {
        this.openAfterDownload = openAfterDownload;
        this.context = context;

    }

    @Override
    public void onStart(String url, long downloaded, long length, float usedTime) {

    }

    @Override
    public void onProgress(String url, long downloadLength, long speed, float progress) {

    }

    @Override
    public void onPause(String url) {

    }

    @Override
    public void onProgressChanged(String url, long downloaded, long total, float offsetRate) {

    }

    @Override
    public void onCancel(String url) {

    }

    @Override
    public void onSuccess(String url, File downloadFile) {
        if (!openAfterDownload) {
            ToastUtil2.showToast(String.format(ResourceUtil.getString3(R.string.template_download_success), downloadFile.getAbsolutePath()), true);
        } else {
            installOrDelete(downloadFile.getAbsolutePath(), context);
        }

    }

    @Override
    public void onFailed(String url, String message) {

    }


    /**
     * Deletion errors are only printed. File.delete reports most failures by returning false, and
     * that value is ignored.
     */
    public void installOrDelete(String apkPath, Context context) {
        if (!isSafeApk(context, apkPath)) {
            try {
                new File(apkPath).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ApkInstaller.install(context, apkPath, true);
        }
    }

    /**
     * Returns false for an empty path or a missing file, which sends such a path to the delete
     * branch. If package info cannot be read or has no name, the file passes. A name like a.b.c
     * passes unless it contains one of the listed fragments.
     */
    private boolean isSafeApk(Context context, String apkPath) {
        boolean safe = false;
        if (!TextUtils.isEmpty(apkPath) && (new File(apkPath)).exists()) {
            PackageInfo apkInfo = readPackageInfo(context, apkPath);
            String packageName = apkInfo == null ? null : apkInfo.packageName;
            safe = TextUtils.isEmpty(packageName) || !isBlockedPackage(packageName);
        }

        return safe;
    }

    private boolean isBlockedPackage(String packageName) {
        return !TextUtils.isEmpty(packageName) && (packageName.contains("com.ss.android") || packageName.contains("com.netease.newsreader") || packageName.contains("com.UCMobile") || packageName.contains("com.tencent.reading") || packageName.contains("com.tencent.news"));
    }

    private PackageInfo readPackageInfo(Context context, String apkPath) {
        PackageInfo pakageInfo = null;

        try {
            // Errors while parsing the archive are printed and turned into null.
            pakageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 16384);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return pakageInfo;
    }
}
