/*
 * Loads a user's dynamics, the main feed and topic search results, publishes, shares and edits
 * dynamics, and sends likes, passing each outcome to the DynamicListCallback view. Retrofit calls
 * are enqueued and Rx subscriptions started, and each is registered with addRequest under a fixed
 * key. Before publishing, toContentWithMentions rewrites the editor text, turning mention spans
 * into [@uid@] placeholders and filling the alert id list, and extractTopics picks out the #topic#
 * entries. A refresh of the main feed's first page shows the cached page before asking the server.
 */
package com.valtefen.xsoft.x6.features.dynamic.data;

import android.text.Editable;
import android.text.style.ImageSpan;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.callback.BitmapRequestBody;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.entity.dynamic.MainDynamicResponse;
import com.valtefen.xsoft.x6.entity.dynamic.TopicDynamicResponse;
import com.valtefen.xsoft.x6.features.dynamic.DynamicContentInputFilter;
import com.valtefen.xsoft.x6.features.dynamic.presenter.DynamicListCallback;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;
import com.android.common.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

import retrofit2.Call;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class DynamicPresenterImpl extends CancellablePresenter implements DynamicPublishModel {
	DynamicListCallback view;

	public DynamicPresenterImpl(DynamicListCallback view) {
		this.view = view;
	}

	@Override
	public void release() {
		super.release();
		// The view is dropped after super.release, so the presenter no longer holds the screen.
		view = null;
	}

	@Override
	public void loadDynamicPage(final long uid, int page) {
		Map<String, Object> params = new HashMap(3);
		// uid 0 stands for the signed-in user and sends type "self"; any other uid sends "other".
		// Pages hold 20 entries.
		params.put("type", uid == 0 ? "self" : "other");
		params.put("uid", uid);
		params.put("page", page);
		params.put("size", 20);
		Call<HttpResponse<ArrayList<Dynamic>>> call = ApiManager.getApi().getDynamics(params);
		addRequest("loadDynamicList", call);
		call.enqueue(new HttpCallback<ArrayList<Dynamic>>() {
			@Override
			public final void onStateChanged(String url, boolean loading, int tag) {
				view.showTopicError(url, tag);
			}

			@Override
			public final void onResult(ArrayList<Dynamic> result, String url) {
				handleDynamics(result);
			}

			private void handleDynamics(ArrayList<Dynamic> result){
				view.showDynamicList(result);
			}
		});
	}
	@Override
	public void followUser(final long session, final long token, final boolean refresh) {
		Map<String, Object> params = new HashMap(3);
		// The session value goes under "timestamp" and the token under "id".
		params.put("timestamp", session);
		params.put("id", token);
		params.put("size", 20);
		// Only a refresh with token 0 takes the cache-first path: token 0 with refresh true shows
		// the cached page and then fetches the first page, while token 5 or refresh false calls
		// getMainDynamics directly.
		Observable req = token == 0 && refresh
				? fetchMainWithFallback(params)
				: fetchMainDynamics(params);
		// The request runs on the io scheduler, and results come back on the main thread before
		// the view is touched.
		Observable ob = req.observeOn(AndroidSchedulers
				.mainThread());
		Subscription sub = ob.subscribe(new HttpSubscriber<MainDynamicResponse>() {
					@Override
					public final void onStateChanged(String url, boolean loading, int tag) {
						view.showTopicError(url, tag);
					}

					@Override
					public final void onResult(MainDynamicResponse result, String url) {
						handleMainDynamics(result);
					}

					private void handleMainDynamics(MainDynamicResponse result){
						// false marks this as server data, unlike the cached page, which is shown
						// with true.
						view.showMainDynamics(result, false);
					}
				});
		// The Rx subscription, not a Call, is registered for this request.
		addRequest("loadMainDynamics", sub);
	}

	@Override
	public void searchDynamic(String topic, int page) {
		Map<String, Object> params = new HashMap(3);
		params.put("topic", topic);
		params.put("page", page);
		params.put("size", 20);
		Call<HttpResponse<TopicDynamicResponse>> call = ApiManager.getApi().getDynamicsByTopic(params);
		addRequest("loadDynamicByTopic", call);
		call.enqueue(new HttpCallback<TopicDynamicResponse>() {
			@Override
			public final void onStateChanged(String url, boolean loading, int tag) {
				view.showTopicError(url, tag);
			}

			@Override
			public final void onResult(TopicDynamicResponse result, String url) {
				handleTopicDynamics(result);
			}

			private void handleTopicDynamics(TopicDynamicResponse result) {
				view.showTopicDynamics(result);
			}
		});
	}

	@Override
	public void publishDynamic(Editable message, int type, BaseDynamic<?> dynamic) {
		Map<String, Object> pms = new HashMap(7);
		ArrayList<Long> ids = new ArrayList();
		String text = toContentWithMentions(message, ids);
		ArrayList<String> topics = extractTopics(message);
		// The shared dynamic is named by its id and timestamp, and the visibility type is sent
		// under "visiable".
		pms.put("dynamicid", dynamic.getId());
		pms.put("timestamp", dynamic.getTimestamp());
		pms.put("visiable", type);
		pms.put("content", text);
		pms.put("alert", ids);
		pms.put("topic", topics);
		Call<HttpResponse<Object>> call = ApiManager.getApi().shareToDynamic(pms);
		addRequest("submitShareDynamic", call);
		call.enqueue(new HttpCallback<Object>() {
			@Override
			public final void onStateChanged(String url, boolean loading, int tag) {
				view.onOperationDone(false, url);
			}

			@Override
			public final void onResult(Object result, String url) {
				view.onOperationDone(true, url);
			}
		});
	}

	@Override
	public void editDynamic(Editable editable, int visibility, Dynamic dynamic) {
		String original = "";
		// Only type 1001 sends the dynamic itself as JSON in "original", after copying img_url
		// into img so the serialized copy carries the image; other types send an empty "original".
		if (dynamic.getType() == 1001) {
			Gson gson = new Gson();
			dynamic.setImg(dynamic.getImg_url());
			original = gson.toJson(dynamic);
		}
		MultipartBody.Builder builder = new MultipartBody.Builder()
				.setType(MultipartBody.FORM);
		ArrayList<Long> ids = new ArrayList();
		// This call fills ids, so it has to run before the "alert" part serializes ids; in the
		// other order an empty list would be sent.
		String message = toContentWithMentions(editable, ids);
		builder.addFormDataPart("visiable", String.valueOf(visibility))
				.addFormDataPart("content", message)
				.addFormDataPart("alert", JsonUtil.toJson(ids))
				.addFormDataPart("topic", JsonUtil.toJson(extractTopics(editable)))
				.addFormDataPart("id", String.valueOf(dynamic.getId()))
				.addFormDataPart("type", String.valueOf(dynamic.getType()))
				.addFormDataPart("original", original);

		// Edits go to postDynamic as a multipart form, the same endpoint as image posts, with the
		// id and type of the edited dynamic added.
		Call<HttpResponse<Object>> call = ApiManager.getApi().postDynamic(builder.build());
		addRequest("submitShareKnowledge", call);
		call.enqueue(new HttpCallback<Object>() {
			@Override
			public final void onStateChanged(String url, boolean loading, int tag) {
				view.onOperationDone(false, url);
			}

			@Override
			public final void onResult(Object result, String url) {
				view.onOperationDone(true, url);
			}
		});
	}


	@Override
	public void publishImageDynamic(Editable message, int type, ArrayList<MediaImage> items) {
		// File parts are added first, then the text fields, all in one form.
		MultipartBody.Builder builder = buildImageParts(items);
		ArrayList<Long> ids = new ArrayList();
		String text = toContentWithMentions(message, ids);
		builder.addFormDataPart("visiable", String.valueOf(type));
		builder.addFormDataPart("content", text);
		builder.addFormDataPart("alert", JsonUtil.toJson(ids));
		builder.addFormDataPart("topic", JsonUtil.toJson(extractTopics(message)));
		Call<HttpResponse<Object>> call = ApiManager.getApi().postDynamic(builder.build());

		addRequest("submitDynamic", call);
		call.enqueue(new HttpCallback<Object>() {
			@Override
			public final void onStateChanged(String url, boolean loading, int tag) {
				view.onOperationDone(false, url);
			}

			@Override
			public final void onResult(Object result, String url) {
				view.onOperationDone(true, url);
			}
		});
	}

	/**
	 * These helpers only build the request Observable with subscribeOn io; nothing is sent until
	 * it is subscribed.
	 */
	private static Observable fetchMainDynamics(Map map) {
		return ApiManager.getApi().getMainDynamics(map)
				.subscribeOn(Schedulers.io());
	}
	private static Observable fetchMainFirstDynamics(Map map) {
		return ApiManager.getApi().getMainFirstDynamics(map)
				.subscribeOn(Schedulers.io());
	}

	private static Observable fetchFirstPage(Map map) {
		return ApiManager.getApi().getMainFirstDynamics(map)
					.subscribeOn(Schedulers.io());
	}

	// Shows the cached first page, then requests the first page from the server
	private Observable fetchMainWithFallback(final Map params) {
		// defer postpones the cache read until subscription, so it runs on the io scheduler set
		// below and not on the calling thread.
		return Observable.defer(new Func0<Observable<HttpResponse<MainDynamicResponse>>>() {
			@Override
			public Observable<HttpResponse<MainDynamicResponse>> call() {
				return fetchDynamics();
			}

			private Observable<HttpResponse<MainDynamicResponse>> fetchDynamics() {
				// The cache is keyed by the signed-in user id and the full "dynamic/get" url built
				// from apiUrl.
				long userId = UserPreferences.instance.getLong("login_user_id");
				String url = AppConstants.HttpClients.apiUrl.newBuilder()
						.addPathSegments("dynamic/get").toString();
				HttpResponse<MainDynamicResponse> res = ((MainApplication) MainApplication.getInstance()).httpCache
						.readResponse(userId, url, new TypeToken<HttpResponse<MainDynamicResponse>>(){}.getType());
				return Observable.just(res);
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Action1<HttpResponse<MainDynamicResponse>>() {
					@Override
					public void call(HttpResponse<MainDynamicResponse> res) {
						handleResponse(res);
					}

					private void handleResponse(HttpResponse<MainDynamicResponse>
							response){
						// A null response or a status other than 1 shows nothing; the server
						// request below is made either way.
						if(response != null && response.getStatus() == 1){
							view.showMainDynamics(response.getData(), true);
						}
					}
				})
				.flatMap(new Func1<HttpResponse<MainDynamicResponse>,
						Observable<HttpResponse<MainDynamicResponse>>>() {
					@Override
					public Observable<HttpResponse<MainDynamicResponse>>
					call(HttpResponse<MainDynamicResponse> response) {
						// The cached response is ignored here; after the cache step the first page
						// is always requested from the server.
						return DynamicPresenterImpl.fetchMainFirstDynamics(params);
					}
				});
	}

	/**
	 * Each existing file becomes a "file" part named after the file and wrapped in
	 * BitmapRequestBody.
	 */
	private static MultipartBody.Builder buildImageParts(ArrayList<MediaImage> images) {
		MultipartBody.Builder builder = new MultipartBody.Builder()
				.setType(MultipartBody.FORM);

		File file;
		if(images != null){
			for(MediaImage image : images){
				// Files that do not exist are skipped. A null
				// or empty list yields a form with no "file" parts.
				file = new File(image.path);
				if(file.exists())
					builder.addFormDataPart("file", file.getName(), new BitmapRequestBody(file));
			}
		}
		
		return builder;
	}

	// Replaces each mention span with the [@uid@] placeholder and collects the mentioned ids
	private static String toContentWithMentions(Editable message, ArrayList<Long> ids){
		DynamicContentInputFilter.DynamicTaClickSpan[] spans = message.getSpans(0, message.length(),
				DynamicContentInputFilter.DynamicTaClickSpan.class);
		// Example: text "hi @Ann" with one span whose displayText is "@Ann" and uid 42 becomes "hi
		// [@42@]", and ids becomes [42]. String.replace swaps every occurrence of the display
		// text, and the contains check adds an id only once when the same user is mentioned twice.
		String text = message.toString();
		if(spans != null){
			for(DynamicContentInputFilter.DynamicTaClickSpan span : spans){
				long uid = span.uid;
				if(!ids.contains(uid)) ids.add(uid);
				text = text.replace(span.displayText.toString(),
						String.format("[@%s@]", uid));
			}
		}

		return text;
	}
	// Collects the distinct non-empty #topic# entries that contain no mention or image span
	private static ArrayList<String> extractTopics(Editable editable){
		// The non-greedy pattern pairs each # with the next one: "#a# x #b#" yields "#a#" and
		// "#b#", and the stored entries keep their # marks.
		Matcher m = Pattern.compile("#([^#]+?)#").matcher(editable);
		Editable temp;
		ArrayList<String> list = new ArrayList();
		while(m.find()){
			// The match is cut out of the editable so the spans inside it can be checked.
			temp = (Editable)editable.subSequence(m.start(), m.end());
			String topic = temp.toString();
			// Blank topics such as "#  #" are skipped: the text between the first and last # is
			// trimmed and tested for emptiness.
			if(topic.substring(topic.indexOf('#') + 1,
					topic.lastIndexOf('#')).trim().isEmpty()) continue;
			DynamicContentInputFilter.DynamicTaClickSpan[] spans = temp.getSpans(0, editable.length(),
					DynamicContentInputFilter.DynamicTaClickSpan.class);
			ImageSpan[] images = temp.getSpans(0, editable.length(),
					ImageSpan.class);
			// A match that contains a mention or image span is left out, and a repeat of a topic
			// already listed is dropped, so "#a# #a#" gives one entry.
			if((spans == null || spans.length == 0)
					&& (images == null || images.length == 0) && !list.contains
					(topic)) list.add(topic);
		}
		
		return list;
	}

	@Override
	public void likeDynamicWithPosition(DynamicLike dynamicLike, final int position) {
		Call postLikeCall = ApiManager.getApi().postLike(dynamicLike);
		addRequest("submitLike", postLikeCall);
		postLikeCall.enqueue(new HttpCallback<Map<String, Integer>>() {
			@Override
			public final void onStateChanged(String url, boolean loading, int tag) {
				view.onRefreshDone();
			}

			@Override
			public final void onResult(Map<String, Integer> result, String url) {
				handleLike(result);
			}
			
			private void handleLike(Map<String, Integer> result) {
				view.showDynamicCounts(position, result.get("acclaim_num"), result.get("type"));
			}
		});
	}
}
