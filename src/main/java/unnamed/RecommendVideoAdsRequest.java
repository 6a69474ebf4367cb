package unnamed;

/**
 * The request of the ads among recommended videos; defaultRatio is the share of them that are ads when the server
 * gives none (0 to 1).
 */
public class RecommendVideoAdsRequest {
    /**
     * Not final, so it can be changed while running. 0.35 means 35 in 100.
     */
    public static float defaultRatio = 0.35f;
}
