/*
 * Names refresh kinds as int codes 0 to 6. SOURCE retention keeps the annotation out of compiled
 * classes.
 */
package wellatro.data.rawlog.online.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OnlineRefreshType
    {
    int REFRESH_UNKNOWN = 0;
    int auto = 1;
    int pullUp = 2;
    int pullDown = 3;
    int manual = 4;
    int download_offline = 5;
    int preload = 6;
    }
