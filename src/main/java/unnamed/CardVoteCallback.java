package unnamed;

/**
 * A presenter of cards that the user can vote on.
 */
public interface CardVoteCallback {
}
