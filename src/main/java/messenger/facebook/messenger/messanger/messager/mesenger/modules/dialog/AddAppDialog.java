/*
 * A dialog that lets the user search installed apps by name and pick one to add. Each edit of the
 * search field schedules a search 200 ms later on a main-looper handler, replacing any pending
 * one. The search drops apps whose package name is already in the AppInfo table, shows the rest in
 * a grid, and enables Add only when something is left. Add passes the adapter's selected app to
 * its listener, Cancel only notifies its listener, and a separate row opens a Play Store search
 * for the typed text. reset() clears everything for reuse.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfoDao;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.AppSearchAdapter;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.AppSearcher;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.AutoFitGridLayoutManager;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.db.DatabaseHelper;

public class AddAppDialog extends BaseDialog {
    /**
     * Bound to the context's main looper, so the search runnable and the view updates inside it
     * run on the UI thread.
     */
    private final Handler handler;
    /**
     * These view fields are assigned by createContentView while the BaseDialog constructor is
     * still running. Giving any of them an initializer here, even = null, would overwrite them
     * once super returns.
     */
    private EditText searchInput;
    private RecyclerView appList;
    private AppSearchAdapter appAdapter;
    private View searchContainer;
    private TextView cancelButton;
    private TextView addButton;
    private OnAppSelectedListener appSelectedListener;
    private OnCancelListener cancelListener;
    /**
     * Holds the one pending search, so that a newer keystroke can remove it before it runs.
     */
    private Runnable searchRunnable;

    public AddAppDialog(Context context) {
        super(context);
        // Assigned only after super(context) has already called createContentView, so that method
        // may use handler only inside callbacks that run later.
        handler = new Handler(context.getMainLooper());
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected int getThemeResId() {
        // Returning 0 makes BaseDialog build the dialog with the default theme.
        return 0;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_app, null);
        searchInput = (EditText) view.findViewById(R.id.etSearch);
        appList = (RecyclerView) view.findViewById(R.id.rvAppInstalled);
        searchContainer = view.findViewById(R.id.containerSearchOnGooglePlay);
        cancelButton = (TextView) view.findViewById(R.id.btnCancel);
        addButton = (TextView) view.findViewById(R.id.btnAdd);
        // Add starts disabled and is enabled only after a search leaves at least one app.
        addButton.setEnabled(false);

        AutoFitGridLayoutManager autoFitGridLayoutManager = new AutoFitGridLayoutManager(context, 3);
        autoFitGridLayoutManager.setAutoMeasureEnabled(false);
        appList.setLayoutManager(autoFitGridLayoutManager);
        appAdapter = new AppSearchAdapter(context);
        appAdapter.setListener(new AppSearchAdapter.OnAppSelectListener() {
            @Override
            public void onAppSelected(AppSearchAdapter.AppSearchViewHolder holder, int position) {
                // Selecting only records the position in the adapter; nothing leaves the dialog
                // until Add is tapped.
                appAdapter.setSelectedPosition(position);
            }
        });
        appList.setAdapter(appAdapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("AddAppDialog", "beforeTextChanged = " + s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("AddAppDialog", "onTextChanged = " + s.toString());
            }

            @Override
            public void afterTextChanged(final Editable s) {
                final String keyword = s.toString();
                // An emptied field hides the list and disables Add at once, without waiting for
                // the delayed search.
                if (keyword == null || keyword.equals("")) {
                    addButton.setEnabled(false);
                    appList.setVisibility(View.GONE);
                    appAdapter.setApps(null);
                }
                // Debounce the search while the user is typing
                if (searchRunnable != null) {
                    // For example, typing "w" and then "wh" within 200 ms removes the first
                    // runnable, so only "wh" is searched.
                    handler.removeCallbacks(searchRunnable);
                }
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        List<AppInfo> searchedApps;

                        searchedApps = AppSearcher.findUserAppsByName(context, keyword);
                        if (searchedApps != null && searchedApps.size() > 0) {
                            // Skip apps that are already stored
                            for (Iterator<AppInfo> iterator = searchedApps.iterator(); iterator.hasNext(); ) {
                                AppInfo searchedApp = iterator.next();
                                // Runs one lookup per result by package name. unique() returns
                                // null when no stored row matches, so only already-stored apps are
                                // removed, through the iterator so the list can shrink while being
                                // walked.
                                boolean exists = DatabaseHelper.getInstance().getDaoSession().getAppInfoDao().queryBuilder().where(AppInfoDao.Properties.PkgName.eq(searchedApp.getPkgName())).unique() != null;
                                if (exists) {
                                    iterator.remove();
                                }
                            }
                        }
                        // Checked again after filtering, so if every match was already stored the
                        // result is treated the same as no match.
                        if (searchedApps != null && searchedApps.size() > 0) {
                            appList.setVisibility(View.VISIBLE);
                            addButton.setEnabled(true);
                        } else {
                            appList.setVisibility(View.GONE);
                            addButton.setEnabled(false);
                        }
                        if (appAdapter != null) {
                            // A null search result is passed on as is.
                            appAdapter.setApps(searchedApps);
                        }
                    }
                };
                handler.postDelayed(searchRunnable, 200);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected stays null when there is no adapter, so the listener may receive a null
                // app.
                AppInfo selected = null;
                if (appAdapter != null) {
                    selected = appAdapter.getSelectedApp();
                }
                if (appSelectedListener != null) {
                    appSelectedListener.onAppSelected(selected);
                }
            }
        });
        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only text that is non-blank after trim starts a store search; "  " does nothing.
                String keyword = searchInput.getText().toString().trim();
                if (keyword != null && !keyword.equals("")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Uri.encode escapes the keyword, so "my app" becomes "my%20app". The
                        // market: scheme is handled by whichever installed app accepts it.
                        intent.setData(Uri.parse("market://search?q=" + Uri.encode(keyword)));
                        context.startActivity(intent);
                    } catch (Exception anfe) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/search?q=" + Uri.encode(keyword)));
                        context.startActivity(intent);
                    }
                }
            }
        });
        return view;
    }

    /**
     * setText("") also fires the text watcher, which clears the list and schedules a search. The
     * selection goes back to position 0 and Add is disabled.
     */
    public void reset() {
        searchInput.setText("");
        appAdapter.setApps(null);
        appAdapter.setSelectedPosition(0);
        addButton.setEnabled(false);
    }

    /**
     * Returns this so the setters can be chained after the constructor.
     */
    public AddAppDialog setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public AddAppDialog setOnAppSelectedListener(OnAppSelectedListener listener) {
        this.appSelectedListener = listener;
        return this;
    }

    public interface OnAppSelectedListener {
        void onAppSelected(AppInfo app);
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
