/*
 * Shows site data as a list: onCreate sets up the top bar and list view and starts a load at once,
 * and the top bar's refresh button starts another. Each load runs a new SiteLoadTask for this
 * activity only when the network is available; otherwise it shows a connection-failure toast.
 */
package com.cydalio.airquality;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cydalio.airquality.adapter.SiteAdapter;
import com.cydalio.airquality.api.StandSiteLoader;

import java.util.ArrayList;
import java.util.List;

public class ActivitySite extends BaseActivity {

    ListView siteListView;
    /**
     * Starts as an empty list, never null.
     */
    List sites = new ArrayList();
    SiteAdapter siteAdapter;
    StandSiteLoader siteDataStore = new StandSiteLoader();

    //载入数据
    private void loadSites() {
        if (networkHelper.isNetworkAvailable()) {
            SiteLoadTask task = new SiteLoadTask(this);
            task.execute();
        } else {
            networkHelper.showToast("网络连接失败。");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.top_refresh:
                loadSites();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site);
        initTopBar();
        //设置标题
        titleText.setText("站点数据");
        siteListView = (ListView) findViewById(R.id.lvSiteList);
        loadSites();
    }
}
