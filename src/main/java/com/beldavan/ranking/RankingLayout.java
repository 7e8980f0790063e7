/*
 * Adds three tabs to the ranking activity's tab host, each showing one of the layout's list views,
 * and makes the activity the listener for tab changes. ListAdapter binds RankingBean rows to views
 * inflated from ranking_row.
 */
package com.beldavan.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.beldavan.ninjafighter.R;

import java.util.List;

/**
 * The three tabs of the ranking (0 local, 1 domestic, 2 world) and the rows of their lists.
 */
public class RankingLayout {

    private RankingActivity activity;

    public RankingLayout(Context context) {
        // The context must be a RankingActivity; any other context throws ClassCastException here.
        this.activity = (RankingActivity) context;

        TabHost tabHost = this.activity.getTabHost();
        // The order of these addTab calls fixes the tab indices, so reordering them changes which
        // list the activity's index refers to.
        tabHost.addTab(tabHost.newTabSpec("private").setIndicator("Local")
                .setContent(R.id.list_private));
        tabHost.addTab(tabHost.newTabSpec("domestic").setIndicator("Domestic")
                .setContent(R.id.list_domestic));
        tabHost.addTab(tabHost.newTabSpec("world").setIndicator("World")
                .setContent(R.id.list_world));
        // Registered only after all three tabs exist, so every change it reports involves a
        // complete set of tabs.
        tabHost.setOnTabChangedListener(this.activity);
    }

    public class ListAdapter extends ArrayAdapter<RankingBean> {

        private LayoutInflater inflater;

        public ListAdapter(Context context, List<RankingBean> list) {
            // The resource id 0 is passed because getView is overridden and inflates its own row,
            // so ArrayAdapter never uses that id.
            super(context, 0, list);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // A non-null convertView is a recycled row. Every text view is set again below, so no
            // value from its old item remains.
            if (row == null) {
                // parent supplies the layout params, and attachToRoot is false because the list
                // adds the row itself.
                row = inflater.inflate(R.layout.ranking_row, parent, false);
            }
            RankingBean ranking = getItem(position);
            ((TextView) row.findViewById(R.id.textView_number)).setText(ranking.getNumber());
            ((TextView) row.findViewById(R.id.textView_time)).setText(ranking.getTime());
            ((TextView) row.findViewById(R.id.textView_name)).setText(ranking.getName());
            ((TextView) row.findViewById(R.id.textView_date)).setText(ranking.getDate());
            ((TextView) row.findViewById(R.id.textView_level)).setText(ranking.getLevel());
            ((TextView) row.findViewById(R.id.textView_country)).setText(ranking.getCountry());
            return row;
        }
    }
}
