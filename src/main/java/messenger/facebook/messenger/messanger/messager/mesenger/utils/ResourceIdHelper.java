/*
 * Resolves an array resource id from its name through the application instance. It returns 0 when
 * no array of that name exists.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.utils;

import android.content.Context;

import messenger.facebook.messenger.messanger.messager.mesenger.MessengerApplication;

/**
 * Looks up array resource ids by name.
 *
 */
public class ResourceIdHelper {

    public static int getArrayResourceId(String name) {
        Context context = MessengerApplication.getInstance();
        return context.getResources().getIdentifier(name, "array", context.getPackageName());
    }
}
