/*
 * Generic one-method listener that receives a computed result of type T.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.base;

public interface Callback<T> {

    void onResult(T result);
}
