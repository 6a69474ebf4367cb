/*
 * Each item goes to onValue and each error to onFailure, both followed by onFinished; completion
 * does nothing, so onFinished runs once per item.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;

public abstract class CallbackObserver<T> extends DisposableObserver<T> {

    @Override
    public final void onNext(T t) {
        onValue(t);
        onFinished();
    }

    @Override
    public final void onError(Throwable e) {
        onFailure(e);
        onFinished();
    }

    @Override
    public final void onComplete() {

    }

    public abstract void onValue(T t);

    public abstract void onFailure(Throwable e);

    public abstract void onFinished();
}
