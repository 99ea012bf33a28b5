/*
 * Feeds a list of members to a ListView, one lv_member row per Member. Each row marks the member
 * whose mobile matches the given user's phone and the member who is head. getView() reuses a
 * convertView when it is given one, taking its ViewHolder from the view tag; otherwise it inflates
 * a row and stores a new holder there. The avatar is loaded with Glide, which shows a default
 * image while loading and when the URL is null. The members list is kept by reference, so changes
 * to it appear once the list is redrawn.
 */
package com.zenvolio.water.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvolio.water.R;
import com.zenvolio.water.model.Member;
import com.zenvolio.water.model.UserProfile;
import com.zenvolio.water.weight.RoundImageView;

import java.util.List;

public class MemberAdapter extends BaseAdapter {
    private Context context;
    private List<Member> members;
    /**
     * Holds only the holder of the row being bound, and it is overwritten on every getView() call.
     */
    private ViewHolder holder;
    private UserProfile user;

    public MemberAdapter(Context context, List<Member> members, UserProfile user) {
        this.context = context;
        this.members = members;
        this.user = user;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Member m = members.get(i);
        if (view == null) {
            // Inflating with a null parent means the layout parameters of the row's root in XML
            // are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.lv_member, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        //lv_member　业务数据
        holder.tvMemberName.setText(m.getName());
        holder.tvMemberPhone.setText(m.getMobile());
        holder.tvMemberAddTime.setText(m.getCreatDate() + " 加入");
        //判断是否为我
        if(user != null && user.getPhone().equals(m.getMobile())){
            holder.tvIsMe.setVisibility(View.VISIBLE);
        }else {
            holder.tvIsMe.setVisibility(View.GONE);
        }
        //判断是否为户主
        if (m.isIsHead()) {
            holder.tvIsHead.setVisibility(View.VISIBLE);
        }else {
            holder.tvIsHead.setVisibility(View.GONE);
        }

        //加载头像到ivHeadImage
        Glide.with(context)
                .load(m.getHeadImageUrl())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(holder.ivHeadImage);
        return view;
    }


    /**
     * Static holder kept in each row's tag. ButterKnife fills its fields through the generated
     * binding.
     */
    static class ViewHolder {
        @BindView(R.id.iv_head_image)
        RoundImageView ivHeadImage; //用户头像
        @BindView(R.id.tv_MemberName)
        TextView tvMemberName;  //成员名字
        @BindView(R.id.iv_isMe)
        ImageView tvIsMe;  //判断是否为我
        @BindView(R.id.tv_MemberPhone)
        TextView tvMemberPhone;
        @BindView(R.id.tv_MemberAddTime)
        TextView tvMemberAddTime;
        @BindView(R.id.tv_is_head)
        TextView tvIsHead; //户主标识

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
