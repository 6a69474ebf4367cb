/*
 * Wraps one state code, and each check compares it with its own constant. A code outside 0 to 2
 * therefore makes all three checks false. getPassStatusCode gives the passed code, which is 1.
 */
package unnamed;

/**
 * A review state code: 0 under review, 1 passed, 2 failed.
 */
public class ReviewStatusImpl implements ReviewStatus {
    private static final int UNDER_REVIEW = 0;
    private static final int PASSED = 1;
    private static final int FAILED = 2;
    private final int state;

    public ReviewStatusImpl(int state) {
        this.state = state;
    }

    public static int getPassStatusCode() {
        return PASSED;
    }

    @Override
    public boolean isUnderReview() {
        return state == UNDER_REVIEW;
    }

    @Override
    public boolean isPassReview() {
        return state == PASSED;
    }

    @Override
    public boolean isReviewFailed() {
        return state == FAILED;
    }
}
