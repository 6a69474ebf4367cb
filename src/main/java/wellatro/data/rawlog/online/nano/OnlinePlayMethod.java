/*
 * Names integer codes for how play proceeds, 0 through 3, with 0 as unknown; the annotation is
 * dropped at compile time.
 */
package wellatro.data.rawlog.online.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OnlinePlayMethod
{
    public static final int PLAYMETHOD_UNKNOWN = 0;
    public static final int AUTO_SWITCH = 1;
    public static final int MANUAL_SWITCH = 2;
    public static final int AUTO_REPEAT = 3;
}
