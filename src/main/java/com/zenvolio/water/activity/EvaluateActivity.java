/*
 * Lets the user write a text review for each good of an order and send the reviews together. The
 * order comes in as an intent extra, and its goods fill the list. Each row's EditText writes into
 * the matching OrderGood's inputContent. Tapping the header's right-hand text calls submit, which
 * builds entries for the goods with text, shows a loading dialog and sends them with the order
 * number. showEvaluateResult dismisses the dialog and, on success, returns the order number to the
 * caller and closes.
 */
package com.zenvolio.water.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zenvolio.water.R;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.OrderGood;
import com.zenvolio.water.model.OrderSummary;
import com.zenvolio.water.presenter.SetAddressPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.DialogUtils;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.FeedbackView;
import com.zenvolio.water.weight.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateActivity extends BaseActivity implements FeedbackView {

    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created by submit just before the request, and dismissed when the evaluate result arrives.
     */
    private Dialog progressDialog;
    private OrderSummary order;
    private EvaluateAdapter adapter;

    private void initView() {
        // The caller must pass an OrderSummary under the "order" extra. The rows edit the same
        // OrderGood objects that buildEvaluateList reads at submit time.
        order = (OrderSummary) getIntent().getSerializableExtra("order");
        adapter = new EvaluateAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.replaceData(order.goodList);
        headerView.getTvRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Builds one map, holding content and goodId, for each good whose typed text is not empty.
     * Blank goods are skipped, so three goods with one filled in give a list of one.
     */
    private List<Map<String, Object>> buildEvaluateList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (OrderGood orderGood : order.goodList) {
            if (!StringUtil.isEmpty(orderGood.inputContent)) {
                Map<String, Object> map = new HashMap<>();
                map.put("content", orderGood.inputContent);
                map.put("goodId", orderGood.id);
                list.add(map);
            }
        }
        return list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showEvaluateResult(ApiResult<String> result) {
        DialogUtils.dismissDialog(progressDialog);
        // On success the order number goes back to the caller under result code 1008. On failure
        // the server message is toasted and the typed text stays in place.
        if (checkResult(result)) {
            ToastUtils.showToast(this, "评价成功");
            Intent intent=new Intent();
            intent.putExtra("orderNo",order.orderNo);
            setResult(1008,intent);
            finish();
        } else {
            ToastUtils.showToast(this, result.getMessage());
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    public class EvaluateAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<OrderGood, com.chad.library.adapter.base.BaseViewHolder> {
        public EvaluateAdapter() {
            super(R.layout.item_order_evaluate);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, final OrderGood item) {
            helper.setText(R.id.item_tv_title, item.goodName);
            helper.setText(R.id.item_tv_price, "￥" + item.price);
            helper.setText(R.id.item_tv_num, "x" + item.num);
            ImageView mIv = helper.getView(R.id.lmi_avatar);
            if (StringUtil.isEmpty(item.imageUrl)) {
                // Without an imageUrl a local picture is chosen: the deposit icon when goodName
                // equals that literal, water_dispenser when type is 2, and pro_water otherwise.
                helper.setImageResource(R.id.lmi_avatar, "押金".equals(item.goodName) ? R.mipmap.deposit_icon : (item.type == 2 ? R.mipmap.water_dispenser : R.mipmap.pro_water));
            } else {
                Glide.with(EvaluateActivity.this).load(item.imageUrl).into(mIv);
            }
            final EditText editText = helper.getView(R.id.et_input_content);
            // A recycled row still holds the watcher of the good it showed before: it is removed,
            // and the box shows this good's own text.
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
            // The text is set before the new watcher is attached, so this setText writes nothing
            // back into any good.
            editText.setText(item.inputContent);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change copies the box's whole text into the good this row was bound
                    // to.
                    item.inputContent = editText.getText().toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            editText.addTextChangedListener(watcher);
            // The watcher is kept in the tag so the next bind of this recycled view can remove it.
            editText.setTag(watcher);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    /**
     * Must return a SetAddressPresenter, because submit casts presenter to that type.
     */
    protected SetAddressPresenter newPresenter() {
        return new SetAddressPresenter<>();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void submit() {
        List<Map<String, Object>> list = buildEvaluateList();
        // An empty list means no good has text, so nothing is sent and no dialog is shown.
        if (list.size() == 0) {
            ToastUtils.showToast(this, "评价内容不能为空!");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        progressDialog = DialogUtils.showLoadingDialog(this);
        map.put("list", list);
        map.put("orderNo", order.orderNo);
        ((SetAddressPresenter) presenter).requestEvaluate(AppConfig.EVALUATE_URL, map);
    }
}
