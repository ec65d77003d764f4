// Obfuscated name of RxJava 2's Observable, kept because the app calls it: a thin adapter that
// hands each call on to io.reactivex.Observable.
package b.a;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class b_2<T> {

    private final Observable<T> source;

    private b_2(Observable<T> source) {
        this.source = source;
    }

    /** interval: emits 0, 1, 2, ... after initialDelay, then every period. */
    public static b_2<Long> a(long initialDelay, long period, TimeUnit unit) {
        return new b_2<>(Observable.interval(initialDelay, period, unit));
    }

    /** subscribeOn */
    public b_2<T> b(Scheduler scheduler) {
        return new b_2<>(source.subscribeOn(scheduler));
    }

    /** observeOn */
    public b_2<T> a(Scheduler scheduler) {
        return new b_2<>(source.observeOn(scheduler));
    }

    /** map */
    public <R> b_2<R> a(final b.a.d.e<? super T, ? extends R> mapper) {
        return new b_2<R>(source.map(new Function<T, R>() {
            @Override
            public R apply(T value) {
                return mapper.a(value);
            }
        }));
    }

    /** take */
    public b_2<T> a(long count) {
        return new b_2<>(source.take(count));
    }

    /** subscribe */
    public b.a.b.b_2 a(final b.a.d.d<? super T> onNext) {
        return new b.a.b.b_2(source.subscribe(new Consumer<T>() {
            @Override
            public void accept(T value) {
                onNext.a(value);
            }
        }));
    }
}
