/*
 * Exercises the dynamic feed, call scripts and attendance against the local server through the
 * app's presenters and models, each handed a recording view from RouteTest and read back with
 * next. Within a test each step builds on the server state left by the one before: a comment and a
 * like are added and the dynamic is then reloaded, a script is added, listed, deleted and listed
 * again, and a check-in is refused far from the office before one close by succeeds.
 */
package localserver;

import com.baidu.location.BDLocation;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.entity.crm.Attendance;
import com.valtefen.xsoft.x6.entity.crm.AttendanceResult;
import com.valtefen.xsoft.x6.entity.crm.FieldworkRecord;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.entity.dynamic.MainDynamicResponse;
import com.valtefen.xsoft.x6.entity.dynamic.Topic;
import com.valtefen.xsoft.x6.entity.script.CallScript;
import com.valtefen.xsoft.x6.entity.script.CallScriptClassResponse;
import com.valtefen.xsoft.x6.features.chat.callscript.CallScriptClassPresenter;
import com.valtefen.xsoft.x6.features.chat.callscript.CallScriptEditPresenter;
import com.valtefen.xsoft.x6.features.chat.callscript.CallScriptListPresenter;
import com.valtefen.xsoft.x6.features.chat.callscript.PersonalCallScriptPresenter;
import com.valtefen.xsoft.x6.features.chat.ui.view.CallScriptClassView;
import com.valtefen.xsoft.x6.features.chat.ui.view.CallScriptListView;
import com.valtefen.xsoft.x6.features.chat.ui.view.CallScriptView;
import com.valtefen.xsoft.x6.features.chat.ui.view.ResultView;
import com.valtefen.xsoft.x6.features.checkin.presenter.AttendancePresenter;
import com.valtefen.xsoft.x6.features.checkin.presenter.FieldworkRecordsPresenter;
import com.valtefen.xsoft.x6.features.checkin.ui.view.AttendanceView;
import com.valtefen.xsoft.x6.features.checkin.ui.view.FieldworkRecordView;
import com.valtefen.xsoft.x6.features.dynamic.data.DynamicModelImpl;
import com.valtefen.xsoft.x6.features.dynamic.data.DynamicPresenterImpl;
import com.valtefen.xsoft.x6.features.dynamic.data.TopicSearchRequest;
import com.valtefen.xsoft.x6.features.dynamic.presenter.DynamicDetailActions;
import com.valtefen.xsoft.x6.features.dynamic.presenter.DynamicListCallback;
import com.valtefen.xsoft.x6.features.dynamic.presenter.TopicSearchView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Dynamics with comments, likes and topics, call scripts, and attendance with field work,
 * through the app's own presenters and models.
 */
public class SocialRoutesTest extends RouteTest {

    @Test
    public void dynamicsCommentsLikesAndTopics() throws InterruptedException {
        signIn("13800000002");
        // followUser(0, 0, false) loads the main feed here; 4 dynamics and the topic #新房开工# are
        // expected.
        new DynamicPresenterImpl(view(DynamicListCallback.class)).followUser(0, 0, false);
        MainDynamicResponse feed = (MainDynamicResponse) next("showMainDynamics").arg(0);
        assertEquals(4, feed.getDynamic().size());
        assertEquals("#新房开工#", feed.getTopic().getTopic());

        // One detail model serves the comment, the like and the reload of dynamic 2, all recorded
        // on the same view.
        DynamicModelImpl detail = new DynamicModelImpl(view(DynamicDetailActions.class));
        DynamicComment comment = new DynamicComment();
        comment.setDynamicId(2);
        comment.setComment("进度很快");
        detail.addComment(comment);
        // The added comment comes back through removeComment, carrying the text just sent.
        assertEquals("进度很快", ((DynamicComment) next("removeComment").arg(0)).getComment());
        DynamicLike like = new DynamicLike();
        like.setDynamicId(2);
        detail.likeDynamic(like);
        // Both updateCounts arguments are expected to be 1 after this like.
        Seen counts = next("updateCounts");
        assertEquals(1, counts.arg(0));
        assertEquals(1, counts.arg(1));
        // Reloading dynamic 2 shows the earlier steps were stored: 2 comments and an acclaimed
        // value of 1.
        detail.loadDynamic(2, 0);
        Dynamic loaded = (Dynamic) next("showDynamic").arg(0);
        assertEquals(2, loaded.getCommentCount());
        assertEquals(1, loaded.getAcclaimed());

        // Keyword 开工, page 0; the first topic found is expected to have num 2.
        new TopicSearchRequest(view(TopicSearchView.TopicSearchCallback.class)).searchTopics("开工", 0);
        assertEquals(2, ((Topic) ((List<?>) next("onTopicsLoaded").arg(0)).get(0)).getNum());
    }

