package unnamed;

/**
 * The ad network's settings and the loading screen's caption.
 */
public final class AdConfig {
    public static final String adText = "LOADING";
    public static final String publisherId = "0";
    public static final String zoneId = "0";
    // host of the built-in ad's link
    public static final String host = "localhost";
}
