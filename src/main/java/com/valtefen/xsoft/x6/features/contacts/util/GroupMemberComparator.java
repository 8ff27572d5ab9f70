/*
 * Orders GroupMember objects by their sort-letter strings, placing "☆" ahead of every other key
 * and "#" after every other key. All remaining keys compare by String.compareTo.
 */
package com.valtefen.xsoft.x6.features.contacts.util;

import com.valtefen.xsoft.x6.entity.contacts.GroupMember;

import java.util.Comparator;

/**
 * Raw Comparator: both arguments must be GroupMember instances and their sort letters must be
 * non-null, or the casts and equals calls throw.
 */
public final class GroupMemberComparator implements Comparator {

    @Override
    public final int compare(Object o, Object another) {
        GroupMember group = (GroupMember) o;
        GroupMember another1 = (GroupMember) another;

        // Equal keys, including two "☆" or two "#", compare as 0 before the special cases are
        // checked.
        if (group.getSortLetters().equals(another1.getSortLetters())) {
            return 0;
        }
        // Returns -1 when the first key is "☆" or the second is "#". For example, "☆" vs "A" is
        // -1, and "A" vs "#" is -1.
        if (!group.getSortLetters().equals("☆") && !another1.getSortLetters().equals("#")) {
            // Returns 1 when the first key is "#" or the second is "☆". For example, "#" vs "B" is
            // 1. Otherwise "B" vs "A" compares as Strings and gives a positive result.
            if (!group.getSortLetters().equals("#") && !another1.getSortLetters().equals("☆")) {
                return group.getSortLetters().compareTo(another1.getSortLetters());
            } else {
                return 1;
            }
        } else {
            return -1;
        }
    }

    private static int compareMembers(GroupMember o1, GroupMember o2) {
        String str0 = o1.getSortLetters();
        String str1 = o2.getSortLetters();
        if (str0.equals(str1)) {
            return 0;
        }
        if (!str0.equals("☆") && !str1.equals("#")) {
            if (!str0.equals("#") && !str1.equals("☆")) {
                return str0.compareTo(str1);
            } else {
                return 1;
            }
        } else {
            return -1;
        }
    }
}
