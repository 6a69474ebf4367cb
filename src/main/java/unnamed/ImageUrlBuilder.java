/*
 * Turns PlaceholderOptions into image CDN URLs. A full URL is returned as given, or prefixed with
 * the CDN base when relative. Otherwise the URL is built as base plus source plus a query carrying
 * format, size preset and network type. getImageUrl wraps buildUrl, and buildResizedUrl builds the
 * same shape with a fixed JPEG format and explicit size. The class also tests for small-image CDN
 * URLs.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.wellatro.news.helper.ImageFormat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class ImageUrlBuilder {
  /**
   * The image CDN's address: the setting "wellatro.image.base" when it is given.
   */
  private static String imgCdn() {
    return System.getProperty("wellatro.image.base", "http://i3.cdn.example/image/");
  }
  /**
   * Compiled on the first call of isNotSmallImageUrl and kept afterwards.
   */
  private static  Pattern smallImagePattern;
  public static String getImageUrl(String url, ImageFormat format, int sizeType, boolean fullUrl,
                                   String customSize) throws UnsupportedEncodingException {

    PlaceholderOptions placeholderOptions = PlaceholderOptions.builder()
                                              .setUrl(url)
                                              .setFormat(format)
                                              .setSizeType(sizeType)
                                              .setFullUrl(fullUrl)
                                              .setCustomSize(customSize)
                                              .build();

    return buildUrl(placeholderOptions);
  }

  public static String buildUrl(PlaceholderOptions params) {
    String url = params.getUrl();
    ImageFormat format = params.getFormat();
    int sizeType = params.getSizeType();
    String ctype = params.getCtype();
    boolean fullUrl = params.isFullUrl();
    String customSize = params.getCustomSize();
    // An empty string means nothing can be loaded: no URL, or size type 5 with no custom size.
    if (TextUtils.isEmpty(url) || (sizeType == 5 && TextUtils.isEmpty(customSize))) {
      return "";
    }

    if (fullUrl) {
      return toFullUrl(url);
    }


    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(imgCdn());
    // An absolute source is encoded as one value so its own '?' and '&' don't break the outer
    // query; if encoding fails the raw URL is kept.
    if (url.startsWith("http")) {
      try {
        url = URLEncoder.encode(url, "utf-8");
      } catch (UnsupportedEncodingException e) {
        LogUtils.logThrowable(e);
      }
    }

    urlBuilder.append(url);
    // Checked on the possibly encoded URL, where '?' has become %3F, so an absolute source always
    // gets '?'.
    if (url.lastIndexOf('?') != -1) {
      urlBuilder.append('&');
    } else {
      urlBuilder.append('?');
    }

    // GIF gets no format or size part and goes straight to "net=". Example: "a/b.jpg", JPEG, size
    // type 2 on wifi gives base + "a/b.jpg?" + JPEG.value + "290x150&net=wifi". Size type 5
    // appends the custom size as given, and unlisted size types append nothing.
    if (format != ImageFormat.GIF) {
      urlBuilder.append(format.value);
      switch (sizeType) {
        case 11:
          urlBuilder.append("420x630&");
          break;
        case 9:
          urlBuilder.append("360x300&");
          break;
        case 8:
          urlBuilder.append("200x200&");
          break;
        case 7:
          urlBuilder.append("960x000&");
          break;
        case 6:
          urlBuilder.append("580x000&");
          break;
        case 5:
          urlBuilder.append(customSize);
          break;
        case 4:
          urlBuilder.append("136x136&");
          break;
        case 3:
          urlBuilder.append("219x146&");
          break;
        case 2:
          urlBuilder.append("290x150&");
          break;
        case 1:
          urlBuilder.append("1000x500&");
          break;
      }
    }

    urlBuilder.append("net=");
    // Any network type other than wifi is sent as "2g".
    if (NetworkMonitor2.getNetworkType() == ConnectivityManager.TYPE_WIFI) {
      urlBuilder.append("wifi");
    } else {
      urlBuilder.append("2g");
    }

    if (!TextUtils.isEmpty(ctype)) {
      urlBuilder.append("&ctype=").append(ctype);
    }

    return urlBuilder.toString();
  }

  private static String toFullUrl(String url) {
    // Relative URLs are passed to the URL reporter when one is set, then prefixed with the CDN
    // base; URLs starting with "http" are returned unchanged.
    if (!url.startsWith("http")) {
      if (ImageLoaderHolder.getInstance().getUrlReporter() != null) {
        ImageLoaderHolder.getInstance().getUrlReporter().reportUrl(url);
      }
      url = imgCdn() + url;
    }
    return url;
  }


  public static boolean isNotSmallImageUrl(CharSequence url) {
    // An empty URL counts as not small; otherwise true for any URL whose host is not "si" plus one
    // digit.
    if (TextUtils.isEmpty(url)) {
      return true;
    } else {
      if (smallImagePattern == null) {
        smallImagePattern = Pattern.compile("http(s)?://si[0-9]\\.cdn\\.example/.*");
      }

      return !smallImagePattern.matcher(url).matches();
    }
  }

  /**
   * Always appends '?' and the JPEG format, e.g. 300 and 200 give "...?" + JPEG.value +
   * "300x200&net=wifi" on wifi. Returns null for an empty URL or a failed encoding.
   */
  public static String buildResizedUrl(String url, int width, int height) {
    if (!TextUtils.isEmpty(url)) {
      StringBuilder urlBuilder = new StringBuilder();
      urlBuilder.append(imgCdn());
      if (url.startsWith("http")) {
        try {
          url = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
          LogUtils.logThrowable(e);
          return null;
        }
      }
      urlBuilder.append(url)
              .append('?').append(ImageFormat.JPEG.value)
              .append(String.format("%dx%d&", width, height))
              .append("net=");

      if (NetworkMonitor2.getNetworkType() == ConnectivityManager.TYPE_WIFI) {
        urlBuilder.append("wifi");
      } else {
        urlBuilder.append("2g");
      }
      return urlBuilder.toString();
    } else {
      return null;
    }
  }



}
