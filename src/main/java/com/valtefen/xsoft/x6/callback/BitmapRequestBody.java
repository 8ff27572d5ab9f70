/*
 * Uploads an image file as an OkHttp request body, either streaming the file's own bytes or
 * re-encoding a downsampled bitmap as JPEG. The constructor decodes only the image header to learn
 * its MIME type, which becomes the body's content type. writeTo then picks the source, records its
 * byte count in contentLengthValue and copies it to the sink in small chunks, flushing after each
 * one. Until writeTo has run, the length is the library default of -1, which means unknown. A
 * canceled flag is checked before and during copying to stop the write early.
 */
package com.valtefen.xsoft.x6.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.common.util.BitmapDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 上传图片用到的自定义RequestBody
 */
public final class BitmapRequestBody extends RequestBody {
    private static final String TAG = "BitmapRequestBody";
    /**
     * Each read moves at most 2 KB and is followed by a flush, so this sets how finely the upload
     * advances.
     */
    private static final int BUFFER_SIZE = 2 * 1024;

    /**
     * 图片文件。
     */
    private File file;
    /**
     * 图片类型。
     */
    private MediaType mediaType;
    /**
     * 是否直接上传文件，不压缩。
     */
    private boolean passThrough;
    /**
     * 内容长度。
     */
    private long contentLengthValue = -1;
    /**
     * 是否已取消。
     */
    private boolean canceled;


    public BitmapRequestBody(File file) {
        this(file, false);
    }

    /**
     * @param file        图片文件
     * @param passThrough 是否直接上传文件
     */
    public BitmapRequestBody(File file, boolean passThrough) {
        this.passThrough = passThrough;

        // 获得文件的mime类型
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag, decodeFile fills only size and MIME fields and allocates no pixels;
        // outMimeType stays null if the file cannot be read as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        this.file = file;
        // With no readable MIME type the content type is null; otherwise passThrough keeps the
        // file's own type, while the re-encoding path reports JPEG to match the compress call in
        // writeTo.
        mediaType = options.outMimeType == null ? null
                : MediaType.parse(passThrough ? options.outMimeType : "image/jpeg");
        new StringBuilder().append(options.outMimeType).append(" ").append(this.file.getPath());

    }


    @Override
    public MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public long contentLength() throws IOException {
        // Gives -1 (unknown length) until writeTo has set the field for the chosen source.
        return this.contentLengthValue == -1 ? super.contentLength() : this.contentLengthValue;
    }

    @Override
    public void writeTo(BufferedSink out) throws IOException {
        if (canceled)
            return;

        Source source = null;
        if (passThrough) {
            source = Okio.source(this.file);
            this.contentLengthValue = this.file.length();
        } else {
            // Requests a bitmap sized against 1920 by 1920; a null result leaves source null, so
            // nothing is written.
            Bitmap bitmap = BitmapDecoder.decodeSampled(this.file.getPath(), 1920, 1920);
            if (bitmap != null) {
                ByteArrayOutputStream out1 = new ByteArrayOutputStream();
                // Encodes to memory at quality 80 so the exact byte count is known before sending;
                // the bitmap is recycled once the bytes are taken.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out1);
                byte[] bytes = out1.toByteArray();
                this.contentLengthValue = bytes.length;
                source = Okio.source(new ByteArrayInputStream(bytes));
                bitmap.recycle();
                out1.close();
            }
        }
        try {
            if (source != null) {
                long total = 0;
                long read;
                // Reads straight into the sink's buffer; the flush that follows pushes those bytes
                // onward.
                while ((read = source.read(out.buffer(), BUFFER_SIZE)) != -1) {
                    if (canceled)
                        break;
                    total += read;
                    out.flush();
                    // Float math avoids integer truncation, e.g. total 1024 of a 4096-byte body
                    // gives 1024*100/4096 = 25.
                    int progress = (int) (((float) total) * 100 / this.contentLength());
                    new StringBuilder().append("total ").append(total).append(" ").append(this.contentLength()).append(" progress ").append(progress);
                }
            }
        } finally {
            // Runs on cancel, normal end or exception; a null source is accepted.
            Util.closeQuietly(source);
        }
    }

    private void cancel() {
        this.canceled = true;
    }


}
