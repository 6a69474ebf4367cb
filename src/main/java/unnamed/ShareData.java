/*
 * Parcelable share payload that exposes its YdShareDataType, which WeiboShareHandler switches on.
 */
package unnamed;

import android.os.Parcelable;

import com.wellatro.share2.YdShareDataType;

public interface ShareData extends Parcelable {

    YdShareDataType getDataType();

}
