/*
 * Stand-in for AMap's input tips (com.amap.api.services.help.Inputtips), which ask AMap's servers: the
 * places of com/amap/api/places.json whose name or district holds the keyword, those in the query's
 * city first, delivered on the main looper with code 1000 (success) like the SDK.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public void requestInputtipsAsyn() {
        // The search runs at once on the calling thread, unlike AMap's, which queries off it; only
        // the answer is posted.
        final List<Tip> tips = search();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetInputtips(tips, 1000);
                }
            }
        });
    }

    private List<Tip> search() {
        List<Tip> inCity = new ArrayList<>();
        List<Tip> elsewhere = new ArrayList<>();
        try {
            JSONArray places = new JSONArray(read("/com/amap/api/places.json"));
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                String province = place.getString("province");
                String city = place.getString("city");
                String district = (province.equals(city) ? "" : province) + city + place.getString("district");
                String name = place.getString("name");
                if (name.contains(mQuery.mKeyword) || district.contains(mQuery.mKeyword)) {
                    Tip tip = new Tip(name, district,
                            new LatLonPoint(place.getDouble("latitude"), place.getDouble("longitude")));
                    (city.equals(mQuery.mCity) ? inCity : elsewhere).add(tip);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("com/amap/api/places.json", e);
        }
        inCity.addAll(elsewhere);
        return inCity;
    }

    private static String read(String name) throws java.io.IOException {
        try (InputStream in = Inputtips.class.getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
