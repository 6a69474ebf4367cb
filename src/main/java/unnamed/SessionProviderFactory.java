/*
 * Unlike the two other factories above, create() builds a new factory on each call; produce() asks
 * UserSession.getInstance() every time.
 */
package unnamed;

/**
 * Supplies the user's session.
 */
public final class SessionProviderFactory implements Producer<UserSession> {
    public static SessionProviderFactory create() {
        return new SessionProviderFactory();
    }

    @Override
    public UserSession produce() {
        return UserSession.getInstance();
    }
}
