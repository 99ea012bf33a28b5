/*
 * Shows the user's water tickets as a list. onCreate installs an empty TicketAdapter, makes the
 * header's right text open WaterTicketRecordActivity, and asks the CouponPresenter for coupons.
 * The presenter's answer arrives in showWaterTickets, which appends rows or shows the no-data
 * layout. onCreate reads bound views right after super.onCreate, so they must already be bound at
 * that point.
 */
package com.zenvolio.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolio.water.R;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.WaterTicketInfo;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.presenter.CouponPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.WaterOrderListView;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.weight.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's water tickets. The list starts empty and only showWaterTickets adds rows.
 */
public class MyWaterTicketActivity extends BaseActivity implements WaterOrderListView {
  @BindView(R.id.recyclerViewMyWaterTicket)
  RecyclerView recyclerView;
  @BindView(R.id.ll_nodatalayout)
  LinearLayout llNodataLayout;

  /**
   * Created in onCreate. showWaterTickets appends to its data list, so the adapter must exist
   * before any result arrives.
   */
  public MyWaterTicketActivity.TicketAdapter adapter;
  @BindView(R.id.headerView)
  HeaderView headerView;

  @Override
  public int getLayoutId() {
    return R.layout.my_water_ticket;
  }

  /**
   * Returns a new CouponPresenter on each call, and getPresenter only delegates to this method.
   */
  protected CouponPresenter createPresenter() {
    return new CouponPresenter<>();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    adapter = new MyWaterTicketActivity.TicketAdapter();
    List<WaterTicketInfo> tickets = new ArrayList<WaterTicketInfo>();

    headerView.getTvRightTextView().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent=new Intent(context,WaterTicketRecordActivity.class);
        startActivity(intent);

      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    // Hands the adapter an empty list. Later results are added to getData() in place rather than
    // through setNewData.
    adapter.setNewData(tickets);

    ((CouponPresenter) presenter).requestMyCoupons();
  }

  protected BasePresenter getPresenter() {
    return createPresenter();
  }

  @Override public void showMessage(String msg) {

  }

  /**
   * Runs when checkResult passes or fails. On a pass the tickets are appended, not replaced, so a
   * second delivery adds its rows after the first. On a fail, code 1014 shows the no-data layout
   * with its text unchanged, and any other code shows the server message as a toast.
   */
  @Override public void showWaterTickets(ApiResult<List<WaterTicketInfo>> result) {
    if (checkResult(result)) {
      adapter.getData().addAll(result.getData());
      // Tests this result's size, not the whole list. So an empty result that follows earlier rows
      // still shows the no-data layout on top of those rows.
      if (result.getData().size() == 0) {
        llNodataLayout.setVisibility(View.VISIBLE);
        TextView tv=findViewById(R.id.no_data_tv_text);
        tv.setText("暂无水票");
      }
      // addAll on getData() changes the list without notifying the adapter, so this refresh is
      // what makes the new rows appear.
      adapter.notifyDataSetChanged();
    } else {
      if (result.getCode() == 1014) {
        llNodataLayout.setVisibility(View.VISIBLE);
      } else {
        ToastUtils.showToast(this, result.getMessage());
      }
    }
  }

  /**
   * Binds one WaterTicketInfo per row of item_my_water_ticket: waterPriceName as the title and
   * ticketCount as the number.
   */
  public class TicketAdapter extends BaseQuickAdapter<WaterTicketInfo, BaseViewHolder> {

    public TicketAdapter() {
      super(R.layout.item_my_water_ticket);
    }

    @Override
    protected void convert(BaseViewHolder holder, WaterTicketInfo order) {
      holder.setText(R.id.item_tv_title, order.waterPriceName);
      // Appending "" turns the count into a String, because setText with an int would treat the
      // number as a string resource id.
      holder.setText(R.id.item_tv_num, order.ticketCount + "");
    }
  }
}
