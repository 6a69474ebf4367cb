package unnamed;

/**
 * Posted when the user signs in or out.
 */
public class LoginEvent {
}
