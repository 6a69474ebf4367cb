package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer that takes each value and the error; subscribing and completing need nothing.
 */
public abstract class SimpleObserver implements Observer<Object> {
    /**
     * Subclasses must still implement onNext and onError.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
