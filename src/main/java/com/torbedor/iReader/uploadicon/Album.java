/*
 * Holds one picture or album entry for the upload screens and is carried between activities as a
 * Parcelable under the Object key. Equality and hash use only mAlbumId, and grid cell sizes are
 * derived from the display width and mImageType.
 */
package com.torbedor.iReader.uploadicon;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.torbedor.iReader.app.DeviceInfor;

public class Album implements Parcelable
{

    /**
     * Intent extra key under which an Album or a Uri is passed to ActivityUploadIconEdit.
     */
    public static final String        Object = "Album";
    public String                     mId, mCoverUrl, mAlbumName, mNamePic, mMimeType;
    public int                        mPhotoWidth, mPhotoHeight, mAlbumId, mOrientation = 0,
            mNum = 1, mPosition, mImageType = 0;

    public boolean                    hasThum;
    /**
     * Values for mImageType, also used for UploadIconState.viewMode.
     */
    public static final int           SHOW_ALUME_STYLE = 0;
    public static final int           SHOW_PHOTO_STYLE = 1;
    /**
     * uri is refreshed by getUri, and both fields are written to the parcel.
     */
    Uri                               uri, uri_Thum;
    private int                       mHeight, mWidth;

    public Album()
    {
    }

    public Album(String coverUrl, String mimeType, String namePic)
    {
        mCoverUrl = coverUrl;
        mMimeType = mimeType;
        mNamePic = namePic;
    }

    public Album(String id, String coverUrl, String albumName, String namePic,
            int imageType)
    {
        mId = id;
        mCoverUrl = coverUrl;
        mAlbumName = albumName;
        mNamePic = namePic;
        mImageType = imageType;
    }

    public Album(String id, int albumId, String albumName, String coverUrl,
            int imageType)
    {
        mId = id;
        mAlbumId = albumId;
        mAlbumName = albumName;
        mCoverUrl = coverUrl;
        mImageType = imageType;
    }

    public Album(String id, String coverUrl, String albumName, String namePic,
            int imageType, int photoWidth, int photoHeight, String mimetype)
    {
        mId = id;
        mCoverUrl = coverUrl;
        mAlbumName = albumName;
        mNamePic = namePic;
        mImageType = imageType;
        mPhotoWidth = photoWidth;
        mPhotoHeight = photoHeight;
        mMimeType = mimetype;
    }

    /**
     * Only mAlbumId counts, so entries from constructors that do not set it all share id 0 and
     * compare equal.
     */
    @Override
    public int hashCode()
    {
        return mAlbumId;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof Album)
        {
            Album album = (Album)o;
            return this.mAlbumId == album.mAlbumId ? true : false;
        }
        return false;
    }

    /**
     * Parses mCoverUrl on every call and keeps the result in uri, which writeToParcel later
     * writes.
     */
    public Uri getUri()
    {
        uri = Uri.parse(mCoverUrl);
        return uri;
    }

    public Uri getThumbUri()
    {
        return uri_Thum;
    }

    public void setThumbUri(Uri uri_Thum)
    {
        this.uri_Thum = uri_Thum;
    }

    public boolean isPhotoStyle()
    {
        return mImageType == SHOW_PHOTO_STYLE;
    }

    /**
     * Example on a 1080-pixel-wide display: album style gives 1080 / 3 = 360 wide and 360 * 3 / 4
     * = 270 high. Photo style gives 1080 * 6 / 26 = 249 by integer division, with an equal height.
     */
    public int getItemWidth()
    {
        if (mImageType == SHOW_ALUME_STYLE)
        {
            return DeviceInfor.DisplayWidth() / 3;
        }
        return DeviceInfor.DisplayWidth() * 6 / 26;
    }

    public int getItemHeight()
    {
        if (mImageType == SHOW_ALUME_STYLE)
        {
            return getItemWidth() * 3 / 4;
        }
        return getItemWidth();
    }

    public static final Parcelable.Creator<Album> CREATOR = new AlbumCreator();

    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the fields in a fixed order, which AlbumCreator must read back in the same order.
     * mAlbumId, the sizes, orientation, mime type and mPosition are not written, so they are not
     * carried across a parcel.
     */
    public void writeToParcel(Parcel out, int flag)
    {
        out.writeString(mId);
        out.writeString(mAlbumName);
        out.writeString(mNamePic);
        out.writeString(mCoverUrl);
        out.writeInt(mNum);
        out.writeInt(mImageType);
        out.writeValue(hasThum);
        out.writeValue(uri);
        out.writeValue(uri_Thum);
    }
}
