/*
 * Names integer platform codes: 0 unknown, 1 Android, 2 IOS; the annotation is kept only in
 * source.
 */
package wellatro.data.rawlog.online.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OnlinePlatform
{
    public static final int PLATFORM_UNKNOWN = 0;
    public static final int Android = 1;
    public static final int IOS = 2;
}
