/*
 * Shows a list of free apps in one of three row styles, with an ad row for each entry whose id is
 * -100. getItemViewType maps each entry to a view type, createHolder inflates the matching holder,
 * and bindHolder fills it and wires clicks for non-ad rows. addAdItem and removeAdItem edit the
 * same list the rows are drawn from.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.FreeAppsInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.MainActivity;

public class FreeAppsAdapter extends BaseClickAdapter {

    /**
     * Always non-null; setApps copies into it rather than replacing it.
     */
    private List<FreeAppsInfo> apps = new ArrayList<>();

    /**
     * Style for every non-ad row; only 0, 1 and 2 have a holder in createHolder.
     */
    private int defaultViewType = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseAppViewHolder) holder, position);
    }

    public void setApps(List<FreeAppsInfo> newApps) {
        if (apps != null) {
            apps.clear();
            apps.addAll(newApps);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseAppViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseAppViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 0 and 2 share FreeAppHolder with different layouts, 1 shows only an icon, and -100 is
        // the ad row; any other type gets no holder.
        switch (viewType) {
            case 0:
                viewHolder = new FreeAppHolder(inflater.inflate(R.layout.prefree_apps_item, parent, false));
                break;
            case -100:
                viewHolder = new AdItemHolder(inflater.inflate(R.layout.free_item_ads_layout, parent, false));
                break;
            case 1:
                viewHolder = new FreeAppIconHolder(inflater.inflate(R.layout.browserfree_apps_item, parent, false));
                break;
            case 2:
                viewHolder = new FreeAppHolder(inflater.inflate(R.layout.item_see_all, parent, false));
                break;
        }
        return viewHolder;
    }

    public void bindHolder(final BaseAppViewHolder holder, int position) {
        holder.bind(apps.get(position));
        // Ad rows get no click listener; other rows pass the appInfo their holder stored in bind.
        if (!(holder instanceof AdItemHolder)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, holder.appInfo);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An id of -100 marks the ad placeholder entry.
        Long id = apps.get(position).getId();
        // getId is a Long, so the null check comes before the comparison unboxes it.
        return id != null && id == -100 ? -100 : defaultViewType;
    }


    public void setDefaultViewType(int defaultViewType) {
        this.defaultViewType = defaultViewType;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public void removeAdItem() {
        // Stops at the first match; breaking right after remove keeps the for-each loop from
        // advancing over the changed list. Nothing is redrawn here.
        for (FreeAppsInfo info : apps) {
            if (info.getId() != null && info.getId() == -100) {
                apps.remove(info);
                break;
            }
        }
    }

    /**
     * Any earlier ad entry is removed first, so repeated calls leave one. Counted after that
     * removal, more than 4 entries put the ad at index 3, as the fourth row; with 5 apps it sits
     * between the third and fourth app, and with 4 or fewer it goes last.
     */
    public void addAdItem() {
        removeAdItem();
        FreeAppsInfo adItem = new FreeAppsInfo(-100L, null, -100, null);
        if (apps.size() > 4) {
            apps.add(3, adItem);
        } else {
            apps.add(adItem);
        }
        notifyDataSetChanged();
    }


    protected abstract class BaseAppViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows ViewHolder.itemView; every subclass constructor assigns it, and bindHolder sets
         * the click listener on this field.
         */
        public View itemView;
        /**
         * Set by bind in the app holders; the ad holder leaves it null.
         */
        public FreeAppsInfo appInfo;

        public BaseAppViewHolder(View view) {
            super(view);
        }

        protected void bind(FreeAppsInfo appInfo) {

        }
    }

    public class AdItemHolder extends BaseAppViewHolder {

        public AdItemHolder(View view) {
            super(view);
            this.itemView = view;
        }

        @Override
        public void bind(FreeAppsInfo appInfo) {
            // Draws the shared native ad, if one exists, into the row's own view; nothing is drawn
            // while it is null.
            if (MainActivity.freeAppNativeAd != null) {
                MainActivity.freeAppNativeAd.showAd(R.layout.free_item_ads_layout, (ViewGroup) itemView);
            }
        }
    }

    public class FreeAppIconHolder extends BaseAppViewHolder {
        public final ImageView icon;

        public FreeAppIconHolder(View view) {
            super(view);
            this.itemView = view;
            icon = (ImageView) view.findViewById(R.id.free_app_icon_iv);
        }

        @Override
        public void bind(final FreeAppsInfo appInfo) {
            this.appInfo = appInfo;
            icon.setImageResource(appInfo.getIconRes());
        }

        @Override
        public String toString() {
            return super.toString() + " '";
        }
    }

    public class FreeAppHolder extends BaseAppViewHolder {

        public final ImageView icon;
        public final TextView label;


        public FreeAppHolder(View view) {
            super(view);
            this.itemView = view;
            icon = (ImageView) view.findViewById(R.id.free_app_icon_iv);
            label = (TextView) view.findViewById(R.id.free_label_tv);
        }

        @Override
        public void bind(final FreeAppsInfo appInfo) {
            this.appInfo = appInfo;
            icon.setImageResource(appInfo.getIconRes());
            label.setText(appInfo.getAppName());
        }

        @Override
        public String toString() {
            return super.toString() + " '" + label.getText() + "'";
        }
    }

}
