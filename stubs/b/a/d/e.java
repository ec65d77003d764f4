// Obfuscated name of RxJava 2's Function, kept because the app implements it.
package b.a.d;

public interface e<T, R> {

    R a(T value);
}
