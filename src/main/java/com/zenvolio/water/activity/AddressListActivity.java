/*
 * Lists the user's addresses for picking or editing. Each onResume builds a new adapter and
 * reloads through AddressListPresenter, so the list is fresh after returning from the add or edit
 * screens. showAddressList hides the loader and replaces the adapter's data on success. Tapping a
 * row returns that UserAddress under "address" with result code 1000 and closes the screen. The
 * edit link sends type 1 entries to UpDataAddressActivity and all others to AddAddressAcvitity in
 * edit mode.
 */
package com.zenvolio.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.Address;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.UserAddress;
import com.zenvolio.water.presenter.AddressListPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.ShopCartView;
import com.zenvolio.water.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressListActivity extends BaseActivity implements ShopCartView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadLayout;
    @BindView(R.id.ll_nodatalayout)
    LinearLayout llNodataLayout;
    /**
     * Recreated in setupRecyclerView on every resume, together with its item click listener.
     */
    AddressListAdapter adapter;
    List<UserAddress> addresses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.address_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected AddressListPresenter<ShopCartView> newPresenter() {
        return new AddressListPresenter<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showAddressList(ApiResult<List<UserAddress>> result) {
        llLoadLayout.setVisibility(View.GONE);
        // When checkResult rejects the reply, the list keeps its current rows.
        if (checkResult(result)) {
            adapter.replaceData(result.getData());
        }
    }


    @OnClick(R.id.btn_add)
    public void toAddAddress() {
        Intent intent = new Intent(this, AddAddressAcvitity.class);
        startActivity(intent);
    }

    @Override
    public void showMessage(String message) {

    }

    private void loadAddresses() {
        // The loader is shown before each request; showAddressList hides it again.
        llLoadLayout.setVisibility(View.VISIBLE);
        ((AddressListPresenter) presenter).loadAddressList(AppConfig.ADDRESS_LIST_URL, new HashMap<String, Object>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after an add or edit screen closes, since
        // neither is started for a result.
        loadAddresses();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new AddressListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The item is read from the activity's adapter field, which is the same adapter
                // that was clicked.
                intent.putExtra("address", AddressListActivity.this.adapter.getData().get(position));
                // The caller receives the picked UserAddress with result code 1000.
                setResult(1000, intent);
                finish();
            }
        });
    }

    public class AddressListAdapter extends BaseQuickAdapter<UserAddress, BaseViewHolder> {
        public AddressListAdapter() {
            super(R.layout.item_list_address);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final UserAddress address) {
            helper.setText(R.id.tv_user_name, address.userName);
            helper.setText(R.id.tv_user_phone, address.userPhone);
            // The default tag shows only when userDefault is 1; setGone with false hides it
            // completely, so it takes no space.
            if (address.userDefault == 1) {
                helper.setVisible(R.id.item_tv_default, true);
            } else {
                helper.setGone(R.id.item_tv_default, false);
            }
            // Both lines join their two names with "-", for example building "3" and room "201"
            // give "3-201".
            helper.setText(R.id.item_tv_room, address.buildingName + "-" + address.roomName);
            helper.setText(R.id.item_tv_school, address.collegeName + "-" + address.campusName);
            helper.setOnClickListener(R.id.item_tv_edit, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // Type 1 entries are copied field by field into an Address under "Address" for
                    // UpDataAddressActivity. All others go unchanged under "address" with type 2,
                    // which puts AddAddressAcvitity into edit mode.
                    if (address.type == 1) {
                        intent = new Intent(AddressListActivity.this, UpDataAddressActivity.class);
                        intent.putExtra("type", 2);
                        Address addressInfo = new Address();
                        addressInfo.setBuildingId(address.buildingId);//宿舍楼id
                        addressInfo.setBuildingName(address.buildingName);//宿舍楼
                        addressInfo.setCampusName(address.campusName);
                        addressInfo.setCampusId(address.campusId);//校园Id
                        addressInfo.setCollegeName(address.collegeName);//学校名字
                        addressInfo.setName(address.userName);//姓名
                        addressInfo.setRoomName(address.roomName);//宿舍房间号
                        addressInfo.setRoomId(address.roomId);//宿舍房间id
                        addressInfo.setUpdateAddressTime(address.updateAddressTime);
                        addressInfo.setUpdate(address.update);
                        intent.putExtra("Address", addressInfo);
                    } else {
                        intent = new Intent(AddressListActivity.this, AddAddressAcvitity.class);//编辑
                        intent.putExtra("address", address);
                        intent.putExtra("type", 2);
                    }
                    // No result is requested; the list refreshes when this screen resumes.
                    startActivity(intent);
                }
            });
            // The water-address tag is shown only for type 1 entries, the same entries that edit
            // through UpDataAddressActivity.
            if (address.type == 1) {
                helper.setVisible(R.id.tv_water_address, true);
            } else {
                helper.setGone(R.id.tv_water_address, false);
            }
        }
    }


}
