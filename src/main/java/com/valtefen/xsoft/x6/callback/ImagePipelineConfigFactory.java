/*
 * Builds a Fresco image pipeline configuration whose network fetcher is an OkHttpImageFetcher
 * wrapping the given client, and returns the builder before it is built.
 */
package com.valtefen.xsoft.x6.callback;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

public final class ImagePipelineConfigFactory {

    private static ImagePipelineConfig.Builder buildConfig(Context context, OkHttpClient okHttpClient) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);

        return builder.setNetworkFetcher(new OkHttpImageFetcher(okHttpClient));
    }

}
