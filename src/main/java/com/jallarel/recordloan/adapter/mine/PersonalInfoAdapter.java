/*
 * Backs a fixed six-row profile screen: avatar, nickname, phone, industry, company and job. Row
 * labels and icons come from two parallel arrays indexed by position, and each row's value comes
 * from a field set by the caller through the setters, except the phone, which is read from the
 * saved user info on every bind. The setters only store values, so the caller must refresh the
 * adapter afterwards for them to show. Row clicks are reported with their position to an optional
 * OnItemClickListener.
 */
package com.jallarel.recordloan.adapter.mine;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class PersonalInfoAdapter extends RecyclerView.Adapter<PersonalInfoAdapter.ViewHolder> {

    Context mContext;
    OnItemClickListener onItemClickListener;
    /**
     * Avatar URL; unlike the text fields it stays null until set.
     */
    String avatar;
    String nick = "";
    String company = "";
    String job = "";
    String profession = "";
    /**
     * Same order as icon and as the cases in onBindViewHolder; position 0 to 5 indexes all three,
     * and its length sets the row count.
     */
    String[] name = {"头像", "昵称", "手机号码", "行业", "公司", "职位"};
    int[] icon = {R.mipmap.icon_mine, R.mipmap.icon_nickname, R.mipmap.icon_phone,
            R.mipmap.icon_profession, R.mipmap.icon_company, R.mipmap.icon_job};

    public PersonalInfoAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setJob(String job) {
        this.job = job;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_personal_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Label and icon are picked by position, so both arrays must stay as long as the switch
        // has cases.
        holder.mName.setText(name[position]);

        holder.mIcon.setImageResource(icon[position]);

        // These are reset before the switch because row 0 swaps the value for the avatar, row 2
        // hides the arrow, and holders are reused across positions.
        holder.iv_right.setVisibility(View.VISIBLE);
        holder.mAvatar.setVisibility(View.GONE);
        holder.mValue.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                holder.mAvatar.setVisibility(View.VISIBLE);
                holder.mValue.setVisibility(View.GONE);
                // Both caches are off, so a new avatar URL or a changed image at the same URL is
                // fetched fresh each bind.
                Glide.with(mContext).load(avatar).apply(new RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.mAvatar);
                break;
            case 1:
                holder.mValue.setText(nick);
                break;
            case 2:
                // the phone number row is not editable
                holder.iv_right.setVisibility(View.GONE);
                // Taken from the stored user info each time rather than from a setter.
                holder.mValue.setText(StringUtil.removeNull(HawkSave.getInstance().getUserInfo().phone));
                break;
            case 3:
                holder.mValue.setText(profession);
                break;
            case 4:
                holder.mValue.setText(company);
                break;
            case 5:
                holder.mValue.setText(job);
                break;
        }
        // The click reports the position captured at bind time, which the caller maps to a row,
        // for example 1 for the nickname.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Six, from the label array.
        return name.length;
    }


    /**
     * Looks up the row's views once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mName;
        TextView mValue;
        ImageView mIcon;
        ImageView iv_right;
        RoundImageView mAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.iv_icon);
            mName = itemView.findViewById(R.id.tv_name);
            mValue = itemView.findViewById(R.id.tv_value);
            iv_right = itemView.findViewById(R.id.iv_right);
            mAvatar = itemView.findViewById(R.id.iv_avatar);
        }

    }
}
