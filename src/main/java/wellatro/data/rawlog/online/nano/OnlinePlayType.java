/*
 * Names integer play-type codes, 0 through 4, with 0 unknown; the constants are inlined into any
 * code that uses them.
 */
package wellatro.data.rawlog.online.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OnlinePlayType
{
    public static final int PLAYTYPE_UNKNOWN = 0;
    public static final int INLINE = 1;
    public static final int IMMERSIVE = 2;
    public static final int INPAGE = 3;
    public static final int FULL_IMMERSIVE = 4;
}
