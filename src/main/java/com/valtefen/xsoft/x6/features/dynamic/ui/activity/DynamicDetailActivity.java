package com.valtefen.xsoft.x6.features.dynamic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.DynamicListAdapter;
import com.valtefen.xsoft.x6.binding.ActivityDynamicDetailBinding;
import com.valtefen.xsoft.x6.binding.DynamicDetailHeaderBinding;
import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicMessageContent;
import com.valtefen.xsoft.x6.features.dynamic.presenter.DynamicActionPresenter;
import com.valtefen.xsoft.x6.features.dynamic.presenter.DynamicDetailPresenter;
import com.valtefen.xsoft.x6.features.dynamic.ui.DynamicMoreDialog;
import com.valtefen.xsoft.x6.widget.WaitingDialog;
import com.valtefen.xsoft.x6.features.dynamic.ui.fragment.DynamicDetailFragment;
import com.valtefen.xsoft.x6.features.dynamic.ui.fragment.ShareDialogFragment;
import com.valtefen.xsoft.x6.features.dynamic.ui.view.ActionResultView;
import com.valtefen.xsoft.x6.features.dynamic.ui.view.DynamicDetailView;
import com.valtefen.xsoft.x6.features.my.ui.activity.UserDetailActivity;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.activity.AppBaseActivity;
import com.android.common.util.ToastUtil;

import java.util.ArrayList;

/**
 * One dynamic with its retweets, comments and likes under three tabs, and a bar to comment, like,
 * share or open the more-dialog. The dynamic passed in is shown at once and then loaded again
 * from the server by id and timestamp.
 */
