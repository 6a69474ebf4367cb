package unnamed;

/**
 * Supplies the API base URL, read anew on each request.
 */
public final class BaseUrlProviderFactory implements Producer<String> {
    /**
     * A new instance each time; it holds no state.
     */
    public static BaseUrlProviderFactory create() {
        return new BaseUrlProviderFactory();
    }

    @Override
    public String produce() {
        return ApiUrlBuilder.getBaseUrl();
    }
}
