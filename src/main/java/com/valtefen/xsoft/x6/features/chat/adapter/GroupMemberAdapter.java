/*
 * Backs a ListView of group members split into letter sections, with selection checkboxes,
 * activation status and search by phone or name. members is the list on screen and allMembers is
 * the full list. Filtering replaces members while allMembers is kept, and setMembers resets both.
 * A section header appears at the first row whose sort letter starts with a given character. Row
 * and checkbox clicks go to the listener, and each bind sets the checkbox from selectedMembers, so
 * the caller must update that list and refresh the adapter.
 */
package com.valtefen.xsoft.x6.features.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员adapter
 */
public final class GroupMemberAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    /**
     * This list is read by getCount, getView and the section lookups. After a search it holds the
     * filtered results rather than every member.
     */
    public List<GroupMember> members = null;
    /**
     * This list is the source that performFiltering searches. It starts as the same reference as
     * members.
     */
    private List<GroupMember> allMembers;
    /**
     * The adapter only reads this list, through contains and so through GroupMember.equals, to
     * decide each checkbox state.
     */
    public List<GroupMember> selectedMembers;
    private OnMemberClickListener listener;
    private User currentUser;
    public MemberFilter filter;

    public GroupMemberAdapter(Context context, List<GroupMember> members, OnMemberClickListener listener, User currentUser) {
        this.context = context;
        this.members = members;
        this.allMembers = members;
        this.listener = listener;
        this.selectedMembers = new ArrayList<>();
        this.currentUser = currentUser;
    }

    /**
     * Setting new data drops any active search, because members and allMembers both point to the
     * new list.
     */
    public void setMembers(List<GroupMember> members) {
        this.members = members;
        this.allMembers = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupMemberViewHolder holder;
        final GroupMember member = members.get(position);
        // Standard convertView reuse. Child views are found once and kept in the tag, and every
        // field below is reset on each bind so recycled rows show no stale state.
        if (convertView == null) {
            holder = new GroupMemberViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_alert_member_list_item, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.catalogText = (TextView) convertView.findViewById(R.id.catalog);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_member);
            holder.lineLayout = (LinearLayout) convertView.findViewById(R.id.v_line);
            holder.checkLayout = (RelativeLayout) convertView.findViewById(R.id.ll_check);
            holder.contactLayout = (LinearLayout) convertView.findViewById(R.id.ll_contact);
            holder.activatedText = (TextView) convertView.findViewById(R.id.tv_activated);
            holder.remarkText = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.bottomLine = convertView.findViewById(R.id.v_bottom_line);
            holder.topLine = convertView.findViewById(R.id.v_top_line);
            holder.endLine = convertView.findViewById(R.id.v_end_line);
            convertView.setTag(holder);
        } else {
            holder = (GroupMemberViewHolder) convertView.getTag();
        }

        // The header shows only on a section's first row. For example, with sort letters "A", "A",
        // "B", positions 0 and 2 show headers and position 1 shows the plain separator instead.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.catalogText.setVisibility(View.VISIBLE);
            // Members whose sort letter is "☆" are grouped under the fixed header text "群主" rather
            // than the symbol itself.
            if (member.getSortLetters().equals("☆")) {
                holder.catalogText.setText("群主");
            } else {
                holder.catalogText.setText(member.getSortLetters());
            }
            holder.lineLayout.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.catalogText.setVisibility(View.GONE);
            holder.lineLayout.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
        }

        // The remark must be cleared when there is no nickname, or a recycled row would keep a
        // previous member's nickname.
        if (!TextUtils.isEmpty(member.getNickname())) {
            String nickname = "(" + member.getNickname() + ")";
            holder.remarkText.setText(nickname);
        } else {
            holder.remarkText.setText("");
        }

        // Both click targets report the same member. The adapter does not change selectedMembers
        // itself.
        holder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMemberClick(member);
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMemberClick(member);
            }
        });

        if (selectedMembers.contains(member)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // A blank name falls back to the phone number.
        if (TextUtils.isEmpty(member.getName())) {
            holder.nameText.setText(member.getPhone());
        } else {
            holder.nameText.setText(member.getName());
        }

        ImageLoader.loadAvatarImage(member.getLogo(), null, holder.avatarView);

        boolean activated = (member.getActivated() == 1);
        holder.activatedText.setText(activated ? R.string.activated : R.string.inactivated);

        // Other activated members get the primary color and a visible checkbox. The current user
        // gets the primary color with the checkbox hidden, and inactive members get grey.
        // INVISIBLE keeps the row layout aligned. getEmUsername must not be null on the member.
        if (activated && !member.getEmUsername().equals(currentUser.getEmUsername())) {
            holder.activatedText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.checkLayout.setVisibility(View.VISIBLE);
        } else {
            if (member.getEmUsername().equals(currentUser.getEmUsername())) {
                holder.activatedText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                holder.activatedText.setTextColor(ContextCompat.getColor(context, R.color.c999999));
            }
            holder.checkLayout.setVisibility(View.INVISIBLE);
        }

        // Only the final row shows the end separator.
        if (members.size() == position + 1) {
            holder.endLine.setVisibility(View.VISIBLE);
        } else {
            holder.endLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    static final class GroupMemberViewHolder {
        TextView catalogText;
        TextView nameText;
        SimpleDraweeView avatarView;
        LinearLayout lineLayout;
        RelativeLayout checkLayout;
        LinearLayout contactLayout;
        TextView activatedText;
        TextView remarkText;
        CheckBox checkBox;
        View bottomLine;
        View topLine;
        View endLine;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns 0 for an empty list. Otherwise it returns the character code of the first sort
        // letter, for example 66 for "B".
        int c = 0;
        if (members != null && !members.isEmpty()) {
            c = members.get(position).getSortLetters().charAt(0);
        }
        return c;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @SuppressLint("DefaultLocale")
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan over the displayed list that compares uppercased first characters. It
        // returns -1 when no row starts with that character.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = members.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    private static String toSectionLetter(String text) {
        // Takes the first character after trimming and uppercases it. Anything outside A–Z becomes
        // "#": " bob" gives "B" and "3x" gives "#". The text must be non-empty after trimming, or
        // substring throws.
        text = text.trim().substring(0, 1).toUpperCase();
        return !text.matches("[A-Z]") ? "#" : text;
    }

    @Override
    public Object[] getSections() {
        // No section labels are provided, so the list gets no section index entries.
        return null;
    }

    private Filter getFilter() {
        // Created on first request and then reused.
        if (filter == null) {
            filter = new MemberFilter();
        }
        return filter;
    }

    /**
     * 按手机号或姓名搜索
     */
    public final class MemberFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<GroupMember> list = new ArrayList<>();
            // Runs off the UI thread. It searches the full list given to the adapter, so a shorter
            // or cleared search brings members back. Phone must be non-null; name may
            // be null.
            for (GroupMember member : allMembers) {
                // This is a case-sensitive substring match, with phone checked first. For example,
                // "138" matches any phone containing those digits, and each member is added at
                // most once.
                if (member.getPhone().contains(constraint)) {
                    list.add(member);
                } else if (member.getName() != null && member.getName().contains(constraint)) {
                    list.add(member);
                }
            }
            results.values = list;
            results.count = list.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the displayed list changes. Later searches still start from allMembers.
            members = (List<GroupMember>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Called when a member's row or checkbox is tapped.
     */
    public interface OnMemberClickListener {
        void onMemberClick(GroupMember member);
    }
}
