/*
 * Sends the detail-screen requests for one dynamic: loading it, deleting and adding comments, and
 * liking it. Each request is an enqueued Retrofit call whose callbacks report to the
 * DynamicDetailActions view. Every call is first stored by trackCall under a fixed key, so a new
 * request of the same kind cancels the one still kept for that key. release cancels whatever calls
 * are stored.
 */
package com.valtefen.xsoft.x6.features.dynamic.data;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.features.dynamic.presenter.DynamicDetailActions;
import com.android.common.entity.HttpResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

public final class DynamicModelImpl implements DynamicCommentLikeView {

	DynamicDetailActions view;
	private Map<String, Call> calls;

	public DynamicModelImpl(DynamicDetailActions view) {
		this.view = view;
		// Four keys are used below, one per request kind.
		calls = new HashMap<>(4);
	}

	// Cancels any running call stored under the same key before keeping the new one
	private void trackCall(String key, Call call){
		Call oldCall = calls.get(key);
		if(oldCall != null) oldCall.cancel();
		// put replaces the old entry, so at most one call is kept per key.
		calls.put(key, call);
	}

	@Override
	public void release() {
		Set<Map.Entry<String, Call>> entries = calls.entrySet();
		for(Map.Entry<String, Call> entry : entries){
			Call value = entry.getValue();
			// Each stored call is cancelled; the entries stay in the map.
			if(value != null) value.cancel();
		}
	}

	@Override
	public void loadDynamic(long id, long timestamp) {
		Map params = new HashMap(2);
		params.put("id", id);
		params.put("timestamp", timestamp);
		Call<HttpResponse<Dynamic>> call = ApiManager.getApi().getDynamicDetail(params);
		trackCall("loadDetail", call);
		call.enqueue(new HttpCallback<Dynamic>() {
			@Override
			public final void onStateChanged(String url, boolean loading, int tag) {
				view.showSearchResults(url, tag);
			}

			@Override
			public final void onResult(Dynamic result, String url) {
				handleDynamic(result);
			}

			private void handleDynamic(Dynamic result){
				view.showDynamic(result);
			}
		});

	}

	@Override
	public void deleteComment(DynamicComment comment, final long token) {
		Map<String, Long> params = new HashMap(1);
		params.put("id", comment.getId());
		// The token argument is sent under the "timestamp" key next to the comment id.
		params.put("timestamp", token);

		 Call deleteComment = ApiManager.getApi().deleteComment(params);
		trackCall("deleteComment", deleteComment);
		deleteComment.enqueue(new HttpCallback<Object>() {
			@Override
			public final void onStateChanged(String url, boolean loading, int tag) {
				view.showCommentError(url);
			}

			@Override
			public final void onResult(Object result, String url) {
				// On success the view receives the comment that was passed in; the server result
				// is not used.
				view.showCommentReply(comment);
			}
		});
	}

	@Override
	public void addComment(DynamicComment comment) {
		Call postCommentCall = ApiManager.getApi().postComment(comment);
		trackCall("submitComment", postCommentCall);
		postCommentCall.enqueue(new HttpCallback<DynamicComment>() {
			@Override
			public final void onStateChanged(String url, boolean loading, int tag) {
				view.showError(url);
			}

			@Override
			public final void onResult(DynamicComment result, String url) {
				handleComment(result);
			}
			
			private void handleComment(DynamicComment result) {
				// The comment returned by the server, not the one that was sent, is handed to the
				// view.
				view.removeComment(result);
			}
		});
	}

	@Override
	public void likeDynamic(DynamicLike dynamicLike) {
		Call postLikeCall = ApiManager.getApi().postLike(dynamicLike);
		trackCall("submitLike", postLikeCall);
		postLikeCall.enqueue(new HttpCallback<Map<String, Integer>>() {
			@Override
			public final void onStateChanged(String url, boolean loading, int tag) {
				view.showDeleteSuccess(url);
			}

			@Override
			public final void onResult(Map<String, Integer> result, String url) {
				handleLike(result);
			}
			
			private void handleLike(Map<String, Integer> result) {
				// The like response is a map; its "acclaim_num" and "type" entries are passed on,
				// and get returns null for a key that is missing.
				view.updateCounts(result.get("acclaim_num"), result.get("type"));
			}
		});
	}
}