public class DynamicDetailActivity extends AppBaseActivity implements DynamicDetailView, ActionResultView,
        ViewClickListener, SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener {

    private static final int TAB_RETWEET = 0;
    private static final int TAB_COMMENT = 1;
    private static final int TAB_LIKE = 2;

    public DynamicDetailPresenter presenter;
    public BaseDynamic<?> dynamic;

    private DynamicActionPresenter actionPresenter;
    private ActivityDynamicDetailBinding binding;
    private DynamicDetailFragment fragment;
    private WaitingDialog waitingDialog;
    // The comment being answered; null for a plain comment on the dynamic.
    private DynamicComment replyTo;

    public static Intent dynamic(Context context, BaseDynamic<?> dynamic) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("data", dynamic);
        return intent;
    }

    /**
     * From a dynamic message: a like opens the likes tab, a share the retweets tab, anything else
     * the comments.
     */
    public static Intent dynamic(Context context, DynamicMessageContent dynamic, String type) {
        Intent intent = dynamic(context, dynamic);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        binding = inflateBinding(R.layout.activity_dynamic_detail);
        binding.setListener(this);
        binding.swipeRefresh.setOnRefreshListener(this);

        dynamic = getIntent().getParcelableExtra("data");
        presenter = new DynamicDetailPresenter(this);
        actionPresenter = new DynamicActionPresenter(this);
        waitingDialog = new WaitingDialog(this);

        binding.etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                    return true;
                }
                return false;
            }
        });

        TabLayout tabLayout = binding.tabInclude.tabLayout;
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        String type = getIntent().getStringExtra("type");
        int tab = "点赞".equals(type) ? TAB_LIKE : "分享".equals(type) ? TAB_RETWEET : TAB_COMMENT;
        tabLayout.getTabAt(tab).select();
        tabLayout.addOnTabSelectedListener(this);

        if (savedInstanceState == null) {
            fragment = DynamicDetailFragment.newInstance(dynamic);
            getSupportFragmentManager().beginTransaction().replace(R.id.v_content, fragment).commitNow();
        } else {
            fragment = (DynamicDetailFragment) getSupportFragmentManager().findFragmentById(R.id.v_content);
        }
    }

    /**
     * The fragment's list exists only once the activity has started, so the dynamic is shown here.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (dynamic != null) {
            showDynamic(dynamic);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadDynamic(dynamic.getId(), dynamic.getTimestamp());
    }

    private void sendComment() {
        String text = binding.etComment.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        DynamicComment comment = new DynamicComment();
        comment.setDynamicId(dynamic.getId());
        comment.setComment(text);
        if (replyTo != null) {
            comment.setReceiverId(replyTo.getUid());
        }
        presenter.addComment(comment);
    }

    /**
     * Tapping a comment answers its author.
     */
    public void onCommentClick(DynamicComment comment) {
        replyTo = comment;
        binding.etComment.setHint(getString(R.string.reply) + comment.getNickname());
        showCommentInput();
    }

    private void showCommentInput() {
        binding.etComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.etComment, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comment:
                replyTo = null;
                binding.etComment.setHint(R.string.comment);
                showCommentInput();
                break;
            case R.id.btn_like:
                DynamicLike like = new DynamicLike();
                like.setDynamicId(dynamic.getId());
                presenter.likeDynamic(like);
                break;
            case R.id.btn_retweet:
                ShareDialogFragment.newInstance(getSupportFragmentManager(), dynamic);
                break;
            case R.id.btn_more:
                DynamicMoreDialog dialog = new DynamicMoreDialog(this, false);
                dialog.setData(dynamic, actionPresenter);
                dialog.show();
                break;
            case R.id.avatar:
                startActivity(UserDetailActivity.newIntent(this, dynamic.getUid()));
                break;
        }
    }

    @Override
    public void showDynamic(BaseDynamic<?> dynamic) {
        this.dynamic = dynamic;
        DynamicDetailHeaderBinding header = binding.headerInclude;
        header.avatarView.setUid(dynamic.getUid());
        ImageLoader.loadAvatarImage(dynamic.getLogo(), dynamic.getGender(), header.avatarView);
        header.nameView.setText(dynamic.getNickname());
        header.dateView.setText(DateUtils2.formatSmartTime(dynamic.getCreateTime()));
        header.businessNameView.setText(dynamic.getBusinessName());
        header.dynamicContentView.setDynamic(dynamic);

        // A shared knowledge article shows its title, summary and picture under the text.
        BaseDynamic<?> original = dynamic.getOriginal();
        if (original instanceof Dynamic && ((Dynamic) original).getTitle() != null) {
            Dynamic knowledge = (Dynamic) original;
            header.knowledgeLayout.setVisibility(View.VISIBLE);
            header.knowledgeTitleView.setText(knowledge.getTitle());
            header.knowledgeContentView.setText(knowledge.getContent());
            String img = knowledge.getImg() != null ? knowledge.getImg() : knowledge.getImg_url();
            ImageLoader.showImage(TextUtils.isEmpty(img) ? Uri.EMPTY : Uri.parse(img), header.pictureView);
        } else {
            header.knowledgeLayout.setVisibility(View.GONE);
        }
        DynamicListAdapter.bindImages(header.imagesView, original != null ? original.getImgs() : dynamic.getImgs());

        binding.setLiked(dynamic.getAcclaimed() == 1);
        updateTabs();
        showTabItems(binding.tabInclude.tabLayout.getSelectedTabPosition());
    }

    private void updateTabs() {
        TabLayout tabLayout = binding.tabInclude.tabLayout;
        tabLayout.getTabAt(TAB_RETWEET).setText(getString(R.string.retweet) + " " + dynamic.getRetweetCount());
        tabLayout.getTabAt(TAB_COMMENT).setText(getString(R.string.comment) + " " + dynamic.getCommentCount());
        tabLayout.getTabAt(TAB_LIKE).setText(getString(R.string.like) + " " + dynamic.getLikeCount());
    }

    private void showTabItems(int tab) {
        switch (tab) {
            case TAB_RETWEET:
                fragment.setItems(dynamic.getRetweetes());
                break;
            case TAB_LIKE:
                fragment.setItems(dynamic.getLikes());
                break;
            default:
                fragment.setItems(dynamic.getComments());
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTabItems(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * The like reply carries the new count and whether the current user now likes it (1); the
     * likes list itself comes with the next load.
     */
    @Override
    public void showUpdateCounts(int count, int type) {
        dynamic.setLikeCount(count);
        dynamic.setAcclaimed(type);
        onRefresh();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showErrorWithCode(String msg, int code) {
        fragment.showError(R.drawable.ic_loading_data_failed, msg);
    }

    @Override
    public void showAddedComment(DynamicComment comment) {
        binding.etComment.setText(null);
        binding.etComment.setHint(R.string.comment);
        replyTo = null;
        if (dynamic.getComments() == null) {
            dynamic.setComments(new ArrayList<DynamicComment>());
        }
        dynamic.getComments().add(0, comment);
        dynamic.setCommentCount(dynamic.getCommentCount() + 1);
        updateTabs();
        binding.tabInclude.tabLayout.getTabAt(TAB_COMMENT).select();
        showTabItems(TAB_COMMENT);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * True while a comment request runs: a waiting dialog keeps further actions out.
     */
    @Override
    public void setActionEnabled(boolean enabled) {
        setLiked(enabled);
    }

    @Override
    public void showRemovedComment(DynamicComment comment) {
        if (dynamic.getComments() != null) {
            dynamic.getComments().remove(comment);
        }
        dynamic.setCommentCount(Math.max(0, dynamic.getCommentCount() - 1));
        updateTabs();
        if (binding.tabInclude.tabLayout.getSelectedTabPosition() == TAB_COMMENT) {
            fragment.removeItem(comment);
        }
    }

    @Override
    public void showCommentMessage(String msg) {
        ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onLoadingChanged(boolean active) {
        if (!active) {
            binding.swipeRefresh.setRefreshing(false);
        }
        fragment.setLoading(active && !binding.swipeRefresh.isRefreshing());
    }

    @Override
    public void setLiked(boolean liked) {
        waitingDialog.show(liked);
    }

    /**
     * The dynamic was deleted: the screen closes.
     */
    @Override
    public void onActionResult(boolean result, String msg) {
        ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
        if (result) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onActionFailed(boolean result, String msg) {
        ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (actionPresenter != null) {
            actionPresenter.release();
            actionPresenter = null;
        }
        waitingDialog.show(false);
        super.onDestroy();
    }
}
