package com.android.common.util;

import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.util.LetterComparator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Members are grouped by the first letter of their name (pinyin for Chinese), as GroupPresenter
 * does: the lord under the star first, names without a letter under "#".
 */
public class LetterGroupingTest {

    @Test
    public void membersGroupedByPinyinLetterWithLordFirst() {
        List<BaseUser> members = new ArrayList<>();
        for (String name : new String[]{"张三", "bob", "123", "李四", "安娜", ""}) {
            Friend friend = new Friend();
            friend.setName(name);
            friend.setLetter(LetterUtil.getFirstLetter(name, "#"));
            members.add(friend);
        }
        Friend lord = new Friend();
        lord.setName("王五");
        lord.setLetter("\u2606");
        members.add(lord);

        Collections.sort(members, new LetterComparator("\u2606"));

        StringBuilder order = new StringBuilder();
        for (BaseUser member : members) {
            order.append(member.getLetter()).append(member.getName()).append(' ');
        }
        assertEquals("\u2606王五 #123 # A安娜 Bbob L李四 Z张三 ", order.toString());
    }

    @Test
    public void pinyinIsUpperCaseForChineseOnly() {
        // CustomerDetailModel keeps only a capital first letter, so "a..." falls under "*".
        assertEquals("ZHANGSAN", PinyinUtil.getPinyin("张三"));
        assertEquals("LVa1", PinyinUtil.toPinyin("吕a1"));
    }
}
