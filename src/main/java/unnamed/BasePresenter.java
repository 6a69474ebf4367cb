package unnamed;

/**
 * A presenter of a view.
 */
public interface BasePresenter {
}
