/*
 * Orders users by their letter. Every user whose letter equals the marker given to the constructor
 * comes before all others, and the rest follow by String.compareTo.
 */
package com.valtefen.xsoft.x6.util;

import com.valtefen.xsoft.x6.entity.BaseUser;

import java.util.Comparator;

@SuppressWarnings("WeakerAccess")
public final class LetterComparator implements Comparator<BaseUser> {

    private String letter;

    public LetterComparator(String letter) {
        this.letter = letter;
    }

    @Override
    public final int compare(BaseUser o1, BaseUser o2) {
        // Two marker users compare equal. For example, '#' against 'A' gives -1, and 'B' against
        // 'A' gives a positive number.
        if (o1.getLetter().equals(letter)) {
            return o2.getLetter().equals(letter) ? 0 : -1;
        } else if (o2.getLetter().equals(letter)) {
            return 1;
        } else {
            return o1.getLetter().compareTo(o2.getLetter());
        }
    }

    private int compareUsers(BaseUser o1, BaseUser o2) {
        if (o1.getLetter().equals(letter)) {
            return -1;
        } else if (o2.getLetter().equals(letter)) {
            return 1;
        } else {
            return o1.getLetter().compareTo(o2.getLetter());
        }
    }
}
