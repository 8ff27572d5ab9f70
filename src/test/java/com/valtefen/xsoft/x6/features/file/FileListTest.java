package com.valtefen.xsoft.x6.features.file;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.MediaStoreFake;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.binding.ChatPicItemBinding;
import com.valtefen.xsoft.x6.binding.FileItemBinding;
import com.valtefen.xsoft.x6.features.file.adapter.ChatPicAdapter;
import com.valtefen.xsoft.x6.features.file.adapter.FileListAdapter;
import com.valtefen.xsoft.x6.features.file.ui.activity.ChatPicActivity;
import com.valtefen.xsoft.x6.features.file.ui.activity.FileListActivity;
import com.android.common.util.AppFileConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group chat's files and pictures, read from the media store: the documents downloaded for that
 * chat, newest first and grouped by day, a tap opening the file in another app; the pictures saved
 * from that chat by day, a tap showing them full screen from the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class FileListTest {
    private MediaStoreFake media;

    @Before
    public void installMediaStore() {
        media = MediaStoreFake.install();
    }

    /** A file saved for a chat: "chat/name" under the folder, modified the given days ago. */
    private void saved(File folder, String chatAndName, int daysAgo) {
        media.add(new File(folder, chatAndName).getAbsolutePath(), chatAndName.split("/")[0],
                System.currentTimeMillis() / 1000 - daysAgo * 86400L);
    }

    @Test
    public void chatDocumentsByDayAndOpened() throws Exception {
        File download = AppFileConfig.getDownloadDir();
        saved(download, "7/合同.pdf", 0);
        saved(download, "7/报价.docx", 1);
        saved(download, "7/现场.jpg", 0);
        saved(download, "8/别的群.pdf", 0);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");

        FileListActivity activity = open("menu_file");
        FileListAdapter adapter = (FileListAdapter) ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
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
        assertTrue(open.getData().getPath().endsWith("/7/合同.pdf"));
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void chatPicturesByDayAndViewed() throws Exception {
        File images = AppFileConfig.getImageDir();
        saved(images, "7/1.jpg", 0);
        saved(images, "7/2.jpg", 1);
        saved(images, "7/3.jpg", 1);
        saved(images, "8/4.jpg", 0);

        FileListActivity activity = open("menu_pic");
        ChatPicAdapter adapter = (ChatPicAdapter) ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
        assertEquals(2, adapter.getItemCount());

        // The second picture of the older day is the third of all; the viewer opens on it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 1);
        GridView grid = ((ChatPicItemBinding) DataBindingUtil.getBinding(holder.itemView)).gridView;
        grid.performItemClick(null, 1, 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        ChatPicActivity viewer = Robolectric.buildActivity(ChatPicActivity.class, view).setup().get();
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.v_images)).getCurrentItem());
        assertEquals("3/3", ((TextView) viewer.findViewById(R.id.action_bar_title)).getText().toString());
    }

    /** Opens the list of this type for chat 7, as the chat's menu does, once its rows are read. */
    private static FileListActivity open(String type) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class)
                .putExtra("type", type).putExtra("isSendFile", false).putExtra("groupId", 7L);
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        TestServer.waitUntil(() -> list.getAdapter() != null);
        return activity;
    }
}
