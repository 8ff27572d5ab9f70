/*
 * Feeds a ListView of group members with alphabetical section headers and callbacks to a
 * GroupMemberListener. getView reuses rows through a tag-stored holder and shows a header only on
 * the first member of each first-letter group, which it finds with getSectionForPosition and
 * getPositionForSection. In edit mode rows use a layout with a slide-out delete panel. The adapter
 * listens for panel openings and records the open panel in openedPanel, and a touch down on any
 * contact row closes that panel. Members must be sorted by sort letters so that each group is
 * contiguous.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.widget.SlideItemLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public final class GroupMemberAdapter extends BaseAdapter implements SectionIndexer, SlideItemLayout.PanelSlideListener {
    /**
     * 是否管理模式
     */
    public boolean editMode;
    /**
     * 当前成员
     */
    public GroupMember currentMember;
    /**
     * The last slide panel reported open. A touch down on a contact row clears it after closing
     * the panel.
     */
    SlideItemLayout openedPanel;
    private List<GroupMember> members = null;
    private Context context;
    private GroupMemberListener listener;
    /**
     * When true every row shows its delete view, except the current member's row.
     */
    private boolean deleteMode;

    public GroupMemberAdapter(Context context, List<GroupMember> members,
                              GroupMemberListener listener) {
        this.context = context;
        this.members = members;
        this.listener = listener;
    }

    private void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    private void setCurrentMember(GroupMember currentMember) {
        this.currentMember = currentMember;
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    private void updateMembers(List<GroupMember> members) {
        this.members = members;
    }

    /**
     * Unlike updateMembers, this also notifies the ListView so it re-reads the count and redraws
     * the rows.
     */
    public void setMembers(List<GroupMember> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // members must not be null here; an empty list gives 0 rows.
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not tied to a member and change when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupMember groupMember = members.get(position);
        final GroupMemberViewHolder holder;
        if (convertView == null) {
            holder = new GroupMemberViewHolder();
            // The layout depends on editMode at inflation time only, so a recycled view keeps the
            // layout it was first built with. The plain layout leaves deleteButton and slideLayout
            // null, and those are checked further down.
            if (!editMode) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_member_list_item, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_group_member_item, parent, false);
                holder.deleteButton = (Button) convertView.findViewById(R.id.btn_del);
                holder.slideLayout = (SlideItemLayout) convertView.findViewById(R.id.sil_del);
            }
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_member);

            holder.dividerView = (LinearLayout) convertView.findViewById(R.id.v_line);
            holder.deleteView = (RelativeLayout) convertView.findViewById(R.id.ll_delete);
            holder.contactView = (LinearLayout) convertView.findViewById(R.id.ll_contact);
            holder.managerView = (TextView) convertView.findViewById(R.id.tv_manager);
            holder.remarkView = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.bottomLine = convertView.findViewById(R.id.v_bottom_line);
            holder.topLine = convertView.findViewById(R.id.v_top_line);
            holder.endLine = convertView.findViewById(R.id.v_end_line);

            convertView.setTag(holder);
        } else {
            holder = (GroupMemberViewHolder) convertView.getTag();
        }

        // For sort letters "A", "B", "B", position 2 has section 66, but getPositionForSection(66)
        // returns 1. So position 2 hides the header and shows the divider, while position 1 shows
        // header "B" with its top and bottom lines.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(groupMember.getSortLetters());
            holder.dividerView.setVisibility(View.GONE);

            holder.topLine.setVisibility(View.VISIBLE);

            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.catalogView.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // Both branches are needed because recycled rows keep the visibility set by earlier binds.
        if (deleteMode)
            holder.deleteView.setVisibility(View.VISIBLE);
        else
            holder.deleteView.setVisibility(View.GONE);


        if (currentMember != null) {
            // Rows are matched to the current member by phone, so currentMember must have a
            // non-null phone. The current member's own row never shows a delete view, and every
            // other row has its manager text cleared.
            if (currentMember.getPhone().equals(groupMember.getPhone())) {
                holder.deleteView.setVisibility(View.GONE);
            } else {
                holder.managerView.setText(null);
            }
        }

        final GroupMember member = members.get(position);
        // The nickname is trimmed and wrapped, so " Tom " becomes "(Tom)". Setting "" clears any
        // text left from a recycled row.
        if (!TextUtils.isEmpty(member.getNickname())) {
            String remark = "(" + member.getNickname().trim() + ")";
            holder.remarkView.setText(remark);
        } else {
            holder.remarkView.setText("");
        }
        holder.nameView.setText(member.getName());
        ImageLoader.loadAvatarImage(member.getLogo(), null, holder.avatarView);

        // Listeners are set again on every bind because they capture this row's member and
        // position, and the view may have shown another member before.
        holder.deleteView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(groupMember);
            }
        });

        holder.contactView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(groupMember, position);
            }
        });

        // The adapter registers itself on each slide panel so that onPanelOpened can record which
        // panel is open.
        if (holder.slideLayout != null)
            holder.slideLayout.setOnPanelSlideListener(this);
        if (holder.deleteButton != null)
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRemoveClick(groupMember);
                }
            });

        holder.contactView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down, an open panel other than the touched view is closed and the event
                // is consumed so the tap does not also trigger a click. Otherwise false lets the
                // normal click go ahead.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (closeOpenedPanel(v))
                            return true;
                        else
                            return false;
                }
                return false;
            }

        });
        int lst = members.size();
        // Only the last row shows the end line, for example position 4 of 5 members.
        if (lst == position + 1) {
            holder.endLine.setVisibility(View.VISIBLE);
        } else {
            holder.endLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onPanelClosed(SlideItemLayout panel) {
    }

    /**
     * Only one panel is tracked, so opening a second replaces the reference to the first.
     */
    @Override
    public void onPanelOpened(SlideItemLayout panel) {
        openedPanel = panel;

    }

    /**
     * Slides the recorded panel back to 0 and forgets it, returning true only when a panel was
     * actually closed.
     */
    private boolean closeOpenedPanel(View v) {
        boolean rt = false;
        if (openedPanel != null && openedPanel != v) {
            openedPanel.slideTo(0.0F);
            openedPanel = null;
            rt = true;
        }
        return rt;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the code of the uppercased first sort character, e.g. "B" gives 66. An empty or
        // null list gives 0. Sort letters must be non-empty.
        return members == null || members.isEmpty() ? 0 :
                members.get(position).getSortLetters().toUpperCase().charAt(0);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public int getPositionForSection(int sectionIndex) {
        // This is a linear scan, and getView calls it for every row. It returns -1 when no member
        // starts with that character, and -1 never equals a row position, so no header shows.
        for (int i = 0; i < getCount(); i++) {
            String sortLetter = members.get(i).getSortLetters();
            char firstChar = sortLetter.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Trims the key and uppercases its first character, mapping anything outside A–Z to "#". For
     * example " bob" gives "B" and "1ab" gives "#". The key must not be blank, or substring fails.
     */
    private static String toSectionLetter(String sortKey) {
        String firstL = sortKey.trim().substring(0, 1).toUpperCase();
        return firstL.matches("[A-Z]") ? firstL : "#";
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied. Sections here are character codes from
        // getSectionForPosition, not indexes into an array.
        return null;
    }

    /**
     * onItemClick fires from a contact-row tap, onRemoveClick from the slide panel's delete
     * button, and onDeleteClick from the delete view shown in delete mode.
     */
    public interface GroupMemberListener {
        void onItemClick(GroupMember member, int position);

        void onRemoveClick(GroupMember member);

        void onDeleteClick(GroupMember member);
    }

    /**
     * Caches the row's subviews so findViewById runs only when a row is first inflated.
     * deleteButton and slideLayout stay null for the non-edit layout.
     */
    static final class GroupMemberViewHolder {
        TextView catalogView;
        TextView nameView;
        TextView managerView;
        TextView remarkView;
        SimpleDraweeView avatarView;
        LinearLayout dividerView;
        RelativeLayout deleteView;
        LinearLayout contactView;
        Button deleteButton;
        SlideItemLayout slideLayout;
        View topLine;
        View bottomLine;
        View endLine;
    }
}
