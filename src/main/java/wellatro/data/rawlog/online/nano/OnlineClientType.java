/*
 * Names the integer codes 0 to 3 that OnlineAppMeta accepts for clientType; retained only in
 * source.
 */
package wellatro.data.rawlog.online.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OnlineClientType {
  int CLIENTTYPE_UNKNOWN = 0;
  int APP = 1;
  int BROWSER = 2;
  int S3RD = 3;
}
