/*
 * Single-method contract for a step that is run through a no-argument execute call.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.base;

public interface Initializer {
    void execute();
}
