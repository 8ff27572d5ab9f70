/*
 * Lists local pictures or other files from the media store, then either returns a chosen file's
 * path to the caller or opens it. onCreate checks read-storage permission and then calls
 * loadFiles, which runs queryFiles on a worker thread. queryFiles chooses by the "type" extra
 * between a picture query, whose results it splits into groups, and a file query with section
 * markers. It posts the result to showPicList or showFileList on the UI thread. isSendFile, read
 * from the intent inside queryFiles, decides what onFileClick does with a tapped file.
 */
package com.valtefen.xsoft.x6.features.file.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.FileInfo;
import com.valtefen.xsoft.x6.features.file.adapter.ChatPicAdapter;
import com.valtefen.xsoft.x6.features.file.adapter.FileListAdapter;
import com.valtefen.xsoft.x6.features.file.scan.FileOpener;
import com.valtefen.xsoft.x6.features.file.scan.FileTypeRegistry;
import com.android.common.activity.AppBaseActivity;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Description：列出本机的文件
 */
public class FileListActivity extends AppBaseActivity implements FileListAdapter.OnFileClickListener {

    RecyclerView recyclerView;
    LoadingView loadingView;

    ChatPicAdapter picAdapter;
    FileListAdapter fileAdapter;

    /**
     * Set from the "isSendFile" extra only inside queryFiles; until the background load reaches
     * that point it holds false, so a click then opens the file instead of returning it.
     */
    private boolean isSendFile;

    private static String TAG = "FileListActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        setHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        loadingView = (LoadingView) findViewById(R.id.v_loading);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingView.setProgressVisible(true);

