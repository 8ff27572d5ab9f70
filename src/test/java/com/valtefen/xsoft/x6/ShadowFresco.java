package com.valtefen.xsoft.x6;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's stand-in for the image pipeline's start (named in robolectric.properties): the
 * JVM has none of the pipeline's native code (see ShadowSoLoader), so the pipeline that
 * MainApplication starts keeps the bytes it reads in Java buffers instead of native memory, and
 * resizes with its Java transcoder; on the JVM a picture read from a file or the server then
 * reaches the decoder.
 */
@Implements(Fresco.class)
public class ShadowFresco {

    @Implementation
    protected static void initialize(Context context) {
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
    }
}
