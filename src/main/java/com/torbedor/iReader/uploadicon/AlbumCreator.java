/*
 * Rebuilds an Album field by field. Each read must match Album.writeToParcel's write in order and
 * type, since a parcel holds no field names and one read out of step shifts every later field.
 */
package com.torbedor.iReader.uploadicon;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an Album back from a parcel, in the order Album.writeToParcel writes it.
 */
final class AlbumCreator implements Parcelable.Creator<Album> {
    @Override
    public Album createFromParcel(Parcel in) {
        Album album = new Album();
        album.mId = in.readString();
        album.mAlbumName = in.readString();
        album.mNamePic = in.readString();
        album.mCoverUrl = in.readString();
        album.mNum = in.readInt();
        album.mImageType = in.readInt();
        // readValue reads the type tag written with each value, so these three need the class
        // loader and a cast.
        album.hasThum = (Boolean) in.readValue(Boolean.class.getClassLoader());
        album.uri = (Uri) in.readValue(Uri.class.getClassLoader());
        album.uri_Thum = (Uri) in.readValue(Uri.class.getClassLoader());
        return album;
    }

    @Override
    public Album[] newArray(int size) {
        return new Album[size];
    }
}
