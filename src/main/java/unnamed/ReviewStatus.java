package unnamed;

/**
 * Where a user's post is in its review.
 */
public interface ReviewStatus {
    /**
     * The checks are separate. A code outside the known ones may answer false to all three.
     */
    boolean isUnderReview();

    boolean isPassReview();

    boolean isReviewFailed();
}
