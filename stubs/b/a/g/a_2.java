// Obfuscated name of RxJava 2's Schedulers, kept because the app calls it: hands on to
// io.reactivex.schedulers.Schedulers.
package b.a.g;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    /** io */
    public static Scheduler b() {
        return Schedulers.io();
    }
}
