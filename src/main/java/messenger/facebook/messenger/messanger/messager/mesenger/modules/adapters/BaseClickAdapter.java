/*
 * Base adapter that stubs out the RecyclerView callbacks, with no holders and no items, and keeps
 * one click listener for subclasses to call; subclasses replace the stubs they use.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseClickAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * Set by setClickListener; null until then.
     */
    protected OnItemClickListener clickListener;

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(T holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object object);
    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

}
