/*
 * Feeds the photo picker's grid. Each cell is a new centre-cropped ImageView sized by its photo's
 * item width and height, while the grid's column width is set once from the first photo.
 * Thumbnails are cached by cover URL for the adapter's life. A tap posts message 8102 with the
 * photo through APP.sendMessage.
 */
package com.torbedor.iReader.uploadicon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.torbedor.iReader.app.APP;

import java.util.HashMap;
import java.util.List;

/**
 * An album's photos in the picker's grid, square thumbnails; a click picks the photo (message 8102).
 */
final class AlbumGridAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final List<Album> mPhotos;
    private final HashMap<String, Bitmap> mThumbnails = new HashMap<>();

    AlbumGridAdapter(Activity activity, List<Album> photos, GridView gridView) {
        mActivity = activity;
        mPhotos = photos;
        // With no photos the grid keeps the column width it already had.
        if (!photos.isEmpty()) {
            gridView.setColumnWidth(photos.get(0).getItemWidth());
        }
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public Album getItem(int position) {
        return mPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Album photo = getItem(position);
        // convertView is not reused, so each call builds a fresh view.
        ImageView view = new ImageView(mActivity);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new AbsListView.LayoutParams(photo.getItemWidth(), photo.getItemHeight()));
        // containsKey, not a null check, so a thumbnail that came back null is cached too and is
        // not asked for again.
        if (!mThumbnails.containsKey(photo.mCoverUrl)) {
            mThumbnails.put(photo.mCoverUrl, UploadIconHelper.getThumbnail(photo, mActivity));
        }
        view.setImageBitmap(mThumbnails.get(photo.mCoverUrl));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APP.sendMessage(8102, photo);
            }
        });
        return view;
    }
}
