/*
 * Fetches a url synchronously with OkHttp and can resume from a byte offset through a Range
 * header. The shared builder adds the instrumentation hook, an exception interceptor, and
 * 100-second connect, write and read timeouts.
 */
package unnamed

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

@NBSInstrumented
object DownloadClient {

    private val builder: OkHttpClient.Builder = NBSOkHttp3Instrumentation.builderInit().addInterceptor(
        OkHttpExceptionInterceptor(
            "DownloadManager"
        ) as Interceptor).connectTimeout(100000, TimeUnit.MILLISECONDS).writeTimeout(100000, TimeUnit.MILLISECONDS).readTimeout(100000, TimeUnit.MILLISECONDS)

    /**
     * A new client is built from the shared builder on every call, and execute blocks the calling
     * thread; the caller must close the returned Response. With offset 0 no Range header is sent,
     * so the whole resource is requested.
     */
    fun fetchRange(url: String, offset: Long): Response {
        val request = Request.Builder()
                .url(url)
        if (offset > 0) {
            request.addHeader("Range", "bytes=$offset-")
        }
        val client = builder.build()
        val response = if (client  is  OkHttpClient)
        NBSOkHttp3Instrumentation.newCall(client,
            request.build()
        ).execute()
            else
             client.newCall(request.build()).execute()
        return response
    }
}
