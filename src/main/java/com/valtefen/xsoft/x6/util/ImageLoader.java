/*
 * Builds download URIs for pictures stored on the server and loads them into Fresco Drawee views.
 * Each display method pairs an ImageRequest, with its own resize target and fetch level, with a
 * new controller. Most of them pass the view's current controller as the old one so Fresco can
 * reuse it. Avatar loading picks a placeholder from the sex value before handing the URI to
 * showImage. The cache helpers find files in Fresco's main disk cache using the URI string as the
 * key.
 */
package com.valtefen.xsoft.x6.util;

import android.net.Uri;
import android.text.TextUtils;

import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.widget.RoundedProgressDrawable;
import com.android.common.views.zoomable.GestureZoomableController;
import com.android.common.views.zoomable.ZoomableDraweeView;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public final class ImageLoader {

    /**
     * An empty sex gives ic_not_avatar, a value equal to the literal below gives ic_avatar_women,
     * and anything else gives ic_avatar_men. The same drawable serves as both placeholder and
     * failure image. Fade is set to zero so images swap in at once.
     */
    public static void loadAvatar(String token, String sex, DraweeView<GenericDraweeHierarchy> draweeView, String type){

        int placeholder;
        if (TextUtils.isEmpty(sex)){
            placeholder = R.drawable.ic_not_avatar;
        } else {
            if ("女".equals(sex)){
                placeholder = R.drawable.ic_avatar_women;
            } else {
                placeholder = R.drawable.ic_avatar_men;
            }
        }
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        hierarchy.setFailureImage(placeholder);
        hierarchy.setFadeDuration(0);
        hierarchy.setPlaceholderImage(placeholder);
        // An empty token leaves the URI null, so the controller gets no source and the placeholder
        // stays visible.
        Uri uri = null;
        if (!TextUtils.isEmpty(token)){
            uri = buildPicUri(token, type);
        }
        showImage(uri, draweeView);
    }

    private static void setAvatarImage(String token, String sex, DraweeView<GenericDraweeHierarchy> draweeView){
        loadAvatar(token, sex, draweeView, "img");
    }

    /**
     * Forwards to loadAvatar with type "img". The second argument lands in the sex position there,
     * so it decides the placeholder.
     */
    public static void loadAvatarImage(String token, String uid, DraweeView<GenericDraweeHierarchy> draweeView){
        loadAvatar(token, uid, draweeView, "img");
    }

    /**
     * Unlike loadAvatar, leaves the hierarchy untouched, so the view's own placeholder and fade
     * settings apply.
     */
    public static void loadImage(String token, DraweeView<GenericDraweeHierarchy> draweeView){
        Uri uri = null;
        if (!TextUtils.isEmpty(token)){
            uri = buildPicUri(token, "img");
        }
        showImage(uri, draweeView);
    }

    /**
     * Same as loadImage but asks the server for type "group".
     */
    public static void loadGroupImage(String token, DraweeView<GenericDraweeHierarchy> draweeView) {
        Uri uri = null;
        if (!TextUtils.isEmpty(token)){
            uri = buildPicUri(token, "group");
        }
        showImage(uri, draweeView);
    }

    /**
     * Appends api/pic/download/ and the token to the base URL and adds the type as a query
     * parameter. For example, token abc and type img give …/api/pic/download/abc?type=img. A token
     * containing '/' becomes several path segments. getCachedFile builds its disk-cache key from
     * this URI's string form.
     */
    public static Uri buildPicUri(String token, String type){
        return Uri.parse(AppConstants.HttpClients.baseUrl.newBuilder()
                .addPathSegments("api/pic/download/")
                .addPathSegments(token)
                .addQueryParameter("type", type)
                .toString());
    }

    /**
     * Sets only the URI, so resizing, listeners and fetch level stay at Fresco's defaults. Passing
     * the old controller lets Fresco reuse it instead of building another.
     */
    public static void showImage(Uri uri, DraweeView draweeView){
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(draweeController);
    }

    public static void showZoomableImage(Uri uri, ZoomableDraweeView zoomableDraweeView) {
        // Decodes no larger than 1920×1920 to bound memory. FULL_FETCH lets the request go to the
        // network when the caches miss.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(1920, 1920))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();

        GestureZoomableController zoomableController = GestureZoomableController.newInstance(zoomableDraweeView.getContext());
        // Users can zoom up to six times the fitted size.
        zoomableController.maxScaleFactor = 6.0F;
        zoomableController.setEnabled(true);

        zoomableDraweeView.setZoomableController(zoomableController);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();

        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(uri.toString()));
        // The progress drawable is installed only when the disk cache has no file for this URI
        // string, so images already on disk appear without a progress indicator.
        if (resource == null || !resource.getFile().exists()){
            zoomableDraweeView.getHierarchy().setProgressBarImage(new RoundedProgressDrawable());
        }
        // No old controller is passed here, so each call gives the view a newly built controller.
        zoomableDraweeView.setController(controller);
    }


    /**
     * Evicts the URI from Fresco's caches first, forcing a new fetch. It then renders
     * progressively as data arrives and reports load events to the listener.
     */
    private static void showFreshImage(Uri uri, DraweeView draweeView, ControllerListener<? super ImageInfo> listener){
        ImagePipelineFactory.getInstance().getImagePipeline().evictFromCache(uri);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setControllerListener(listener)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    /**
     * Decodes at a size chosen by the caller. FULL_FETCH lets the request reach the network.
     */
    public static void showResizedImage(Uri uri, DraweeView draweeView, int width, int height){
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    /**
     * Loads an app resource by id through the image pipeline instead of by URI.
     */
    public static void showResourceImage(int resId, DraweeView draweeView){
        ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(resId)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    /**
     * Same as showResourceImage, but decodes within the given width and height.
     */
    private static void showResizedResource(int resId, DraweeView draweeView, int width, int height){
        ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(resId)
                .setResizeOptions(new ResizeOptions(width, height))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    /**
     * Decodes at most 200×200 whatever the view's size, and reports load events to the listener.
     */
    public static void showImageWithListener(Uri uri, DraweeView draweeView, ControllerListener<? super ImageInfo> controllerListener) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(200, 200))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                .setControllerListener(controllerListener)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    /**
     * Animated images start playing as soon as they are ready, with load events sent to the
     * listener.
     */
    private static void showAnimatedImage(Uri uri, DraweeView draweeView, ControllerListener<? super ImageInfo> controllerListener) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setControllerListener(controllerListener)
                .setAutoPlayAnimations(true)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    /**
     * Decodes within 320×320; the fetch level is left at the builder's default.
     */
    private static void showThumbnail(Uri uri, DraweeView draweeView){
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(320, 320)).build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    /**
     * Decodes at full size and reports load events to the listener.
     */
    private static void showImageNoResize(Uri uri, DraweeView draweeView, ControllerListener<? super ImageInfo> controllerListener) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setControllerListener(controllerListener)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    /**
     * Looks up the picture in the main disk cache under the key built from buildPicUri for the
     * same token and type. The picture must already be cached: on a miss getResource returns null
     * and the getFile call throws NullPointerException.
     */
    public static File getCachedFile(String token, String type){
        return ((FileBinaryResource)Fresco.getImagePipelineFactory().getMainFileCache()
                .getResource(new SimpleCacheKey(buildPicUri(token, type).toString())))
                .getFile();
    }

    /**
     * A null or empty path gives Uri.EMPTY. Otherwise the path's segments are appended to the base
     * URL.
     */
    private static Uri buildPathUri(String path){
        return TextUtils.isEmpty(path) ? Uri.EMPTY : Uri.parse(AppConstants.HttpClients.baseUrl.newBuilder().addPathSegments(path).build().toString());
    }
}
