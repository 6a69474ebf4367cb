package unnamed;

import android.net.Uri;

/**
 * The URL and method of an API request: a path under the API base with query parameters, or a whole URL.
 */
public class ApiUrlBuilder {
    private final Uri.Builder url;
    private String signedUrl;
    private String method = "GET";
    private boolean persistent;

    /**
     * A path under the API base, such as "novel/shelf".
     */
    public ApiUrlBuilder(String path) {
        // A query already in the path is kept; putString appends after it.
        url = Uri.parse(path).buildUpon();
    }

    /**
     * absolute: the url is a whole URL, not a path under the API base.
     */
    public ApiUrlBuilder(String url, boolean absolute) {
        this(url);
    }

    /**
     * The API base: the "wellatro.api.base" setting (a system property), which the start and the tests point at the
     * server stand-in on this machine.
     */
    public static String getBaseUrl() {
        return System.getProperty("wellatro.api.base", "http://127.0.0.1/Website/");
    }

    public ApiUrlBuilder putString(String name, String value) {
        // Appended and encoded, never replaced: putting a name twice sends both values.
        url.appendQueryParameter(name, value);
        return this;
    }

    /**
     * A whole URL, with its query, that replaces the path and its parameters.
     */
    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    /**
     * A persistent request that fails is sent again once its host answers.
     */
    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isPersistent() {
        return persistent;
    }

    /**
     * The query parameter's value, or null.
     */
    public String getParam(String name) {
        // Built anew on each call. With a repeated name, the first value is returned.
        return url.build().getQueryParameter(name);
    }

    /**
     * The URL, relative to the API base unless it is whole.
     */
    public String getUrl() {
        // Once a signed URL is set, the path and its parameters are no longer used.
        return signedUrl != null ? signedUrl : url.build().toString();
    }
}