        // READ_EXTERNAL_STORAGE became a runtime permission constant in API 16; on older versions
        // no check is made and the load starts at once.
        if (Build.VERSION.SDK_INT >= 16) {
            // When the permission is missing, ask for it and wait for
            // onRequestPermissionsResult. Otherwise the files load right away.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast(this, "打开文件需要此权限", Toast.LENGTH_SHORT);
                // Request code 0 is the one onRequestPermissionsResult handles; any other code is
                // ignored there.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        0);
            } else {
                loadFiles();
            }
        } else {
            loadFiles();
        }


    }

    private void requestStoragePermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ToastUtil.showToast(this, "打开文件需要此权限", Toast.LENGTH_SHORT);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    0);
        } else {
            loadFiles();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // An empty grantResults array, as when the request is cancelled, is treated as a
                // denial and closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadFiles();
                } else {
                    finish();
                }
                break;
        }
    }

    private void initViews(){
        recyclerView = (RecyclerView) findViewById(R.id.list);
        loadingView = (LoadingView) findViewById(R.id.v_loading);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingView.setProgressVisible(true);
    }

    /**
     * Builds the intent for picking a file to send: type "menu_file" with isSendFile true, so a
     * tapped file's path comes back through setResult under "resultData". The groupId is passed on
     * to the file query.
     */
    public static Intent createIntent(Context context, long groupId) {
        Intent intent = new Intent(context, FileListActivity.class);
        intent.putExtra("isSendFile", true);
        intent.putExtra("type", "menu_file");
        intent.putExtra("groupId", groupId);
        return intent;
    }

    /**
     * 启动异步查询文件信息
     */
    private void loadFiles() {
        // The media store query runs off the main thread, and all view updates are posted back
        // with runOnUiThread. Any exception, including the one a switch on a null "type" throws,
        // is logged, the progress is hidden and a message is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    queryFiles();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setProgressVisible(false);
                            loadingView.setMessage(getString(R.string.toast_empty_data));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 查询本地文件
     */
    private void queryFiles() {
        String type = getIntent().getStringExtra("type");
        isSendFile = getIntent().getBooleanExtra("isSendFile", false);
        // A missing extra gives -1, so groupId becomes the string "-1".
        String groupId = "" + getIntent().getLongExtra("groupId", -1);

        FileTypeRegistry registry = FileTypeRegistry.getInstance();
        // For any type other than the two cases below nothing is posted, and the loading progress
        // stays visible.
        switch (type) {
            case "menu_pic":
                final Map<String, Object> maps = registry.queryPics(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, isSendFile, groupId);
                // cate holds cumulative end indices into the flat list. With cate {2, 5} and 7
                // items, the first group takes items 0 and 1 and the second takes 2 to 4; the
                // leftover loop below takes 5 and 6. An entry not above the current index adds an
                // empty group, and one beyond the list size throws, which loadFiles catches.
                int[] cates = (int[]) maps.get("cate");
                final ArrayList<ArrayList<FileInfo>> list = new ArrayList<>();
                int num = 0;
                for (int i : cates) {
                    ArrayList<FileInfo> temp = new ArrayList<>();
                    for (; num < i; num++) {
                        temp.add(((ArrayList<FileInfo>) maps.get("list")).get(num));
                    }
                    list.add(temp);
                }
                // Items after the last boundary become a final group only when there is at least
                // one of them.
                ArrayList<FileInfo> temp = new ArrayList<>();
                for (; num < ((ArrayList<FileInfo>) maps.get("list")).size(); num++) {
                    temp.add(((ArrayList<FileInfo>) maps.get("list")).get(num));
                }
                if (temp.size() > 0) {
                    list.add(temp);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPicList(list);
                        FileListActivity.this.setTitle("聊天图片");
                    }
                });
                break;
            case "menu_file":
                // MediaStore.Files was added in API 11 (Honeycomb); below that nothing is posted
                // and the progress stays visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    final Map<String, Object> map = registry.queryFiles(MediaStore.Files.getContentUri("external"), this, isSendFile, groupId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null map becomes an empty result, which ends in the empty-data
                            // message.
                            if (map != null) {
                                showFileList((ArrayList<FileInfo>) map.get("list"), (int[]) map.get("cate"));
                            } else {
                                showFileList(null, null);
                            }
                            FileListActivity.this.setTitle("聊天文件");
                        }
                    });
                }
                break;
        }
    }

    /**
     * 显示图片列表
     */
    private void showPicList(ArrayList<ArrayList<FileInfo>> list) {
        // The progress is hidden in both branches; an existing adapter is refilled rather than
        // replaced, and a null or empty result goes to showStatus.
        loadingView.setProgressVisible(false);
        if (list != null && list.size() > 0) {
            if (picAdapter == null) {
                picAdapter = new ChatPicAdapter(this, list);
                recyclerView.setAdapter(picAdapter);
            } else {
                picAdapter.replaceAll(list);
            }
        } else {
            showStatus(getString(R.string.toast_empty_data), "mPicAdapter");
        }
    }

    /**
     * 显示文件列表
     */
    private void showFileList(ArrayList<FileInfo> list, int[] cate) {
        loadingView.setProgressVisible(false);
        if (list != null && list.size() > 0) {
            if (fileAdapter == null) {
                fileAdapter = new FileListAdapter(this, list, this);
                recyclerView.setAdapter(fileAdapter);
            } else {
                fileAdapter.replaceAll(list);
            }
            // sections is set on every non-empty result, whether the adapter was just created or
            // refilled, so it comes from the same query as the list shown.
            fileAdapter.sections = cate;
        } else {
            showStatus(getString(R.string.toast_empty_data), "mFileAdapter");
        }
    }

    /**
     * 设置状态
     */
    private void showStatus(String msg, String mark) {
        // mark selects which adapter to check: the message shows only when that adapter is absent
        // or empty; otherwise the loading view is hidden so the existing rows stay visible. Any
        // other mark does nothing.
        switch (mark) {
            case "mFileAdapter":
                if (fileAdapter == null || fileAdapter.isEmpty()) {
                    loadingView.setMessage(msg);
                } else {
                    loadingView.hide();
                }
                break;
            case "mPicAdapter":
                if (picAdapter == null || picAdapter.isEmpty()) {
                    loadingView.setMessage(msg);
                } else {
                    loadingView.hide();
                }
                break;
        }
    }

    @Override
    public void onFileClick(FileInfo item) {
        // In send mode the path goes back to the caller under "resultData" with RESULT_OK and the
        // screen closes; otherwise FileOpener opens the file.
        if (isSendFile) {
            Intent intent = new Intent();
            intent.putExtra("resultData", item.getFilePath());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            FileOpener.open(new File(item.getFilePath()), this);
        }
    }
}
