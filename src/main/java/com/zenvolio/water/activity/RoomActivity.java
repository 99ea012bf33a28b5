/*
 * Lets the user pick a dormitory building or room and returns the choice to the caller. The "type"
 * extra selects the mode: 1 loads buildings and 2 loads rooms, both for the parent "id" extra.
 * CollegePresenter answers through showBuildingsOrRooms, which builds the list and adds the
 * entries to allRooms. A search box filters allRooms by substring into filteredRooms. Tapping a
 * row returns the entity under extra "s" and finishes.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolio.water.R;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.NamedEntity;
import com.zenvolio.water.presenter.CollegePresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.ProductListView;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.weight.HeaderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择宿舍楼/宿舍
 */

public class RoomActivity extends BaseActivity implements ProductListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadLayout;
    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.ll_nodatalayout)
    LinearLayout llNoDataLayout;

    private RoomAdapter roomAdapter;
    private int selectType;//1-宿舍楼  2-宿舍

    /**
     * A single list reused for every search; it is cleared and refilled on each keystroke.
     */
    private List<NamedEntity> filteredRooms = new ArrayList<>();
    /**
     * Full result set that every search filters. Each successful response is added to it.
     */
    private List<NamedEntity> allRooms = new ArrayList<>();


    private void showRooms(List<NamedEntity> dorms) {
        // An empty list shows the no-data layout but still installs an adapter, so search works on
        // an empty set.
        if (dorms.size() == 0) {
            llNoDataLayout.setVisibility(View.VISIBLE);
        }
        roomAdapter = new RoomAdapter();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(roomAdapter);
        // The adapter gets the response list itself, while allRooms holds its own copy of the
        // entries.
        roomAdapter.setNewData(dorms);

        roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The entity is cast to Serializable to go into the extra. A NamedEntity that is
                // not Serializable would throw ClassCastException here.
                intent.putExtra("s", (Serializable) roomAdapter.getItem(position));
                // Result code 1001 marks a building and 1002 a room. Any other selectType sets no
                // result before finishing.
                if (selectType == 1) {
                    setResult(1001, intent);
                } else if (selectType == 2) {
                    setResult(1002, intent);
                }

                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return createRoomPresenter();
    }

    /**
     * Messages from the presenter are ignored on this screen.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showBuildingsOrRooms(ApiResult<List<NamedEntity>> result) {
        llLoadLayout.setVisibility(View.GONE);
        // Success fills the list. A token failure goes to onTokenInvalid, and other failures only
        // show a toast.
        if (result.isSuccess()) {
            showRooms(result.getData());
            allRooms.addAll(result.getData());
        } else {
            if (result.isTokenInvalid()) {
                onTokenInvalid();
            } else {
                ToastUtils.showToast(this, result.getMessage());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_item;
    }

    protected CollegePresenter createRoomPresenter() {
        return new CollegePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras default to -1 when absent. With type -1, neither load branch below runs and
        // the title is left as in the layout.
        selectType = getIntent().getIntExtra("type", -1);
        int parentId = getIntent().getIntExtra("id", -1);

        EditText tvSearch = (EditText) findViewById(R.id.et_search);
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until the list has been shown there is no adapter to filter.
                if (roomAdapter == null) return;

                filteredRooms.clear();
                // Matching is a case-sensitive substring test; for example, "3" matches both "3"
                // and "13". Empty text restores the full list.
                if (s.length() > 0) {
                    for (NamedEntity building : allRooms) {
                        if (building.name.indexOf(s.toString()) != -1) {
                            filteredRooms.add(building);
                        }
                    }
                    // The same filteredRooms object is handed to the adapter on every keystroke.
                    roomAdapter.setNewData(filteredRooms);
                } else {
                    roomAdapter.setNewData(allRooms);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (selectType == 1) {
            ((CollegePresenter) this.presenter).loadBuildings(parentId + "");
            headerView.setTitleText("选择宿舍楼");
        } else if (selectType == 2) {
            headerView.setTitleText("选择宿舍");
            ((CollegePresenter) presenter).loadRooms(parentId);
        }
    }

    public class RoomAdapter extends BaseQuickAdapter<NamedEntity, BaseViewHolder> {
        public RoomAdapter() {
            super(R.layout.item_text);
        }

        @Override
        protected void convert(BaseViewHolder helper, NamedEntity room) {
            helper.setText(R.id.item_tv, room.name);
        }
    }
}
