// Stand-in for the Weibo SDK's AsyncWeiboRunner (com.sina.weibo.sdk.net), which can't be had here. It calls the
// Weibo web API's stand-in, never api.weibo.com: the path of the URL it is given goes to the host of the setting
// "wellatro.weibo.base" (the API stand-in's getWeiboBaseUrl()); with no setting the call fails. The parameters go
// as a form (null values left out), the app key as "source" and a picture as base64 PNG. A 200 answer completes
// with the body; any other fails with a WeiboException whose message is the body.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    /**
     * Makes the call on a thread of its own and tells the listener there.
     */
    public void requestAsync(final String url, final WeiboParameters params, final String httpMethod,
                             final RequestListener listener) {
        // The listener hears on this new thread, unlike the Weibo SDK's runner, which is built on
        // AsyncTask and answers on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String base = System.getProperty("wellatro.weibo.base");
                if (base == null) {
                    listener.onWeiboException(new WeiboException("no Weibo API host is set"));
                    return;
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(base + new URL(url).getPath())
                            .openConnection();
                    connection.setRequestMethod(httpMethod);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form(params).getBytes(StandardCharsets.UTF_8));
                    }
                    int status = connection.getResponseCode();
                    String body = read(status == 200 ? connection.getInputStream() : connection.getErrorStream());
                    if (status == 200) {
                        listener.onComplete(body);
                    } else {
                        listener.onWeiboException(new WeiboException(body));
                    }
                } catch (IOException e) {
                    listener.onWeiboException(new WeiboException(e.toString()));
                }
            }
        }, "weibo").start();
    }

    private static String form(WeiboParameters params) throws IOException {
        StringBuilder form = new StringBuilder("source=").append(URLEncoder.encode(String.valueOf(params.appKey), "UTF-8"));
        for (Map.Entry<String, Object> entry : params.values.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof Bitmap) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, png);
                value = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
            }
            form.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
