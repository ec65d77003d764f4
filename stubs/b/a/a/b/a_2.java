// Obfuscated name of RxAndroid's AndroidSchedulers, kept because the app calls it: hands on to
// io.reactivex.android.schedulers.AndroidSchedulers.
package b.a.a.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {

    /** mainThread */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
