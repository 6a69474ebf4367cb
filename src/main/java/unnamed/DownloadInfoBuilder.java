package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds a download; the file is named after the url's last path segment.
 */
public class DownloadInfoBuilder {
    private final DownloadEntity entity = new DownloadEntity();

    public DownloadInfoBuilder setUrl(String url) {
        entity.url = url;
        return this;
    }

    public DownloadEntity build() {
        String segment = Uri.parse(entity.url).getLastPathSegment();
        entity.name = TextUtils.isEmpty(segment) ? String.valueOf(entity.url.hashCode()) : segment;
        return entity;
    }
}
