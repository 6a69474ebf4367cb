package unnamed;

/**
 * URLs of the app's API server.
 */
public class ApiUrlBuilder {

    /**
     * The API base: the "wellatro.api.base" setting (a system property), which the start and the tests point at the
     * server stand-in on this machine.
     */
    public static String getBaseUrl() {
        return System.getProperty("wellatro.api.base", "http://127.0.0.1/Website/");
    }
}
