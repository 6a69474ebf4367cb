package unnamed;

/**
 * A screen of the sign-in flow, as its host sees it.
 */
public interface LoginForm {
    boolean isValid();

    boolean isEmpty();

    void setUsernameWithFlag(String nickname, boolean shouldSetPassword);

    void setBusy(boolean busy);

    void setUsername(String nickname);

    void reset();

    String getUsername();
}
