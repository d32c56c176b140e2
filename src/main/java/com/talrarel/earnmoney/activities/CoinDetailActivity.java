/*
 * Screen that lists coin records. setupViews takes records from the shared query helper, keeps
 * those whose description property is at or above a cutoff string from DateUtils, orders them
 * descending by that property, and shows them in a vertical RecyclerView. It also wires a back
 * button and tints the status bar orange.
 */
package com.talrarel.earnmoney.activities;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.adapter.CoinRecordAdapter;
import com.talrarel.earnmoney.db.entity.CoinRecordEntity;
import com.talrarel.earnmoney.db.greendao.CoinRecordEntityDao;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CoinDetailActivity extends BaseActivity {

  @BindView(R.id.coin_detail_recycler) RecyclerView listRecycleView;
  private List<CoinRecordEntity> records;

  public CoinDetailActivity() {
    // Starts as an empty list so records is never null before setupViews replaces it.
    this.records = new ArrayList<>();
  }

  @Override public final void setupViews() {
    // Calls BaseActivity's empty default, so nothing runs before the query.
    super.setupViews();
    CoinRecordQuery query = CoinRecordQuery.getInstance();
    String since = DateUtils.threeDaysAgo();
    // Keeps records whose time is greater than or equal to the cutoff.
    List<CoinRecordEntity> list = query.coinDao.queryBuilder().orderDesc(CoinRecordEntityDao.Properties.description).where(CoinRecordEntityDao.Properties.description.ge(since)).list();
    // A null query result becomes an empty list, so the adapter always receives a non-null list.
    if (list == null) {
      list = new ArrayList<>();
    }

    records = list;

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    this.listRecycleView.setLayoutManager(layoutManager);
    // The adapter gets the same list object held in records.
    CoinRecordAdapter adapter = new CoinRecordAdapter(records);
    this.listRecycleView.setAdapter(adapter);
    this.findViewById(R.id.coin_detail_back).setOnClickListener((new View.OnClickListener() {
      @Override public final void onClick(View view) {
        CoinDetailActivity.this.finish();
      }
    }));

    // The tint takes effect on API 21+ only, as setStatusBarColor skips older versions.
    this.setStatusBarColor(Color.parseColor("#FF934E"));
  }

  @Override public final int getLayoutId() {
    return R.layout.coin_detail_layout;
  }
}
