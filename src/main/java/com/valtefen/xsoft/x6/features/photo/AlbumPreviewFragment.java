/*
 * Lets the user pick photos or videos from the device's albums, or capture a new one, and hands
 * the chosen items back to the calling activity under "resultData". onCreate reads the choice
 * limit and media type from the launch arguments or the saved state. onReload creates the grid
 * adapter and asks the presenter for albums. The presenter answers through onAlbumsLoaded, which
 * picks an album and requests its media, and the grid is then filled by onMediaItemsLoaded. The
 * selection lives in mediaAdapter.selectedData, which click handling, preview, capture and the
 * result methods all share, and updateButtons must follow every change to it. Recording, photo
 * capture and preview are started with request codes 1, 2 and 3, and onActivityResult answers each
 * of them.
 */
package com.valtefen.xsoft.x6.features.photo;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.photo.adapter.AlbumAdapter;
import com.valtefen.xsoft.x6.features.photo.adapter.MediaAdapter;
import com.valtefen.xsoft.x6.features.photo.entity.Album;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.valtefen.xsoft.x6.features.photo.entity.MediaItem;
import com.valtefen.xsoft.x6.features.photo.entity.MediaVideo;
import com.valtefen.xsoft.x6.features.photo.presenter.MediaPresenter;
import com.valtefen.xsoft.x6.features.photo.presenter.MediaPresenterImpl;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.MediaQuery;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter.OnItemClickListener;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.DividerDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the presenter's callback (AlbumPreviewCallback), the grid's item click listener and
 * the click listener for the spinner text, album overlay and preview button.
 */
