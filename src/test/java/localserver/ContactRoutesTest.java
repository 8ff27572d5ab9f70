/*
 * Signed in as a seeded account, runs contact-class, friend, employee and chat-group operations
 * through the app's contact models against the local server, checking each callback's arguments in
 * order.
 */
package localserver;

import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.features.contacts.model.ContactsModel;
import com.valtefen.xsoft.x6.features.contacts.model.ContactsModel2;
import com.valtefen.xsoft.x6.features.contacts.model.GroupModel;
import com.valtefen.xsoft.x6.features.contacts.model.GroupOperateModel;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactsDataView;
import com.valtefen.xsoft.x6.features.contacts.presenter.FriendListView;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupOperationView;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupSelectView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Contacts, contact classes, friends and chat groups through the app's contact models.
 */
public class ContactRoutesTest extends RouteTest {

    @Test
    public void classesFriendsAndEmployees() throws InterruptedException {
        signIn("13800000002");
        ContactsModel2 model = new ContactsModel2(view(ContactsDataView.class));
        model.addContactClass2("同学", 2);
        // The returned class carries the server's id, which the rename needs.
        ContactsClass added = (ContactsClass) next("showClass").arg(0);
        model.editContactClassName(added.getId(), "老同学");
        next("showMessage");
        model.loadFriendsAll();
        List<?> classes = (List<?>) next("showClasses").arg(0);
        // After the add there are three classes, the renamed one last at index 2. The first
        // class's first contact is 王磊.
        assertEquals(3, classes.size());
        assertEquals("老同学", ((ContactsClass) classes.get(2)).getName());
        assertEquals("王磊", ((Friend) ((ContactsClass) classes.get(0)).getContacts().get(0)).getName());

        // The search for "陈" returns 陈雨 first.
        new ContactsModel(view(FriendListView.class)).showMessage("陈");
        assertEquals("陈雨", ((Friend) ((List<?>) next("showFriends").arg(0)).get(0)).getName());

        // Deleting friend 4 succeeds once. The repeat fails, with the reason as the callback's
        // second argument.
        model.deleteFriend2(4);
        assertEquals(true, next("showGroupStatus").arg(0));
        model.deleteFriend2(4);
        assertEquals("联系人不存在", next("showGroupStatus").arg(1));
        model.loadBusinessEmployees(1, 2);
        List<?> sales = (List<?>) next("showEmployees").arg(0);
        // Two employees come back, the first a sales adviser.
        assertEquals(2, sales.size());
        assertEquals("销售顾问", ((Employee) sales.get(0)).getPosition());
    }

    @Test
    public void groupCreatedRenamedAndHandedOver() throws InterruptedException {
        signIn("13800000002");
        Group group = new Group();
        group.setName("装修交流群");
        group.setDesc("");
        // Users 3 and 4 are invited, and the created group has three members, so the creator is
        // counted as well.
        group.setUsers(new ArrayList<>(Arrays.asList(3L, 4L)));
        new GroupModel(view(GroupSelectView.class)).showGroupDetail(group);
        Group created = (Group) next("showGroup").arg(0);
        assertEquals(3, created.getMembers().size());

        GroupOperateModel operate = new GroupOperateModel(view(GroupOperationView.class));
        created.setName("装修交流二群");
        // The owner may rename the group. After ownership passes to user 3, the same update is
        // refused.
        operate.updateGroupInfo2(created);
        next("showSuccess");
        operate.changeOwner2(created.getId(), 3);
        next("showSelectMessage");
        operate.updateGroupInfo2(created);
        assertEquals("只有群主可以进行此操作", next("showMessage").arg(0));
        operate.loadGroupDetail(created.getId());
        // The reload keeps the name set before the handover, and user 3 as owner.
        Group loaded = (Group) next("showGroup").arg(0);
        assertEquals("装修交流二群", loaded.getName());
        assertEquals(3L, loaded.getLordId());
    }
}
