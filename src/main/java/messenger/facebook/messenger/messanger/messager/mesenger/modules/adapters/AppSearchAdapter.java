/*
 * Lists apps by package name, drawing each icon and label from the PackageManager and marking one
 * selected row. The selection is only an index: setSelectedPosition moves it and redraws every
 * row, and getSelectedApp maps it back to an entry. Row clicks go to the listener with the holder
 * and position, and the caller decides whether to move the selection.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;

public class AppSearchAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final PackageManager packageManager;
    /**
     * Held as given, not copied; null until setApps, and getItemCount then reports 0.
     */
    private List<AppInfo> apps;

    /**
     * Starts at 0, so the first row is marked before any selection is made.
     */
    private int selectedPosition = 0;
    private OnAppSelectListener listener;

    public AppSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
    }

    /**
     * Every row is redrawn, and the selected index stays as it was, now pointing into the new
     * list.
     */
    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    public AppSearchViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_app, parent, false);
        return new AppSearchViewHolder(view);
    }


    /**
     * Icon and label are read from PackageManager on every bind. A package that isn't installed
     * gets an empty row with no mark and no click listener.
     */
    public void bindViewHolder(final AppSearchViewHolder holder, final int position) {
        try {
            holder.icon.setImageDrawable(packageManager.getApplicationIcon(apps.get(position).getPkgName()));
            holder.nameText.setText(packageManager.getApplicationInfo(apps.get(position).getPkgName(), 0).loadLabel(packageManager));

            if (position == selectedPosition) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.INVISIBLE);
            }

            // The listener field is read at click time, so a listener set after binding still gets
            // clicks; the position is the one captured at this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAppSelected(holder, position);
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            holder.icon.setImageDrawable(null);
            holder.nameText.setText(null);
            holder.selectedMark.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AppSearchViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    /**
     * Redraws all rows so the old mark is cleared and the new one shown.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns null with no list or an index past its end; with 3 apps, index 2 gives the last app
     * and index 3 gives null.
     */
    public AppInfo getSelectedApp() {
        return apps != null && apps.size() > selectedPosition ? apps.get(selectedPosition) : null;
    }

    public interface OnAppSelectListener {
        void onAppSelected(AppSearchAdapter.AppSearchViewHolder holder, int position);
    }

    public void setListener(OnAppSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    public static class AppSearchViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView selectedMark;
        public TextView nameText;

        public AppSearchViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.ivAppIcon);
            this.selectedMark = (ImageView) view.findViewById(R.id.ivSelected);
            this.nameText = (TextView) view.findViewById(R.id.tvAppName);
        }
    }

}
