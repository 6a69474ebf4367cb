/*
 * Lets the user pick a picture from a grid that switches between an album list in two columns and
 * a photo grid in four columns, all driven by messages sent to handleMessage on the activity's
 * handler. onCreate builds the views and posts a PostInitTask. ALBUM_VIEW_MESSAGE then shows the
 * entries held in albums, and ALBUM_LIST_MESSAGE shows the photos passed in msg.obj. The static
 * UploadIconState.viewMode decides what Back does. A picked photo (message 8102) is sent to
 * ActivityUploadIconEdit, uploaded directly, or returned as a file path, depending on
 * UploadIconHelper flags, and the editor's OK result is passed back to this screen's caller.
 */
package com.torbedor.iReader.uploadicon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;

import java.util.ArrayList;

@NBSInstrumented
public class ActivityUploadIcon extends ActivityBase
{
    /**
     * Read only when ALBUM_VIEW_MESSAGE is handled; null or empty shows the no-photo layout
     * instead of the grid. Cleared and dropped in onDestroy.
     */
    ArrayList<Album> albums;
    /**
     * Static, so the photo list last shown stays reachable from other classes. Each
     * ALBUM_LIST_MESSAGE overwrites it, even with null.
     */
    public static ArrayList<Album> currentAlbums;
    /**
     * Message codes handled by handleMessage; onKeyDown also sends ALBUM_VIEW_MESSAGE to go from
     * photos back to albums.
     */
    public static final int ALBUM_VIEW_MESSAGE = 10086;
    public static final int ALBUM_LIST_MESSAGE = 10010;
    private static final int ALBUM_COLUMNS = 2;
    private static final int PHOTO_COLUMNS = 4;
    public NBSTraceUnit _nbs_trace;
    private AlbumListAdapter albumAdapter;
    private AlbumGridAdapter photoAdapter;
    private GridView gridView;
    private RelativeLayout noPhotoLayout;
    private TextView noPhotoClickView;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_icon_album);

        hideSoftInput(this);

        initViews();

        loadAlbums();

        setupScrollListener();
        NBSTraceEngine.exitMethod();
    }

    private void initViews()
    {
        titleBar = (TitleBar)findViewById(R.id.public_title);
        titleBar.setNavigationIcon(R.drawable.titlebar_navi_back_icon);
        titleBar.setNavigationOnClickListener(new NavigationClickListener(this));
        titleBar.setImmersive(isTransparentStatusBarAble());

        gridView = (GridView)findViewById(R.id.upload_icon_gridview);
        noPhotoLayout = (RelativeLayout)findViewById(R.id.upload_icon_no_photo_ll);
        noPhotoClickView = (TextView)findViewById(R.id.upload_icon_no_photo_click);
        gridView.setVerticalFadingEdgeEnabled(false);
        // Color 0 is fully transparent, so touched cells show no highlight.
        gridView.setSelector(new ColorDrawable(0));
    }

    private void loadAlbums()
    {
        // Posting instead of running inline lets onCreate return first, so the task runs only
        // after initViews has found every view.
        getHandler().post(new PostInitTask(this));
    }

    private void setupScrollListener()
    {
        APP.setPauseOnScrollListener(gridView, new ScrollStateListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isConsumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // In album style Back leaves the screen; in any other mode it only returns to the
            // album list and the screen stays open.
            if (UploadIconState.viewMode == Album.SHOW_ALUME_STYLE)
            {
                finish();
            }
            else
            {
                getHandler().sendEmptyMessage(ALBUM_VIEW_MESSAGE);
            }
            isConsumed = true;
        }
        else
        {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled camera or editor result is ignored and the grid stays as it was.
        if (resultCode != Activity.RESULT_OK)
        {
            return;
        }

        switch (requestCode)
        {
            // Result of the editor opened with request 188 in the 8102 case or after the camera. Its
            // data is passed on unchanged to the caller of this screen.
            case UploadIconHelper.REQUEST_CROP: // 编辑页返回
                setResult(Activity.RESULT_OK, data); // 回调值
                finish();
                break;

            case UploadIconHelper.REQUEST_CAMERA: // 照相按钮
                // The camera photo goes to the editor as a Uri, which ActivityUploadIconEdit
                // handles in its Uri branch; the editor's answer comes back here as REQUEST_CROP.
                Intent intent2 = new Intent(APP.getCurrActivity(), ActivityUploadIconEdit.class);
                intent2.putExtra(Album.Object, UploadIconHelper.getCameraImageUri());
                startActivityForResult(intent2, UploadIconHelper.REQUEST_CROP);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy()
    {
        if (albums != null)
        {
            albums.clear();
            albums = null;
        }
        // viewMode is static and outlives this activity, so it is reset to album style for the
        // next time the screen opens.
        UploadIconState.viewMode = Album.SHOW_ALUME_STYLE;
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        boolean isHandled = false;
        switch (msg.what)
        {
            case ALBUM_VIEW_MESSAGE:
                // Switches the layout back to the album list with two columns, no vertical spacing
                // and the album title.
                UploadIconState.viewMode = Album.SHOW_ALUME_STYLE;
                gridView.setVisibility(View.VISIBLE);
                noPhotoLayout.setVisibility(View.GONE);
                titleBar.setTitle(APP.getString(R.string.upload_icon_album_title));
                gridView.setVerticalSpacing(0);
                gridView.setNumColumns(ALBUM_COLUMNS);

                if (albums != null && albums.size() > 0)
                {
                    // The adapter is built once and then reused, so each later return to the list
                    // shows the same albums list it was first given.
                    if (null == albumAdapter)
                    {
                        albumAdapter = new AlbumListAdapter(APP.getCurrActivity(), albums);
                    }
                    gridView.setAdapter(albumAdapter);
                    albumAdapter.notifyDataSetChanged();
                    gridView.setSelection(UploadIconHelper.uploadCount);
                }
                else
                {
                    gridView.setVisibility(View.GONE);
                    noPhotoLayout.setVisibility(View.VISIBLE);
                    // Only this empty case wires up the no-photo click target.
                    noPhotoClickView.setOnClickListener(new AlbumClickListener2(this));
                }
                isHandled = true;
                break;

            // 加载图片链表
            case ALBUM_LIST_MESSAGE:
                // msg.obj must be an ArrayList<Album>. A null or empty list leaves the title, grid
                // and progress dialog unchanged but still counts as handled.
                currentAlbums = (ArrayList<Album>)msg.obj;
                if (currentAlbums != null && currentAlbums.size() > 0)
                {
                    titleBar.setTitle(currentAlbums.get(0).mAlbumName);
                    gridView.setNumColumns(PHOTO_COLUMNS);
                    gridView.setVerticalSpacing(UploadIconHelper.dpToPx(6));
                    // A new adapter is made for every list, unlike the album adapter, which is
                    // reused.
                    photoAdapter = new AlbumGridAdapter(APP.getCurrActivity(), currentAlbums, gridView);
                    gridView.setAdapter(photoAdapter);
                    // Only the top padding becomes 16 dp; left and right are set to 0 and the
                    // bottom is kept.
                    gridView.setPadding(0, Util.dipToPixel(APP.getAppContext(), 16), 0, gridView.getPaddingBottom());
                    photoAdapter.notifyDataSetChanged();
                    
                    if(UploadIconState.progressDialog != null){
                        UploadIconState.progressDialog.hide();
                    }
                }

                isHandled = true;
                break;

            // 上传成功
            case 8100:
                // An empty or null cdn still finishes with RESULT_OK, only without the
                // UPLOAD_STATE_EXTRA extra.
                String cdn = (String)msg.obj;
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(cdn))
                {
                    intent.putExtra(ActivityUploadIconEdit.UPLOAD_STATE_EXTRA, cdn);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();

                isHandled = true;
                break;

            // 上传失败
            case 8101:
                APP.hideProgressDialog();
                APP.showToast(APP.getString(R.string.upload_icon_msg_error));
                isHandled = true;
                break;

            // 选中单张图片
            case 8102:
                // With isSlice set, the photo goes to the editor for cropping. The editor is
                // started from APP.getCurrActivity(), so that activity receives the REQUEST_CROP
                // result.
                if (UploadIconHelper.isSlice)
                {
                    Intent intent2 = new Intent(APP.getCurrActivity(), ActivityUploadIconEdit.class);
                    intent2.putExtra(Album.Object, (Album)msg.obj);
                    APP.getCurrActivity().startActivityForResult(intent2, UploadIconHelper.REQUEST_CROP);
                    isHandled = true;
                    break;
                }

                String path = ((Album)msg.obj).mCoverUrl;

                // A set uploadUrl wins over isFilePath: the compressed image is uploaded and the
                // screen stays open. When neither applies nothing is done, but the message still
                // counts as handled.
                if (!TextUtils.isEmpty(UploadIconHelper.uploadUrl))
                { // 直接上传
                    UploadIconHelper.uploadIcon(this, UploadIconHelper.compressImage(path), false);
                }
                else if (UploadIconHelper.isFilePath)
                { // 返回路径
                    Intent intent3 = new Intent();
                    // The caller reads the chosen path from the "filePath" extra.
                    intent3.putExtra("filePath", path);
                    setResult(Activity.RESULT_OK, intent3);
                    finish();
                }
                isHandled = true;
                break;

            default:
                break;
        }
        // Codes not listed here fall through to ActivityBase's handling.
        if (isHandled)
        {
            return true;
        }
        else
        {
            return super.handleMessage(msg);
        }
    }

    @Override
    protected void onPostCreate(Bundle bundle)
    {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume()
    {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
