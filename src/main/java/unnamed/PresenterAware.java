package unnamed;

/**
 * The actions of a list's cards, told the controller of the list they are shown in.
 */
public interface PresenterAware<T> {
    /**
     * The controller is that of the list the card sits in, so each list's cards get their own.
     */
    void setController(AdCardController controller);
}
