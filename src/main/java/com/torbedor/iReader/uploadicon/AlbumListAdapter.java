/*
 * Feeds the picker's album list. Each row is built anew as a vertical layout: a centre-cropped
 * thumbnail, sized by the album's item width and height, over a label of the album's name and
 * photo count. Thumbnails are cached by cover URL, as in the photo grid. A tap switches the picker
 * to photo mode, keeps a wait dialog in UploadIconState, and posts the album's photos as
 * ALBUM_LIST_MESSAGE.
 */
package com.torbedor.iReader.uploadicon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

import java.util.HashMap;
import java.util.List;

/**
 * The picker's albums: each its newest photo's thumbnail over its name and number of photos. A click shows the
 * album's photos (ActivityUploadIcon.ALBUM_LIST_MESSAGE).
 */
final class AlbumListAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final List<Album> mAlbums;
    private final HashMap<String, Bitmap> mThumbnails = new HashMap<>();

    AlbumListAdapter(Activity activity, List<Album> albums) {
        mActivity = activity;
        mAlbums = albums;
    }

    @Override
    public int getCount() {
        return mAlbums.size();
    }

    @Override
    public Album getItem(int position) {
        return mAlbums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Album album = getItem(position);
        LinearLayout item = new LinearLayout(mActivity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView cover = new ImageView(mActivity);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // containsKey keeps even a null thumbnail, so each cover URL is loaded at most once per
        // adapter.
        if (!mThumbnails.containsKey(album.mCoverUrl)) {
            mThumbnails.put(album.mCoverUrl, UploadIconHelper.getThumbnail(album, mActivity));
        }
        cover.setImageBitmap(mThumbnails.get(album.mCoverUrl));
        item.addView(cover, new LinearLayout.LayoutParams(album.getItemWidth(), album.getItemHeight()));
        TextView name = new TextView(mActivity);
        // An album named Camera with 42 photos reads "Camera (42)".
        name.setText(album.mAlbumName + " (" + album.mNum + ")");
        item.addView(name);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is set before the message is sent, so ScrollStateListener stops
                // recording the album grid's first shown position from here on.
                UploadIconState.viewMode = Album.SHOW_PHOTO_STYLE;
                UploadIconState.progressDialog = ProgressDialog.show(mActivity, null,
                        APP.getString(R.string.upload_icon_msg_wait));
                // The album's photos are queried right here in the click, before posting, and the
                // message carries that result.
                APP.sendMessage(ActivityUploadIcon.ALBUM_LIST_MESSAGE,
                        UploadIconHelper.queryAlbumImages(album.mAlbumId, mActivity));
            }
        });
        return item;
    }
}
