package unnamed;

/**
 * Builds a DownloadEntity with chained setters.
 */
public class DownloadInfoBuilder {
    /**
     * build returns this same entity each time, so a setter called after build changes the entity
     * already handed out.
     */
    private final DownloadEntity entity = new DownloadEntity();

    public DownloadInfoBuilder setUrl(String url) {
        entity.url = url;
        return this;
    }

    /**
     * The directory the file is written to.
     */
    public DownloadInfoBuilder setPath(String path) {
        entity.path = path;
        return this;
    }

    /**
     * Null leaves the name to be built from the URL.
     */
    public DownloadInfoBuilder setName(String name) {
        entity.name = name;
        return this;
    }

    public DownloadInfoBuilder setOverwrite(boolean overwrite) {
        entity.overwrite = overwrite;
        return this;
    }

    public DownloadInfoBuilder setResumable(boolean resumable) {
        entity.resumable = resumable;
        return this;
    }

    public DownloadInfoBuilder setProxyEnabled(boolean proxyEnabled) {
        entity.proxyEnabled = proxyEnabled;
        return this;
    }

    /**
     * The time the file stays valid until (DownloadEntity.validate): the callers hand their expiry times in under
     * this name.
     */
    public DownloadInfoBuilder setStartOffset(long validate) {
        entity.validate = validate;
        return this;
    }

    public DownloadEntity build() {
        return entity;
    }
}
