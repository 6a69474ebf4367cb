/*
 * Subscribes a request Observable on the work scheduler, delivers its events on the result
 * scheduler, and forwards each event unchanged to the caller's observer. When a LifecycleOwner is
 * given, the subscription's Disposable is tied to it: an ON_DESTROY event disposes it, after which
 * no further events reach the observer. With a null owner the request runs to its end regardless
 * of any screen.
 */
package unnamed;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/**
 * Runs a request on the work scheduler and tells its observer on the result scheduler; when the owner (if any) is
 * destroyed first, the observer is told nothing.
 */
public class LifecycleRequest {
    private final LifecycleOwner owner;
    private final Scheduler workScheduler;
    private final Scheduler resultScheduler;

    public LifecycleRequest(LifecycleOwner owner, Scheduler workScheduler, Scheduler resultScheduler) {
        this.owner = owner;
        this.workScheduler = workScheduler;
        this.resultScheduler = resultScheduler;
    }

    public <T> void execute(Observable<T> request, final Observer<Object> observer) {
        request.subscribeOn(workScheduler).observeOn(resultScheduler).subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(final Disposable d) {
                // The lifecycle observer is added before the caller sees the Disposable, so
                // disposal on destroy happens even if the caller keeps no reference to it.
                if (owner != null) {
                    owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                        @Override
                        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                d.dispose();
                            }
                        }
                    });
                }
                // The caller gets the same Disposable, so it can also cancel the request itself.
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T value) {
                observer.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }
}
