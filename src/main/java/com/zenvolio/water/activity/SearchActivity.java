/*
 * Search screen with a text box, a fixed set of hot tags and a saved history of past queries.
 * Every way of searching ends in search, which records the query in history, saves the whole list
 * as JSON in CacheUtil under "historyTagGroup" and opens DiscountCouponActivity with it. onCreate
 * wires the listeners once. onResume reloads the history from the cache each time the screen
 * returns, and that reload is how new queries reach the history tags. Clearing history goes
 * through a confirmation dialog and empties both the cache entry and the shown tags.
 */
package com.zenvolio.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolio.water.R;
import com.zenvolio.water.model.MenuItem;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.weight.ConfirmDialog;
import com.zenvolio.water.weight.TagGroup;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText editSearch;

    @BindView(R.id.hotTagGroup)
    TagGroup hotTagGroup;
    @BindView(R.id.historyTagGroup)
    TagGroup historyTagGroup;
    @BindView(R.id.btn_clear)
    Button btnClear;

    /**
     * Stays null until onResume finds saved history or search creates it lazily.
     */
    List<String> history = null;

    /**
     * The query goes to DiscountCouponActivity twice: inside a MenuItem under "item" and as plain
     * text under "searchText".
     */
    private void search(String s) {
        MenuItem item = new MenuItem(s, 0, null, 0);
        Intent intent= new Intent(context, DiscountCouponActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("searchText", s);
        boolean ex = false;
        if (history == null) {history = new ArrayList<>();}
        // The duplicate check compares each stored entry, trimmed, with the query as given. A
        // stored "tea " blocks adding "tea", but a query with leading or trailing spaces never
        // equals a trimmed entry and is added again.
        for (String s1 : this.history) {
            if (s1.trim().equals(s)) {
                ex = true;
            }
        }
        if (!ex) {history.add(s);}
        // The list is written back on every search, even when unchanged. The history tags on
        // screen are not refreshed here but on the next onResume.
        CacheUtil.putString(this, "historyTagGroup", JsonUtils.toJson(history));
        startActivity(intent);
    }

    private void bindListeners() {
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed. Any other action
                // returns false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtil.isEmpty(v.getText().toString())) {
                        search(v.getText().toString());
                    } else {
                        ToastUtils.showToast(context, "搜索内容不能为空!");
                    }

                    return true;
                }

                return false;

            }
        });
        this.findViewById(R.id.tv_seach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!StringUtil.isEmpty(editSearch.getText().toString())) {
                    search(editSearch.getText().toString());
                } else {
                    ToastUtils.showToast(context, "搜索内容不能为空!");
                }
            }
        });

        // Hot tags are a fixed list of ten built in code, not loaded from the cache.
        List<String> hotTags = new ArrayList<>();
        hotTags.add("手机壳");
        hotTags.add("秋装");
        hotTags.add("手机");
        hotTags.add("零食");
        hotTags.add("生活用品");
        hotTags.add("沐浴露");
        hotTags.add("纸巾");
        hotTags.add("男装");
        hotTags.add("女装");
        hotTags.add("保暖裤男装");
        hotTagGroup.setTags(hotTags);

        hotTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                search(tag);
            }
        });
        // Tapping a history tag runs the same search, so it passes the duplicate check and is not
        // stored a second time.
        historyTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                search(tag);
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConfirmDialog confirmDialog = new ConfirmDialog(context, R.style.MyDialogStyle);
                confirmDialog.setMessage("确定删除历史记录吗?");
                confirmDialog.show();
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(View view) {
                        confirmDialog.dismiss();
                        // Overwrites the saved history with an empty string and resets the
                        // in-memory list, so the next search starts a fresh history.
                        CacheUtil.putString(context, "historyTagGroup", "");
                        history  = new ArrayList<>();
                        historyTagGroup.setTags(history);
                    }
                });
            }
        });
    }


    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }


    @OnClick(R.id.head_iv_back)
    public void click(View view) {
        goBack();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // If nothing is saved, history and the tags keep their current state.
        String json  = CacheUtil.getString(this, "historyTagGroup");
        if (!StringUtil.isEmpty(json)) {
            // The JSON is parsed into a raw List, which is shown as the history tags.
            history = JsonUtils.fromJson(json, List.class);
            historyTagGroup.setTags(history);
        }
    }
}
