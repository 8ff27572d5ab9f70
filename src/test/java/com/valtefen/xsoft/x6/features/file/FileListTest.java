package com.valtefen.xsoft.x6.features.file;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.FileItemBinding;
import com.valtefen.xsoft.x6.features.file.adapter.FileListAdapter;
import com.valtefen.xsoft.x6.features.file.ui.activity.FileListActivity;
import com.android.common.util.AppFileConfig;

import android.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group chat's files: the documents downloaded for that chat, newest first and grouped by day,
 * read from the media store; a tap opens the file in another app.
 */
@RunWith(RobolectricTestRunner.class)
public class FileListTest {

    /** The media store's files table, in memory. */
    public static final class MediaFiles extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_data TEXT, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("files", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void chatDocumentsByDayAndOpened() throws Exception {
        MediaFiles media = Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
        String chat = new File(AppFileConfig.getDownloadDir(), "7").getAbsolutePath();
        long today = System.currentTimeMillis() / 1000;
        add(media, chat + "/合同.pdf", today);
        add(media, chat + "/报价.docx", today - 86400);
        add(media, chat + "/现场.jpg", today);
        add(media, new File(AppFileConfig.getDownloadDir(), "8") + "/别的群.pdf", today);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class)
                .putExtra("type", "menu_file").putExtra("isSendFile", false).putExtra("groupId", 7L);
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        FileListAdapter adapter = (FileListAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("合同.pdf", adapter.getItem(0).getFileName());
        assertEquals("报价.docx", adapter.getItem(1).getFileName());
        assertArrayEquals(new int[]{1}, adapter.sections);

        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 0);
        FileItemBinding binding = DataBindingUtil.getBinding(holder.itemView);
        binding.llFile.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith("/7/合同.pdf"));
    }

    private static void add(MediaFiles media, String path, long modified) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        media.insert(MediaStore.Files.getContentUri("external"), values);
    }
}
