/*
 * Plugs OkHttp into Fresco's network stage: createFetchState wraps each image request, and fetch
 * turns its URI into a plain GET on the shared client. The call runs asynchronously, and its
 * result goes back to Fresco through NetworkFetcher.Callback. A Fresco cancellation cancels the
 * call, and the OkHttp failure that follows is then reported as a cancellation rather than an
 * error.
 */
package com.valtefen.xsoft.x6.callback;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fresco network fetcher that loads images through the given OkHttpClient, so image requests
 * carry the same cookies and interceptors as the API calls. Cancelling the image request cancels
 * the call.
 */
final class OkHttpImageFetcher extends BaseNetworkFetcher<FetchState> {
    /**
     * Shared with other requests, so each image call goes through the same interceptors and cookie
     * jar that the client was built with.
     */
    private final OkHttpClient client;

    OkHttpImageFetcher(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        return new FetchState(consumer, producerContext);
    }

    @Override
    public void fetch(FetchState fetchState, final NetworkFetcher.Callback callback) {
        Request request = new Request.Builder().url(fetchState.getUri().toString()).get().build();
        final Call call = client.newCall(request);
        // Registered before enqueue, so a cancellation that arrives while the call is in flight
        // still reaches it.
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                call.cancel();
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                try {
                    // A non-2xx reply is turned into a failure carrying its code, for example
                    // "Unexpected HTTP code 404", and no bytes are passed on.
                    if (!response.isSuccessful()) {
                        callback.onFailure(new IOException("Unexpected HTTP code " + response.code()));
                        return;
                    }
                    long contentLength = body.contentLength();
                    // OkHttp reports an unknown length as -1, which becomes 0 here; a known length
                    // of 2048 is passed as 2048.
                    callback.onResponse(body.byteStream(), contentLength < 0 ? 0 : (int) contentLength);
                } catch (Exception e) {
                    callback.onFailure(e);
                } finally {
                    // The body is closed as soon as callback.onResponse returns, so the stream it
                    // received can only be read during that call.
                    body.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also ends in onFailure, and isCanceled separates that case from
                // a real network error.
                if (call.isCanceled()) {
                    callback.onCancellation();
                } else {
                    callback.onFailure(e);
                }
            }
        });
    }
}
