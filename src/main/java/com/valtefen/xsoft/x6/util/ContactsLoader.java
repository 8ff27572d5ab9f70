/*
 * Reads phone contacts from the contacts provider into a list with one PhoneContact per non-empty
 * number, so a contact with two numbers yields two entries. Each contact flagged as having a
 * number gets a second query for its phone rows. The finished list is sorted with entries lettered
 * '#' first.
 */
package com.valtefen.xsoft.x6.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.android.common.util.LetterUtil;

import java.util.ArrayList;
import java.util.Collections;

@SuppressWarnings("MissingPermission")
public final class ContactsLoader {

    public static ArrayList<PhoneContact> loadPhoneContacts(ContentResolver resolver) {
        ArrayList<PhoneContact> list = new ArrayList<>();
        String[] projection = {ContactsContract.Contacts._ID,
                ContactsContract.Contacts.HAS_PHONE_NUMBER,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.SORT_KEY_PRIMARY};
        String[] PHONE = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor;
        String phoneArgs = "contact_id="; // contact_id 是可以过滤出每个联系人的电话
        String phone;
        // id 是联系人索引,有的没有电话
        int id;
        String hasPhoneNumber;
        String name;
        cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, projection,
                null, null, null);
        // A null cursor returns the empty list rather than failing.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            hasPhoneNumber =
                    cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0 ?
                            "yes" : "no";
            name = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            if (hasPhoneNumber.equals("yes")) {
                // The selection text is built by concatenation with no selection args. For
                // example, id 42 gives contact_id=42.
                String str = phoneArgs + id;
                // 查找手机联系人信息
                Cursor pCur = resolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        PHONE, str, null, null);

                // If the phone query returns null, this contact is skipped and the loop moves to
                // the next one.
                if (pCur == null) {
                    continue;
                }
                while (pCur.moveToNext()) {
                    phone = pCur
                            .getString(pCur
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (TextUtils.isEmpty(phone)) {
                        continue;
                    }
                    // Normalisation runs only on Lollipop and later; older devices keep the number
                    // as stored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        phone = PhoneNumberUtils.normalizeNumber(phone);
                    }
                    PhoneContact contacts = new PhoneContact();
                    contacts.setUid(id);
                    // The letter comes from LetterUtil with '#' passed in, the same marker the
                    // comparator below sorts first.
                    String sortKey = LetterUtil.getFirstLetter(name, "#");
                    contacts.setLetter(sortKey);

                    // A blank display name is replaced by the number. Empty numbers were skipped
                    // above, so name is never empty here.
                    contacts.setName(TextUtils.isEmpty(name) ? phone : name);
                    contacts.setPhone(phone);
                    list.add(contacts);
                }
                pCur.close();
            }
        }
        cursor.close();
        Collections.sort(list, new LetterComparator("#"));
        return list;
    }
}
