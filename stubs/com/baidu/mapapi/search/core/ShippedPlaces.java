// Search SDK: helper written for this project. The place list shipped beside it (places.csv on the
// class path: name, address, city, latitude, longitude) that place search, reverse geocoding and
// the location client answer from.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ShippedPlaces {

    /** A place farther than this from a point is not taken as that point's address. */
    public static final double ADDRESS_RANGE_M = 5000;

    public static final class Place {
        public final String uid;
        public final String name;
        public final String address;
        public final String city;
        public final LatLng location;

        Place(String uid, String name, String address, String city, LatLng location) {
            this.uid = uid;
            this.name = name;
            this.address = address;
            this.city = city;
            this.location = location;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.uid = uid;
            info.name = name;
            info.address = address;
            info.location = location;
            return info;
        }

        boolean matches(String keyword) {
            return keyword == null || keyword.isEmpty() || name.contains(keyword) || address.contains(keyword);
        }

        /** "杭州" and "杭州市" name the same city. */
        boolean inCity(String cityName) {
            return cityName == null || cityName.isEmpty() || city.startsWith(cityName) || cityName.startsWith(city);
        }
    }

    private static List<Place> places;

    private ShippedPlaces() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<>();
        InputStream in = ShippedPlaces.class.getResourceAsStream("places.csv");
        if (in == null) {
            throw new IllegalStateException("places.csv is not on the class path");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            boolean header = true;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (header) {
                    header = false;
                    continue;
                }
                String[] f = line.split(",");
                list.add(new Place("place-" + (list.size() + 1), f[0].trim(), f[1].trim(), f[2].trim(),
                        new LatLng(Double.parseDouble(f[3].trim()), Double.parseDouble(f[4].trim()))));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read places.csv", e);
        }
        return list;
    }

    /** Places of the city whose name or address contains the keyword, in list order. */
    public static List<Place> inCity(String city, String keyword) {
        List<Place> result = new ArrayList<>();
        for (Place place : all()) {
            if (place.inCity(city) && place.matches(keyword)) {
                result.add(place);
            }
        }
        return result;
    }

    /** Places within radius metres of the point whose name or address contains the keyword, nearest first. */
    public static List<Place> nearby(final LatLng point, double radius, String keyword) {
        List<Place> result = new ArrayList<>();
        for (Place place : all()) {
            if (place.matches(keyword) && DistanceUtil.getDistance(point, place.location) <= radius) {
                result.add(place);
            }
        }
        Collections.sort(result, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location), DistanceUtil.getDistance(point, b.location));
            }
        });
        return result;
    }

    /** The nearest place within ADDRESS_RANGE_M of the point, or null. */
    public static Place nearest(LatLng point) {
        List<Place> near = nearby(point, ADDRESS_RANGE_M, null);
        return near.isEmpty() ? null : near.get(0);
    }
}
