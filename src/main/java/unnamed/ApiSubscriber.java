/*
 * Observer whose handlers for values, failures and the finish callback are all empty.
 */
package unnamed;

public class ApiSubscriber<T> extends CallbackObserver<T> {
    @Override
    public void onValue(T t) {

    }

    @Override
    public void onFailure(Throwable e) {

    }

    @Override
    public void onFinished() {

    }
}
