// Obfuscated name of RxJava 2's Consumer, kept because the app implements it.
package b.a.d;

public interface d<T> {

    void a(T value);
}
