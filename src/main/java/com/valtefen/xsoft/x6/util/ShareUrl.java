/*
 * Builds links to H5 pages on the app's base URL. The shared-portal link packs id, tk and type
 * into a query string and places that string in the URL fragment after the H5-client/ path.
 */
package com.valtefen.xsoft.x6.util;

import okhttp3.HttpUrl;

import com.valtefen.xsoft.x6.AppConstants;

public final class ShareUrl {

    public static HttpUrl buildSharedPortalUrl(long tyId, String username, int type){
        HttpUrl baseUrl = AppConstants.HttpClients.baseUrl;
        // query(null) clears any query on the base URL, so only these three parameters are
        // encoded. For example, id 5, username bob and type 1 give
        // …/H5-client/#/shared/portal?id=5&tk=bob&type=1.
        HttpUrl query = baseUrl.newBuilder()
                .query(null)
                .addQueryParameter("id", String.valueOf(tyId))
                .addQueryParameter("tk", username)
                .addQueryParameter("type", String.valueOf(type))
                .build();
        return baseUrl.newBuilder()
                .addPathSegments("H5-client/")
                .encodedFragment("/shared/portal?" + query.encodedQuery())
                .build();
    }

    private static HttpUrl buildProsecuteUrl(long tyId, int type){
        HttpUrl baseUrl = AppConstants.HttpClients.baseUrl;
        return baseUrl.newBuilder()
                .addPathSegments("H5-client/#/customer/prosecute/add")
                .addQueryParameter("obj_id", String.valueOf(tyId))
                .addQueryParameter("obj_type", String.valueOf(type))
                .build();
    }
}
