/*
 * Shows a location message as its address plus a static map picture from the Baidu static image
 * service, centred on the message's coordinates. bind sets the address, builds the map URL from
 * the map dimension resources, and loads the result into the content drawee view.
 */
package com.valtefen.xsoft.x6.features.chat.message;

import android.databinding.ViewDataBinding;
import android.net.Uri;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMLocationMessageBody;

import okhttp3.HttpUrl;

public final class LocationMessageHolder<T extends ViewDataBinding> extends MessageViewHolder<T> {
    private SimpleDraweeView mapView;

    public LocationMessageHolder(T binding, SendMessageCallBack listener) {
        super(binding, listener);

        this.mapView = (SimpleDraweeView) itemView.findViewById(R.id.v_msg_content);
    }

    @Override
    public void bind(ChatAdapter adapter, int position) {
        super.bind(adapter, position);

        EMLocationMessageBody locationMessageBody = (EMLocationMessageBody) message.getBody();
        binding.setVariable(37, locationMessageBody.getAddress());

        ImageLoader.showImage(Uri.parse(buildMapUrl(locationMessageBody)), mapView);

        // Alpha runs from 0 to 255, so 100 leaves the background about 39% opaque.
        mapView.getBackground().setAlpha(100);
    }

    /**
     * Coordinates go longitude first, then latitude, for both the centre and the single marker;
     * the zoom is fixed.
     */
    private String buildMapUrl(EMLocationMessageBody body) {
        // Sizes are requested at half the pixel dimension with scale 2; for example, a 400px width
        // resource sends width=200.
        final int mapWidth = (int) itemView.getContext().getResources().getDimension(R.dimen.chat_map_width);
        final int mapHeight = (int) itemView.getContext().getResources().getDimension(R.dimen.chat_map_height);
        // Baidu Map Static API Url
        final HttpUrl mapUrl = HttpUrl.parse("http://api.map.baidu.com/staticimage");
        // Gen the final url.
        return mapUrl.newBuilder()
                .addEncodedQueryParameter("width", "" + mapWidth / 2)
                .addEncodedQueryParameter("height", "" + mapHeight / 2)
                .addEncodedQueryParameter("center", body.getLongitude() + "," + body.getLatitude())
                .addEncodedQueryParameter("markers", body.getLongitude() + "," + body.getLatitude())
                .addEncodedQueryParameter("zoom", "18")
                .addEncodedQueryParameter("scale", "2")
                .addEncodedQueryParameter("markerStyles", "l,,0xff0000")
                .build()
                .toString();
    }
}
