package unnamed;

/**
 * The presenter of the list adapter that a card presenter works for.
 */
public interface AdapterPresenter {
}
