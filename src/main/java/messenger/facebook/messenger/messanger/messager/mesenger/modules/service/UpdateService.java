/*
 * Declares a service that does no work and refuses binding, since onBind returns null.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UpdateService extends Service {
    public UpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