public class AlbumPreviewFragment extends BaseFragment implements View.OnClickListener, AlbumPreviewCallback,
        OnItemClickListener {

    private static final String TAG = "AlbumPreviewFragment";

    public static final String MEDIA_TYPE = "mediaType";
    public static final String IS_ADD_WATERMARK = "isAddWatermark";
    public static final String SELECTED_DATA = "selectedData";

    /**
     * Column count handed to the GridLayoutManager of the photo grid.
     */
    public static final int SPAN_COUNT = 3;  // 网格图片列数
    public static final int REQUEST_CODE_PERMISSIONS = 0x101;

    private static final String KEY_SELECTED_ALBUM_POSITION = "selectedAlbumPosition";
    private static final String KEY_SAVE_URI = "saveUri";

    /**
     * Used when the arguments carry no limit or a limit of zero or less.
     */
    private static final int DEFAULT_MAX_CHOICE = 9;
    /**
     * A value of 1 equals Builder.MEDIA_TYPE_IMAGE, so a launch without a media type shows images.
     */
    private static final int MEDIA_TYPE_VIDEO_DEFAULT = 1;
    private static final int MEDIA_TYPE_IMAGE_DEFAULT = MEDIA_TYPE_VIDEO_DEFAULT + 1;
    /**
     * A value of 1 means single choice: a tap returns the item at once, and no OK menu or bottom
     * bar is shown.
     */
    protected int maxChoiceNumber; // 最多选择图片数量
    private int mediaType; // 默认情况下选择图片

    /**
     * File path of the photo the camera is writing to, set when capture starts and read in
     * onActivityResult. It is kept in the saved state so the path survives recreation while the
     * camera app is in front.
     */
    private String saveUri;
    /**
     * Index into albumAdapter of the album whose media is shown. It is restored from saved state
     * and re-applied in onAlbumsLoaded.
     */
    private int selectedAlbumPosition = 0;  // 选中相册目录
    /**
     * Kept from onCreate so onReload can later choose between the saved selection and the launch
     * arguments.
     */
    private Bundle savedInstanceState;

    RecyclerView albumList;
    View albumContainer;

    private Toolbar toolbar;
    private RecyclerView photoList;

    private TextView albumSpinnerText; // 相册选择提示文字--全部图片
    private TextView previewButton; //预览按钮

    private View bottomBar; // 底部图片预览、确定按钮
    private View rootView;

    /**
     * Stays null when maxChoiceNumber is 1, because the menu is only inflated for multiple choice;
     * updateButtons checks for that.
     */
    private MenuItem okMenuItem;

    private AlbumAdapter albumAdapter;
    private MediaAdapter mediaAdapter;

    private ProgressDialog progressDialog;
    private MediaPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onReload runs after onCreate and has no bundle parameter, so the bundle is kept here for
        // it.
        this.savedInstanceState = savedInstanceState;

        setHasOptionsMenu(true);

        // On a fresh launch the values come from the arguments written by Builder.build. After
        // recreation they come from onSaveInstanceState, where the limit was already clamped, so
        // no second check is needed.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            maxChoiceNumber = args.getInt("maxChoiceNumber", DEFAULT_MAX_CHOICE);
            mediaType = args.getInt(MEDIA_TYPE, MEDIA_TYPE_VIDEO_DEFAULT);
            // Clamps bad limits. For example, an argument of 0 or -3 becomes 9.
            if (maxChoiceNumber <= 0) {
                maxChoiceNumber = DEFAULT_MAX_CHOICE;
            }
        } else {
            maxChoiceNumber = savedInstanceState.getInt("maxChoiceNumber", DEFAULT_MAX_CHOICE);
            mediaType = savedInstanceState.getInt(MEDIA_TYPE);
            saveUri = savedInstanceState.getString(KEY_SAVE_URI);
            selectedAlbumPosition = savedInstanceState.getInt(KEY_SELECTED_ALBUM_POSITION, 0);
        }

        presenter = new MediaPresenterImpl(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated view is cached, so views, listeners and the permission check are set up
        // once per fragment instance, and later calls return the same hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_album_preview, container, false);
            initViews();
            checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("maxChoiceNumber", maxChoiceNumber);
        outState.putInt(MEDIA_TYPE, mediaType);
        outState.putString(KEY_SAVE_URI, saveUri);
        // The adapter is created only in onReload, so state saved before that holds no selection
        // and onReload later reads null from this key.
        if (mediaAdapter != null) {
            outState.putParcelableArrayList(SELECTED_DATA, mediaAdapter.selectedData);
        }
        outState.putInt(KEY_SELECTED_ALBUM_POSITION, selectedAlbumPosition);
    }

    private void initViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        photoList = (RecyclerView) rootView.findViewById(R.id.list_photo);
        albumList = (RecyclerView) rootView.findViewById(R.id.list_album);
        albumSpinnerText = (TextView) rootView.findViewById(R.id.tv_spinner); // 相册选择提示文字--全部图片
        albumContainer = rootView.findViewById(R.id.fl_album);
        previewButton = (TextView) rootView.findViewById(R.id.btn_preview); //预览按钮
        bottomBar = rootView.findViewById(R.id.v_bottom_bar); // 底部图片预览、确定按钮

        albumList.setHasFixedSize(true);
        albumList.setLayoutManager(new LinearLayoutManager(getContext()));
        albumList.addItemDecoration(new DividerDecoration(getContext()));

        photoList.setHasFixedSize(true);
        photoList.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        photoList.setItemAnimator(new DefaultItemAnimator()); //增加移动动画

        albumSpinnerText.setOnClickListener(this);
        albumContainer.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        // 监听albumList RecycleViewList触屏事件，拦截空白处的按下事件
        albumList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // && binds tighter than ||, so this is true for a press that lands on no child
                // row, or whenever the default handler would intercept.
                return e.getAction() == MotionEvent.ACTION_DOWN
                        && rv.findChildViewUnder(e.getX(0), e.getY(0)) == null
                        || super.onInterceptTouchEvent(rv, e);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The OK action only exists for multiple choice. With a single choice, tapping an item
        // returns it directly.
        if (maxChoiceNumber > 1) {
            toolbar.inflateMenu(R.menu.menu_ok);
            okMenuItem = toolbar.getMenu().findItem(R.id.menu_ok);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    finishWithResult();
                    return true;
                }
            });
        }

        // The preview and confirm bar is shown only for multiple choice outside video mode. For
        // example, maxChoiceNumber 9 with images shows it, while maxChoiceNumber 1 or video mode
        // hides it.
        bottomBar.setVisibility(maxChoiceNumber != 1 && mediaType != Builder.MEDIA_TYPE_VIDEO ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the adapter's live list rather than a copy, and null before onReload has created the
     * adapter.
     */
    public final ArrayList<MediaItem> getSelectedData() {
        return mediaAdapter == null ? null : mediaAdapter.selectedData;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * 加载数据入口
     */
    @Override
    public final void onReload() {
        // Saved state wins over the launch arguments, so a selection made before recreation is not
        // replaced by the initial one. setMediaData(null) must come first because it creates
        // mediaAdapter, which setSelectedData below relies on. The items themselves arrive later
        // through onAlbumsLoaded and onMediaItemsLoaded. An unknown mediaType loads nothing and
        // sets no title.
        Bundle savedInstanceState = this.savedInstanceState;
        ArrayList<? extends MediaItem> selectedData = savedInstanceState == null ? getArguments().getParcelableArrayList(SELECTED_DATA) : savedInstanceState.getParcelableArrayList(SELECTED_DATA);
        setMediaData(null);
        switch (mediaType) {
            case Builder.MEDIA_TYPE_VIDEO: //录像
                presenter.loadVideoAlbums();
                setTitle("选择视频");
                break;
            case Builder.MEDIA_TYPE_IMAGE:
            case Builder.MEDIA_TYPE_CAMERA:
                presenter.loadImageAlbums();
                setTitle("选择图片");
                break;
        }
        mediaAdapter.setSelectedData(selectedData);
        // Refreshes the buttons for the restored selection; with two saved items, for example, the
        // preview button is enabled and shows a count of 2.
        updateButtons();
    }

    //恢复选择
    private void restoreSelection() {
        Bundle savedInstanceState = this.savedInstanceState;
        ArrayList<? extends MediaItem> selectedData = savedInstanceState == null ? getArguments().getParcelableArrayList(SELECTED_DATA) : savedInstanceState.getParcelableArrayList(SELECTED_DATA);
        setMediaData(null);
        switch (mediaType) {
            case Builder.MEDIA_TYPE_VIDEO: //录像
                presenter.loadVideoAlbums();
                setTitle("选择视频");
                break;
            case Builder.MEDIA_TYPE_IMAGE:
            case Builder.MEDIA_TYPE_CAMERA:
                presenter.loadImageAlbums();
                setTitle("选择图片");
                break;
        }
        mediaAdapter.setSelectedData(selectedData);
        updateButtons();
    }


    //设置数据
    private void setMediaData(ArrayList<? extends MediaItem> data) {
        // The first call (from onReload, with null data) builds the adapter and attaches it to the
        // grid. Later calls swap the whole data set in place.
        if (mediaAdapter == null) {
            mediaAdapter = new MediaAdapter(getContext(), data, maxChoiceNumber);
            mediaAdapter.itemClickListener = this;
            photoList.setAdapter(mediaAdapter);
        } else {
            mediaAdapter.replaceAll(data);
        }

        // Because replaceAll drops every item, the capture placeholder is re-inserted at position
        // 0 after each load. Video mode gets a record tile, camera mode a photo tile, and plain
        // image mode gets none.
        switch (mediaType) {
            case Builder.MEDIA_TYPE_VIDEO:
                MediaVideo mediaVideo = new MediaVideo("录像");
                mediaAdapter.add(0, mediaVideo);
                break;
            case Builder.MEDIA_TYPE_CAMERA:
                MediaImage mediaImage = new MediaImage("拍照");
                mediaAdapter.add(0, mediaImage);
                break;
        }

    }

    //设置相册数据
    private void setAlbumData(ArrayList<Album> data) {
        if (albumAdapter == null) {
            albumAdapter = new AlbumAdapter(getContext(), data);
            albumAdapter.itemClickListener = albumClickListener;
            albumList.setAdapter(albumAdapter);
        } else {
            albumAdapter.replaceAll(data);
        }
    }

    private void updateButtons() {
        // The menu title gets both the count and the limit, for example 3 and 9. The preview label
        // gets only the count. With nothing selected both controls are disabled and show their
        // plain labels.
        int count = mediaAdapter == null ? 0 : mediaAdapter.selectedData.size();
        if (okMenuItem != null) {
            okMenuItem.setEnabled(count > 0);
            okMenuItem.setTitle(count > 0 ? getString(R.string.menu_ok_format, count, maxChoiceNumber) : getString(R.string.ok));
        }

        previewButton.setEnabled(count > 0);
        previewButton.setText(count > 0 ? getString(R.string.format_preview, count) : getString(R.string.preview));
    }

    private void startVideoCapture() {
        try {
            // Request code 1 is what onActivityResult matches to hand the recorded clip to the
            // presenter. If no app can take the intent, the exception becomes a toast instead of a
            // crash.
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // 10 * 1024 * 1024 = 10485760 bytes, the same bound onItemClick applies to existing
            // videos.
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10 * 1024 * 1024L);//限制大小 小于10M
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);//限制时长 10s
            startActivityForResult(intent, 1); // 录像请求
        } catch (Exception e) {
            ((BaseActivity) getActivity()).showToast("没有合适的相机应用程序", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Returns the whole current selection under "resultData" and closes the activity. It needs
     * mediaAdapter, so it may only run after onReload.
     */
    public void finishWithResult() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("resultData", mediaAdapter.selectedData);
        ((BaseActivity) getActivity()).setResult(Activity.RESULT_OK, data);
        ((BaseActivity) getActivity()).finish();
    }

    /**
     * Wraps a single item in a one-element list so callers read "resultData" the same way as for
     * multiple choice.
     */
    private void finishWithItem(MediaItem item) {
        ArrayList<MediaItem> data = new ArrayList<>(1);
        data.add(item);
        Intent result = new Intent();
        result.putExtra("resultData", data);
        ((BaseActivity) getActivity()).setResult(Activity.RESULT_OK, result);
        ((BaseActivity) getActivity()).finish();
    }


    @Override
    public final void onMediaItemsLoaded(ArrayList<? extends MediaItem> data) {
        // The presenter may answer after the fragment has detached. With no context the result is
        // dropped rather than touching views.
        if (getContext() != null) {
            setMediaData(data);
        }
    }


    /**
     * 相册列表加载完成
     *
     * @param albums
     */
    @Override
    public final void onAlbumsLoaded(ArrayList<Album> albums) {
        // Same detach guard as onMediaItemsLoaded: results that come after the fragment has lost
        // its context are ignored.
        if (getContext() != null) {
            //1。加载相册目录
            if (albumAdapter == null) {
                albumAdapter = new AlbumAdapter(getContext(), albums);
                albumAdapter.itemClickListener = albumClickListener;
                albumList.setAdapter(albumAdapter);
            } else {
                albumAdapter.replaceAll(albums);
            }

            //2.显示相册目录
            if (albums != null && !albums.isEmpty()) {
                Album firstAlbum = null;
                // A restored position can be out of range if the album list shrank. For example,
                // saved position 4 with 3 albums leaves firstAlbum null, and the media load gets a
                // null album name.
                if (selectedAlbumPosition < albumAdapter.getItemCount()) {
                    firstAlbum = albumAdapter.getItem(selectedAlbumPosition);
                    firstAlbum.checked = true;
                    albumSpinnerText.setText(firstAlbum.coverPath);
                }

                // Media for the chosen album is requested only when at least one album exists. A
                // null or empty album list leaves the grid with just its placeholder, if any.
                switch (mediaType) {
                    case Builder.MEDIA_TYPE_VIDEO: //录像
                        presenter.loadVideos(firstAlbum != null ? firstAlbum.name : null);
                        break;
                    case Builder.MEDIA_TYPE_IMAGE: //照片
                    case Builder.MEDIA_TYPE_CAMERA:
                        presenter.loadImages(firstAlbum != null ? firstAlbum.name : null);
                        break;
                }
            }
        }
    }

    @Override
    public final void onVideoLoaded(MediaVideo video) {
        if (getContext() != null) {
            finishWithItem(video);
        }
    }

    @Override
    public final void showLoading(boolean show) {
        if (show) {
            // The dialog is created once and reused. Back dismisses it but a touch outside does
            // not, and a hide before any show does nothing.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("请稍后...");
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //点击图片列表进行一系列的操作
    @Override
    public void onItemClick(View itemView, int position, int viewType) {
        //1.拿到item实体对象
        MediaItem item = mediaAdapter.getItem(position);

        //2. 根据其类型进行不同的处理
        switch (item.type) {
            // Type 1 starts a recording and type 2 a photo capture. Neither changes the selection.
            case 1: //录像
                startVideoCapture();
                break;
            case 2://拍照
                // Request code 2 is answered in onActivityResult. The returned path is kept so the
                // finished file can be handed to the media scanner.
                String takePhotoFile = AppUtils.takePhotoFromFragment(this, 2);
                saveUri = takePhotoFile;
                break;
            default:
                if (item instanceof MediaVideo) {
                    // Videos over 10485760 bytes are refused with a toast. For example, an 11 MB
                    // clip is rejected before any selection change.
                    if (item.size > 10 * 1024 * 1024) {
                        ((BaseActivity) getActivity()).showToast(getString(R.string.toast_video_size_limit), Toast.LENGTH_SHORT);
                        return;
                    }
                }

                //读取操作数据源，选择之后告诉adapter刷新改变的那个Item
                //需要对选择的图片数量进行核对
                List<MediaItem> selectedItems = mediaAdapter.selectedData;

                // With a single choice the tapped item is returned at once and no selection state
                // is kept.
                if (maxChoiceNumber == 1) {
                    finishWithItem(item);
                } else {
                    //多张照片选择逻辑
                    if (selectedItems.contains(item)) {
                        //如果已经选中此条目，那么就取消选中
                        selectedItems.remove(item);
                        // Only the tapped cell is redrawn, so its check mark follows the list.
                        mediaAdapter.notifyItemChanged(position);
                    } else {
                        if (selectedItems.size() < maxChoiceNumber) {
                            selectedItems.add(item);
                            mediaAdapter.notifyItemChanged(position);
                        } else {
                            ((BaseActivity) getActivity()).showToast(String.format(Locale.getDefault(), "你最多只能选择%d张照片", maxChoiceNumber), 0);
                        }
                    }
                    new StringBuilder("position ").append(position).append(" ").append(selectedItems.size());
                }
                // Runs after every branch except single choice and the oversized video, so counts
                // stay current.
                updateButtons();
        }
    }

    @Override
    public void onClick(View v) {
        // The spinner text toggles the album overlay, and a tap on the overlay outside the list
        // closes it.
        switch (v.getId()) {
            case R.id.tv_spinner:
                if (albumContainer.getVisibility() != View.VISIBLE) {
                    showAlbumList();
                } else {
                    hideAlbumList();
                }
                break;
            case R.id.fl_album:
                hideAlbumList();
                break;
            case R.id.btn_preview:
                openPreview();
                break;
        }
    }

    private int getMaxChoiceNumber() {
        return maxChoiceNumber;
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true to consume Back while the album overlay is open. The overlay is hidden at
        // once, without the hide animation.
        if (albumContainer.getVisibility() == View.VISIBLE) {
            albumContainer.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    // 预览按钮--预览已选择的相片
    public void openPreview() {
        // Passes the live selection and the limit. Request code 3 brings the edited selection back
        // in onActivityResult.
        Intent intent = ImagePreviewActivity.newIntent(getContext(), mediaAdapter.selectedData, getMaxChoiceNumber());

        startActivityForResult(intent, 3); // 预览请求
    }

    // 列表点击选择目录
    private OnItemClickListener albumClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position, int viewType) {
            Album album = albumAdapter.getItem(position);

            // 如果目录有变化 目录改变了
            if (selectedAlbumPosition != position) {

                //清除之前的状态
                if (selectedAlbumPosition >= 0) {
                    Album old = albumAdapter.getItem(selectedAlbumPosition);
                    old.checked = false;
                    albumAdapter.notifyItemChanged(selectedAlbumPosition);
                }

                //标记当前选中目录
                album.checked = true;
                albumAdapter.notifyItemChanged(position);
                albumSpinnerText.setText(album.coverPath);
            }

            hideAlbumList();

            switch (mediaType) {
                case Builder.MEDIA_TYPE_VIDEO:
                    presenter.loadVideos(album.name);
                    break;
                case Builder.MEDIA_TYPE_IMAGE:
                case Builder.MEDIA_TYPE_CAMERA:
                    presenter.loadImages(album.name);
                    break;
            }

            // Updated last, because the code above still needs the previous index.
            selectedAlbumPosition = position;
        }
    };

    //显示相册列表
    private void showAlbumList() {
        // Fades the dimmed overlay in from fully transparent over 250 ms.
        ViewCompat.setAlpha(albumContainer, 0);
        //albumContainer动画
        ViewCompat.animate(albumContainer).alpha(1).setDuration(250).start();
        // The slide starts at minus the list's height. Before the first layout that height is 0,
        // so the slide waits for the next pre-draw, when the height is known.
        if (ViewCompat.isLaidOut(albumList)) {
            slideInAlbumList();
        } else {
            final ViewTreeObserver vto = albumList.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The observer is fetched again because the one captured earlier may no longer
                    // be alive. Removing the listener makes the slide run only once.
                    ViewTreeObserver currentVto = albumList.getViewTreeObserver();
                    currentVto.removeOnPreDrawListener(this);
                    slideInAlbumList();
                    return true;
                }
            });
        }
        // Both views become visible right away. The list slide then runs in the same or the next
        // frame.
        albumContainer.setVisibility(View.VISIBLE);
        albumList.setVisibility(View.VISIBLE);
    }

    private void hideAlbumList() {
        // Fades the overlay out while the list slides up by its own height. Both views are set to
        // GONE only when the slide ends, so the list stays visible for the whole animation.
        ViewCompat.setAlpha(albumContainer, 1);
        ViewCompat.animate(albumContainer).alpha(0).setDuration(250).start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(albumList)
                    .translationY(-albumList.getHeight())
                    .setInterpolator(AnimationHelper.INTERPOLATOR).setDuration(250)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            view.setVisibility(View.GONE);
                            albumContainer.setVisibility(View.GONE);
                        }
                    }).start();
        } else {
            /**
             * fromXDelta 动画开始的点离当前View X坐标上的差值
             * toXDelta 动画结束的点离当前View X坐标上的差值
             * fromYDelta 动画开始的点离当前View Y坐标上的差值
             * toYDelta 动画结束的点离当前View Y坐标上的差值
             */
            Animation animation = new TranslateAnimation(100, 100, 100, -100);
            animation.setInterpolator(AnimationHelper.INTERPOLATOR);
            animation.setDuration(250);
            animation.setAnimationListener(new AnimationHelper.AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    albumList.setVisibility(View.GONE);
                    albumContainer.setVisibility(View.GONE);
                }
            });
            albumList.startAnimation(animation);
        }
    }

    /**
     * Places the list one full height above its resting place and animates it down to 0 over 250
     * ms. For example, a 600 px list starts at -600.
     */
    final void slideInAlbumList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.setTranslationY(albumList, -albumList.getHeight());
            ViewCompat.animate(albumList)
                    .translationY(0)
                    .setInterpolator(AnimationHelper.INTERPOLATOR)
                    .setDuration(250)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            view.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
        } else {
            // Fallback for older platforms, using fixed pixel offsets instead of the list's
            // height.
            Animation animation = new TranslateAnimation(100, 100, -100, 100);
            animation.setInterpolator(AnimationHelper.INTERPOLATOR);
            animation.setDuration(250);
            albumList.startAnimation(animation);
        }
    }

    private void slideOutAlbumList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(albumList)
                    .translationY(-albumList.getHeight())
                    .setInterpolator(AnimationHelper.INTERPOLATOR)
                    .setDuration(250)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            view.setVisibility(View.GONE);
                            albumContainer.setVisibility(View.GONE);
                        }
                    })
                    .start();
        } else {
            Animation animation = new TranslateAnimation(100, 100, 100, -100);
            animation.setInterpolator(AnimationHelper.INTERPOLATOR);
            animation.setDuration(250);
            animation.setAnimationListener(new AnimationHelper.AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    albumList.setVisibility(View.GONE);
                    albumContainer.setVisibility(View.GONE);
                }
            });
            albumList.startAnimation(animation);
        }
    }

    private void fadeInAlbumContainer() {
        ViewCompat.setAlpha(albumContainer, 0);
        ViewCompat.animate(albumContainer).alpha(1).setDuration(250).start();
    }

    private void fadeOutAlbumContainer() {
        ViewCompat.setAlpha(albumContainer, 1);
        ViewCompat.animate(albumContainer).alpha(0).setDuration(250).start();
    }

    /**
     * Bound to the looper of the thread that builds the fragment. It moves the scanner's callback
     * result into onImageCaptured on that thread. The message's what value is not checked.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            MediaImage image = (MediaImage) msg.obj;
            onImageCaptured(image);
            return true;
        }
    });

    /**
     * Returns right after a photo is captured. The new image joins the selection only if there is
     * room, but it is always inserted at index 1, just behind the capture tile at index 0. For
     * example, with 9 of 9 selected, the image is not added and finishWithResult returns the
     * existing 9.
     */
    public final void onImageCaptured(MediaImage image) {
        if (image != null) {
            if (mediaAdapter.selectedData.size() < getMaxChoiceNumber()) {
                mediaAdapter.selectedData.add(image);
            }

            mediaAdapter.add(1, image);
            finishWithImage(image);
            updateButtons();
        }
    }

    /**
     * Multiple choice returns the whole selection. Single choice returns only the new image.
     */
    public void finishWithImage(MediaImage image) {
        if (getMaxChoiceNumber() > 1) {
            finishWithResult();
        } else {
            finishWithItem(image);
        }
    }

    public void addImageToGallery(final String filePath) {
        File file = new File(filePath);
        // A missing file, for example after the camera wrote nothing, ends the flow silently.
        // Otherwise the file is scanned as a JPEG so the media store knows it, and the scan result
        // is looked up as a MediaImage.
        if (file.exists()) {
            MediaScannerConnection.scanFile(getContext().getApplicationContext(),
                    new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            MediaImage image = MediaQuery.queryImageByUri(getContext().getApplicationContext(), uri);
                            // The looked-up image is posted through handler, so onImageCaptured
                            // runs on the handler's thread rather than the scanner callback's.
                            Message message = handler.obtainMessage(1, image);
                            message.sendToTarget();
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the camera, recorder or preview are ignored completely.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: // 录像返回
                    if (data != null) {
                        presenter.loadVideo(data.getData());
                        new StringBuilder(" data ").append(data.getData());
                    }
                    break;
                case 2: // 拍照返回
                    addImageToGallery(saveUri);
                    break;
                case 3: // 预览返回
                    // A preview that returns OK without data closes the whole picker.
                    if (data == null) {
                        getActivity().finish();
                        break;
                    }
                    ArrayList<MediaItem> previewData = data.getParcelableArrayListExtra("resultData");
                    // The preview may have changed the selection, so the adapter takes over the
                    // returned list before the buttons are refreshed.
                    mediaAdapter.setSelectedData(previewData);
                    updateButtons();
                    // When the user confirmed inside the preview, the picker returns at once
                    // instead of going back to the grid.
                    if (data.getBooleanExtra("isClickOk", false)) {
                        finishWithResult();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a visible dialog, drops pending scan results so onImageCaptured cannot run
        // after destruction, and releases the presenter exactly once.
        showLoading(false);
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the Intent that opens the picker inside AlbumPreviewActivity. The setters are
     * private, so callers set the public fields directly before calling build.
     */
    public static final class Builder {
        /**
         * Values that onReload, setMediaData, onAlbumsLoaded and the album click listener switch
         * on. Camera mode shows images plus a photo capture tile.
         */
        public static final int MEDIA_TYPE_VIDEO = 0;   // 录像标识
        public static final int MEDIA_TYPE_IMAGE = 1;  // 图片
        public static final int MEDIA_TYPE_CAMERA = 2; // 拍照标识

        private Context context;

        public int maxChoiceNumber = DEFAULT_MAX_CHOICE;
        public Class<? extends AlbumPreviewFragment> fragmentClass;
        public int mediaType = MEDIA_TYPE_VIDEO_DEFAULT;
        public ArrayList<? extends MediaItem> selectedData;
        public boolean addWatermark = false;


        public Builder(Context context) {
            // Keeps only the application context, so a builder held for a while does not retain an
            // activity.
            this.context = context.getApplicationContext();
        }

        private Builder setFragmentClass(Class<? extends AlbumPreviewFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
            return this;
        }

        private Builder setMaxChoiceNumber(int number) {
            this.maxChoiceNumber = number;
            return this;
        }

        private Builder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        private Builder setSelectedData(ArrayList<? extends MediaItem> selectedData) {
            this.selectedData = selectedData;
            return this;
        }

        private Builder setAddWatermark(boolean addWatermark) {
            this.addWatermark = addWatermark;
            return this;
        }

        public final Intent build() {
            Intent intent = new Intent(context, AlbumPreviewActivity.class);
            intent.setAction("com.android.common.intent.action.FRAGMENT_VIEW");
            // With no fragmentClass set, the plain picker is hosted. A subclass can be named to
            // host that instead.
            intent.putExtra("fragment_class", fragmentClass == null ? AlbumPreviewFragment.class : fragmentClass);

            // The bundle keys match those onCreate and onReload read. The selection is stored only
            // when non-null, so a missing key means no initial selection.
            Bundle bundle = new Bundle();
            bundle.putInt(MEDIA_TYPE, mediaType);
            bundle.putInt("maxChoiceNumber", maxChoiceNumber);
            bundle.putBoolean(IS_ADD_WATERMARK, addWatermark);
            if (selectedData != null) {
                bundle.putParcelableArrayList(SELECTED_DATA, selectedData);
            }
            intent.putExtra("fragment_arguments", bundle);
            return intent;
        }
    }
}
