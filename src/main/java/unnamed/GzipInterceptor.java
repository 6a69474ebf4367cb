/*
 * Marker interceptor type gathered into the component's interceptorsProvider set.
 */
package unnamed;

import okhttp3.Interceptor;

public interface GzipInterceptor extends Interceptor {

}
