/*
 * A base class for dialogs that supply their own view. The constructor picks the theme from
 * getThemeResId, builds the Dialog, and installs the view from createContentView at 80% of the
 * screen width. show and dismiss pass straight through to the Dialog.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BaseDialog {
    protected Context context;
    protected Dialog dialog;
    private Display display;

    public BaseDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        if (getThemeResId() == 0) {
            dialog = new Dialog(context);
        } else {
            dialog = new Dialog(context, getThemeResId());
        }
        // The content takes 80% of the screen width
        dialog.setContentView(createContentView(), new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Returning 0 selects the Dialog(context) constructor; any other value is passed as the theme.
     */
    protected abstract int getThemeResId();

    protected abstract View createContentView();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
