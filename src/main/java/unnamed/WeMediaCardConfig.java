/*
 * Deprecated wrapper for one listener type that has a refresh callback and extends BasePresenter.
 */
package unnamed;

@Deprecated
public interface WeMediaCardConfig {
    interface WeMediaCardConfigListener extends BasePresenter {
        void refresh();
    }
}
