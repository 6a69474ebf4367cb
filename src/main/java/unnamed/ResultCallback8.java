/*
 * Reports an action's success or failure, passing a result either way.
 */
package unnamed;

public interface ResultCallback8<T> {

    void onActionSuccess(T result);

    void onActionFailed(T result);
}
