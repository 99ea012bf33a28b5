/*
 * Lists the members of the user's dormitory and lets a dormitory head promote another member.
 * onCreate reads the cached "Student" profile, creates the members list, and gives that same list
 * to the adapter. showMembers later refills it and sets currentUserIsHead by matching each
 * member's mobile with the profile phone. A tap opens the option dialog only for a head.
 * showCodeMessage removes the member with the given id when the server reports success.
 */
package com.zenvolio.water.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.Member;
import com.zenvolio.water.model.UserProfile;
import com.zenvolio.water.adapter.MemberAdapter;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.presenter.StudentPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.MessageView;
import com.zenvolio.water.weight.OptionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 宿舍成员列表
 */
public class DormitoryMembersActivity extends BaseActivity implements MessageView {
    @BindView(R.id.listViewMembers)
    ListView listViewMembers;
    @BindView(R.id.ll_nodatalayout)
    LinearLayout llNodataLayout;
    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadLayout;
    MemberAdapter adapter;
    /**
     * Stays null when no profile is cached, which leaves currentUserIsHead false and taps inert.
     */
    UserProfile student = null;
    /**
     * False until showMembers finds the current user's entry; it controls whether taps open the
     * options.
     */
    boolean currentUserIsHead = false;
    List<Member> members;

    /**
     * Option positions follow the order they are added to options. Only position 0, 设为宿舍长, is in the
     * list.
     */
    private void showMemberOptions(Member member) {
        List<String> options = new ArrayList<>();
        options.add("设为宿舍长");
        final OptionDialog dialog = new OptionDialog(this);
        dialog.setOptions(options);
        dialog.setOnOptionSelectedListener(new OptionDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int pos) {
                // The dialog is dismissed before the request, so a slow response leaves no dialog
                // open.
                dialog.dismiss();
                if (pos == 1) {//移除
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("id", member.getId());
                    ((StudentPresenter) presenter).removeStudent(AppConfig.REMOVE_STUDENT_URL, params);
                } else if (pos == 0) {//设为宿舍长
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("id", member.getId());
                    ((StudentPresenter) presenter).setHead(AppConfig.SET_HEAD_URL, params);
                }
            }
        });
        dialog.show();
    }

    private void requestMembers() {
        // The list is created here, before initMemberList, because the adapter keeps the reference
        // it is given and showMembers fills that list in place.
        members = new ArrayList<Member>();
        ((StudentPresenter) presenter).requestMembers(AppConfig.DORMITORY_USER_URL, new HashMap<String, Object>());
    }

    private void initMemberList() {
        adapter = new MemberAdapter(this, members, student);
        listViewMembers.setAdapter(adapter);
        listViewMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int pos,
                                    long arg3) {
                Logger.logDebug("meIsHead:::" + currentUserIsHead);
                // Taps by members who are not head are ignored without any feedback.
                if (currentUserIsHead) {
                    showMemberOptions(members.get(pos));
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return createDormitoryMembersPresenter();
    }

    @Override
    public void showMembers(ApiResult<List<Member>> result) {
        llLoadLayout.setVisibility(View.GONE);
        if (result.isSuccess()) {
            // Cleared before refilling so a repeated response does not duplicate rows.
            members.clear();
            if (result.getData() != null && result.getData().size() > 0) {
                for (Member t : result.getData()) {
                    // The member whose mobile equals the cached phone decides the flag. If several
                    // match, the last one wins.
                    if (student != null && t.getMobile().equals(student.getPhone())) {
                        currentUserIsHead = t.isIsHead();
                    }
                    members.add(t);
                }
                adapter.notifyDataSetChanged();
            } else {
                ((TextView) findViewById(R.id.no_data_tv_text)).setText("暂无宿舍成员");
                llNodataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showToast(this, result.getMessage());
        }
    }

    @Override
    public void showCodeMessage(ApiResult<String> result, int id) {
        // The server message is toasted for every result. On a failure that is not a token
        // problem, it is shown a second time below.
        ToastUtils.showToast(this, result.getMessage());
        if (result.isSuccess()) {
            // The iterator's remove deletes every member whose id matches. For example, id 7 drops
            // each entry with id 7 without a concurrent modification error.
            Iterator<Member> iter = members.iterator();
            while (iter.hasNext()) {
                Member t = iter.next();
                if (t.getId() == id) {
                    iter.remove();
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            if (result.isTokenInvalid()) {
                // An invalid token is handed to the base activity's handler instead of being
                // toasted again.
                onTokenInvalid();
            } else {
                ToastUtils.showToast(this, result.getMessage());
            }
        }
    }

    @Override
    public void showError(String message) {
        llLoadLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dormitory_members;
    }

    protected StudentPresenter<MessageView> createDormitoryMembersPresenter() {
        return new StudentPresenter<MessageView>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String studentInfo = CacheUtil.getString(this, "Student");
        if (studentInfo != null) {
            student = JsonUtils.fromJson(studentInfo, new com.google.gson.reflect.TypeToken<UserProfile>() {
            });
        }
        // requestMembers must come before initMemberList, because the adapter takes the members
        // list it creates.
        requestMembers();
        initMemberList();
    }
}
