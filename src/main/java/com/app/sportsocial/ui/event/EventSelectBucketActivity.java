/*
 * Page that asks the server for the venues matching the passed hobby and time span. It lists each
 * venue followed by its buckets and pre-checks any buckets passed in. It expects the extras "tag",
 * "startTime" and "endTime", with "buckets" optional. rows and the list's labels are built in
 * step, so a list position indexes rows directly.
 */
package com.app.sportsocial.ui.event;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.app.sportsocial.base.PickActivity;
import com.app.sportsocial.common.DataManager;
import com.app.sportsocial.model.site.BucketBean;
import com.app.sportsocial.model.site.SiteBean;
import com.app.sportsocial.model.user.UserHobbyBean;
import com.goyoung.sportsocial.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The venues that offer the event's sport, each followed by its buckets between startTime and
 * endTime. A tap on a venue returns it as result 11 ("site"); picked buckets return on confirm
 * as result 21 ("buckets"), in time order.
 */
public class EventSelectBucketActivity extends PickActivity {
    /**
     * A SiteBean or a BucketBean for each list row.
     */
    private final ArrayList<Object> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(R.string.event_add_3);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A venue row ends the page at once; a bucket row tap only toggles its check mark,
                // since the list is in multiple choice mode.
                if (rows.get(position) instanceof SiteBean) {
                    setResult(11, new Intent().putExtra("site", (SiteBean) rows.get(position)));
                    finish();
                }
            }
        });
        loadSites();
    }

    @Override
    protected void onConfirm() {
        // Rows list each venue's buckets by time, so picked rows come in time order.
        ArrayList<BucketBean> buckets = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // Venue rows can be checked too, so the type test keeps them out.
            if (listView.isItemChecked(i) && rows.get(i) instanceof BucketBean) {
                buckets.add((BucketBean) rows.get(i));
            }
        }
        setResult(21, new Intent().putExtra("buckets", buckets));
        finish();
    }

    private void loadSites() {
        Bundle bundle = getIntent().getExtras();
        UserHobbyBean tag = bundle.getParcelable("tag");
        // Uri.encode escapes characters such as spaces and colons in the time strings, so they
        // stay inside their query values.
        String path = "sites?tag=" + tag.getId()
                + "&startTime=" + Uri.encode(bundle.getString("startTime"))
                + "&endTime=" + Uri.encode(bundle.getString("endTime"));
        // Picks from an earlier visit; when the extra is absent, nothing is pre-checked.
        final ArrayList<BucketBean> picked = (ArrayList<BucketBean>) bundle.getSerializable("buckets");
        helper.request(path, null, new TypeToken<ArrayList<SiteBean>>() {
        }.getType(), new DataManager.Callback<ArrayList<SiteBean>>() {
            @Override
            public void onResult(ArrayList<SiteBean> sites) {
                ArrayList<String> labels = new ArrayList<>();
                // Picks are matched by id, because the passed buckets are not the same objects as
                // those fetched here.
                ArrayList<String> pickedIds = new ArrayList<>();
                if (picked != null) {
                    for (BucketBean bucket : picked) {
                        pickedIds.add(bucket.getId());
                    }
                }
                for (SiteBean site : sites) {
                    // Example: two venues, the first with buckets A and B and the second with C,
                    // give rows venue1, A, B, venue2, C, so the buckets sit at positions 1, 2 and
                    // 4.
                    rows.add(site);
                    labels.add(getString(R.string.event_site, site.getVenueName(),
                            site.getExt().getMinPrice()));
                    for (BucketBean bucket : site.getBuckets()) {
                        rows.add(bucket);
                        labels.add(getString(R.string.event_bucket,
                                bucket.getOpeningHours().getOpenTime(),
                                bucket.getOpeningHours().getCloseTime(), bucket.getPrice()));
                    }
                }
                listView.setAdapter(new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_list_item_multiple_choice, labels));
                // Checks are set after the adapter, once the positions exist.
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) instanceof BucketBean
                            && pickedIds.contains(((BucketBean) rows.get(i)).getId())) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        });
    }
}
