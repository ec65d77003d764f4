/*
 * Builds an untitled exit page that shows the combined launch count of all stored apps and a
 * native ad list. computeTotalTimes runs before initViews, which prints the sum. The ad list comes
 * from a MoreAdAdapter wrapped in a HeaderAndFooterWrapper. The close button finishes the
 * activity, and so does the ad fallback.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.List;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AdItem;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.AdAdapter;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.MoreAdAdapter;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.db.DatabaseHelper;

public class ExitActivity extends Activity {

    private RecyclerView recyclerView;
    private MoreAdAdapter adapter;
    private int totalTimes;
    private HeaderAndFooterWrapper wrapperAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exit);
        computeTotalTimes();
        initViews();
    }

    private void computeTotalTimes() {
        // Sums every stored app's count; a null list returns early, leaving the default 0.
        // Example: counts of 3, 5 and 12 give 20.
        List<AppInfo> apps = DatabaseHelper.getInstance().getDaoSession().getAppInfoDao().queryBuilder().list();
        if (apps == null) return;
        totalTimes = 0;
        for (AppInfo app : apps) {
            totalTimes += app.getCount();
        }
    }

    private void initViews() {
        TextView countTextView = (TextView) findViewById(R.id.count_text_tv);
        // Concatenating with "" passes a String; setText(int) would treat the number as a resource
        // id.
        countTextView.setText("" + totalTimes);

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.mRecycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MoreAdAdapter(this);
        wrapperAdapter = new HeaderAndFooterWrapper<>(adapter);
        // If the adapter falls back instead of showing an ad, the exit page closes itself.
        adapter.init(recyclerView, wrapperAdapter, "show_num_exit",
                getString(R.string.exit_native_ad_id), new AdAdapter.AdFallbackListener() {
                    @Override
                    public void onFallback(AdItem adInfo) {
                        finish();
                    }
                }
                , null, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static spare ad held on MainActivity, so later readers of that field see null.
        if (MainActivity.spareNativeAd != null) {
            MainActivity.spareNativeAd = null;
        }
    }
}
