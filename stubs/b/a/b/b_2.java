// Obfuscated name of RxJava 2's Disposable, kept because the app calls it: hands on to
// io.reactivex.disposables.Disposable.
package b.a.b;

import io.reactivex.disposables.Disposable;

public final class b_2 {

    private final Disposable disposable;

    public b_2(Disposable disposable) {
        this.disposable = disposable;
    }

    /** dispose */
    public void a() {
        disposable.dispose();
    }

    /** isDisposed */
    public boolean b() {
        return disposable.isDisposed();
    }
}
