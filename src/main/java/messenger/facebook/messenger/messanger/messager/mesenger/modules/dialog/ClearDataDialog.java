/*
 * A confirmation dialog with Cancel and OK buttons. Each button only calls its listener if one is
 * set, and no code here dismisses the dialog, so the listeners must call dismiss() themselves.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import messenger.facebook.messenger.messanger.messager.mesenger.R;

public class ClearDataDialog extends BaseDialog {
    private OnOkListener okListener;
    private OnCancelListener cancelListener;

    public ClearDataDialog(Context context) {
        super(context);
    }

    @Override
    protected int getThemeResId() {
        return 0;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clear_data, null);

        View tvCancel = view.findViewById(R.id.tvCancel);
        View tvOK = view.findViewById(R.id.tvOK);

        // Listeners are read at click time, so setters called after construction still take
        // effect.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (okListener != null) {
                    okListener.onOk();
                }
            }
        });

        return view;
    }

    /**
     * Returns this, so both listeners can be set in one chain before show().
     */
    public ClearDataDialog setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public ClearDataDialog setOnOkListener(OnOkListener listener) {
        this.okListener = listener;
        return this;
    }

    public interface OnCancelListener {
        void onCancel();
    }


    public interface OnOkListener {
        void onOk();
    }
}
