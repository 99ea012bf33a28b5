/*
 * Lets the user pick one school from a list loaded by a CollegeSearchPresenter and sends the
 * choice back to the calling screen. onCreate wires a search box and asks the presenter for the
 * list. The reply arrives in showSchoolList, which builds the RecyclerView and adapter and keeps a
 * copy of the data in schools. Each keystroke rebuilds filteredSchools from that copy and swaps it
 * into the adapter. Tapping a row finishes the activity with the selected item as its result.
 */
package com.zenvolio.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zenvolio.water.R;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.NearbyShop;
import com.zenvolio.water.presenter.CollegeSearchPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.WaterRecordListView;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.weight.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivity extends BaseActivity implements WaterRecordListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadLayout;

    @BindView(R.id.headerView)
    HeaderView headerView;

    /**
     * Renders each NearbyShop as one text row labelled with collegeName directly followed by name,
     * with no separator. The search filter matches against the same concatenation.
     */
    public class SchoolAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<NearbyShop, com.chad.library.adapter.base.BaseViewHolder> {

        public SchoolAdapter() {
            super(R.layout.item_text);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, NearbyShop shop) {
            holder.setText(R.id.item_tv, shop.collegeName + shop.name);
        }
    }

    /**
     * Reused buffer for search matches; it is cleared and refilled on every text change rather
     * than replaced.
     */
    private List<NearbyShop> filteredSchools = new ArrayList<>();


    private SchoolAdapter adapter;
    /**
     * Full list from the last successful load. It is the source for filtering and is shown again
     * when the search box is emptied.
     */
    private List<NearbyShop> schools = new ArrayList<>();

    /**
     * Creates the adapter and attaches it, a vertical divider and a layout manager to the
     * RecyclerView. The adapter field stays null until this runs, and the text listener checks for
     * that before filtering.
     */
    private void showSchools(List<NearbyShop> schools) {
        adapter = new SchoolAdapter();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(schools);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                // The position refers to whatever list the adapter holds now, so after a search it
                // picks from the filtered matches, not the full list. The chosen NearbyShop
                // travels under the extra key "s" with result code 1000.
                intent.putExtra("s", adapter.getItem(i));
                SchoolActivity.this.setResult(1000, intent);
                SchoolActivity.this.finish();
            }
        });
    }


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showSchoolList(ApiResult<List<NearbyShop>> result) {
        // The loading layout is hidden whatever the outcome, so a failed request leaves an empty
        // list rather than the loader.
        llLoadLayout.setVisibility(View.GONE);
        if (result.isSuccess()) {
            showSchools(result.getData());
            // The field is filled after the adapter receives the data; filtering first reads it on
            // the next text change.
            schools.addAll(result.getData());
        } else {
            // An invalid token is handed to onTokenInvalid and skips the toast; any other failure
            // shows the server message.
            if(result.isTokenInvalid()){
                onTokenInvalid();
                return;
            }
            ToastUtils.showToast(this, result.getMessage());
        }
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.select_item;
    }


    /**
     * The cast in onCreate relies on this returning a CollegeSearchPresenter, so an override must
     * keep that type.
     */
    protected CollegeSearchPresenter newPresenter() {
        return new CollegeSearchPresenter<>();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EditText editText = (EditText) findViewById(R.id.et_search);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until the school list has been shown there is no adapter to filter.
                if (adapter == null) return;
                filteredSchools.clear();
                // Matching is a case-sensitive substring test on collegeName plus name. Typing
                // "Lake" matches a school with collegeName "North" and name "Lake Shop", because
                // "NorthLake Shop" contains it.
                if (s.length() > 0) {
                    for (NearbyShop school: schools) {
                        if ((school.collegeName + school.name).indexOf(s.toString()) != -1) {
                            filteredSchools.add(school);
                        }
                    }
                    adapter.setNewData(filteredSchools);
                } else {
                    if (schools == null) return;
                    adapter.setNewData(schools);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((CollegeSearchPresenter) presenter).searchColleges();
        headerView.setTitleText("选择学校");
    }
}