    @Test
    public void callScripts() throws InterruptedException {
        signIn("13800000002");
        new CallScriptClassPresenter(view(CallScriptClassView.class)).loadClasses();
        CallScriptClassResponse classes = (CallScriptClassResponse) next("setCallScriptData").arg(0);
        // The first personal class is both where the new script goes and which list is read back.
        long personal = classes.getPersonal().get(0).getId();
        // The text holds the {name} placeholder; listed for the customer with uid 6 it is expected
        // as 孙浩，预算大概多少？, the second script of that list.
        new CallScriptEditPresenter(view(CallScriptView.class)).addScript(personal, "问预算", "{name}，预算大概多少？");
        CallScript added = (CallScript) next("onAddSuccess").arg(0);
        Friend customer = new Friend();
        customer.setUid(6);
        CallScriptListPresenter list = new CallScriptListPresenter(view(CallScriptListView.class));
        list.loadPersonalList(0, personal, customer);
        List<?> scripts = (List<?>) next("showScripts").arg(0);
        assertEquals("孙浩，预算大概多少？", ((CallScript) scripts.get(1)).getContent());
        // Deleting by the id from onAddSuccess reports true, and the same listing then holds 1
        // script instead of 2.
        new PersonalCallScriptPresenter(view(ResultView.class)).deleteScript(added.getId());
        // This is assertEquals(Object, Object): the autoboxed true must equal the recorded
        // Boolean.
        assertEquals(true, next("showResult").arg(0));
        list.loadPersonalList(0, personal, customer);
        assertEquals(1, ((List<?>) next("showScripts").arg(0)).size());
    }

    @Test
    public void attendanceAndFieldwork() throws InterruptedException {
        // A third seeded user, whose attendance set-up is expected to hold one point.
        signIn("13800000004");
        AttendancePresenter attendance = new AttendancePresenter(view(AttendanceView.class));
        attendance.loadAttendanceInfo();
        AttendanceResult today = (AttendanceResult) next("showAttendanceResult").arg(0);
        assertEquals(1, today.getAttendancePoints().size());
        // About 0.0257 degrees of latitude north of the office fix below, roughly 0.0257 × 111320
        // ≈ 2,860 metres, so check-in from here is expected to be refused.
        BDLocation far = new BDLocation();
        far.setLatitude(30.30);
        far.setLongitude(120.1551);
        attendance.checkIn(1, far);
        assertEquals("不在考勤范围内", next("showMessage").arg(0));
        BDLocation office = new BDLocation();
        office.setLatitude(30.2743);
        office.setLongitude(120.1552);
        // The fix close by is expected to be accepted, with the attendance naming the point
        // 青禾装饰总部.
        attendance.checkIn(1, office);
        assertEquals("青禾装饰总部", ((Attendance) next("showAttendance").arg(0)).getToWorkPointName());
        // Field work is punched from the far fix that check-in refused, with a null third
        // argument, and is expected to report true.
        attendance.punchFieldCard(far, "上门量房", null);
        assertEquals(true, next("showResult").arg(0));
        // Page 0 of field-work records: exactly one is expected, carrying the remark just punched.
        new FieldworkRecordsPresenter(view(FieldworkRecordView.class)).loadRecords(0);
        FieldworkRecord records = (FieldworkRecord) next("showFieldworkRecord").arg(0);
        assertEquals(1, records.getCount());
        assertEquals("上门量房", records.getRecordList().get(0).getRemark());
    }
}
