/*
 * Marker interceptor type gathered into the component's networkInterceptorsProvider set.
 */
package unnamed;

import okhttp3.Interceptor;

public interface ProxyInterceptor extends Interceptor {

}
