/*
 * Provides province, city and district names from the bundled city.json asset and sends address
 * create, edit, list, delete and set-default calls to the server through the project's Volley
 * queue. init parses the asset through RxJava into a map of top-level areas. The name lookups walk
 * that tree and return "" for unknown ids or before init has filled it. Successful add, edit, list
 * and delete replies also update the local table via DbAddressManager, and add or edit posts
 * EventUserAddress before the caller's callback runs.
 */
package com.velvabex.zww.data.impl;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.AreaModel;
import com.velvabex.zwsrv.app.model.UserAddress;
import com.velvabex.zwsrv.app.model.UserAddressEditInfo;
import com.velvabex.zww.MyApplication;
import com.velvabex.zww.data.ApiCallback;
import com.velvabex.zww.data.db.DatabaseManager;
import com.velvabex.zww.data.request.AddAddressRequest;
import com.velvabex.zww.data.request.DeleteAddressRequest;
import com.velvabex.zww.data.request.EditAddressRequest;
import com.velvabex.zww.data.request.GetAddressRequest;
import com.velvabex.zww.data.request.SetDefaultAddressRequest;
import com.velvabex.zww.eventbus.EventUserAddress;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.util.TransformUtils;
import com.velvabex.zww.volley.Response;
import com.velvabex.zww.volley.VolleyError;
import com.velvabex.zww.volley.toolbox.Volley;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressManager {
    private static AddressManager sInstance;
    /**
     * Top-level areas keyed by getDistrictId. Each area's getList holds its cities, and each
     * city's getList holds its districts. Filled only by init's subscriber.
     */
    private HashMap<Integer, AreaModel> map = new HashMap<>();

    private AddressManager(){}

    public static AddressManager getInstance() {
        if (sInstance == null) {
            sInstance = new AddressManager();
        }
        return sInstance;
    }

    /**
     * Returns "" when the province id is unknown or the map is still empty.
     */
    public String getProvice(int val) {
        return map.get(val) != null ? map.get(val).getfName() : "";
    }

    /**
     * Looks only among the given province's children, matching the city by getDistrictId. The
     * first match wins.
     */
    public String getCity(int provice,int city) {
        AreaModel areaModel = map.get(provice);
        if (areaModel == null || areaModel.getList() == null) {
            return "";
        }

        for (AreaModel model: areaModel.getList()) {
            if (model.getDistrictId() == city) {
                return model.getfName();
            }
        }
        return "";
    }

    /**
     * Walks the province's cities, and for each city whose id equals city scans its districts for
     * district, returning the first name found.
     */
    public String getDistrict(int provice,int city,int district) {
        AreaModel areaModel = map.get(provice);
        if (areaModel == null || areaModel.getList() == null) {
            return "";
        }

        for (AreaModel model: areaModel.getList()) {
            if (model.getDistrictId() == city) {
                for (AreaModel dis: model.getList()) {
                    if (dis.getDistrictId() == district) {
                        return dis.getfName();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Joins names with single spaces. Names A, B and C give "A B C". An unknown city gives "A "
     * and an unknown district gives "A B ". Unlike the getters it does not stop at a match, so a
     * duplicated id appends its name again.
     */
    public String getAddress(int provice,int city,int district) {
        String ret = "";
        AreaModel areaModel = map.get(provice);
        if (areaModel == null || areaModel.getList() == null) {
            return ret;
        }
        ret += areaModel.getfName() + " ";

        for (AreaModel model: areaModel.getList()) {
            if (model.getDistrictId() == city) {
                ret += model.getfName() + " ";
                for (AreaModel dis: model.getList()) {
                    if (dis.getDistrictId() == district) {
                        ret += dis.getfName();
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Lines are joined without their breaks, which JSON parsing allows between tokens. Read or
     * parse failures go to the empty error handler, leaving the map as it was. Calling init again
     * re-puts entries, and each id overwrites the one before it.
     */
    public void init() {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            StringBuilder stringBuilder = new StringBuilder();
            // try-with-resources closes the asset reader. An IOException escapes the lambda, and
            // Observable.create turns it into onError.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    MyApplication.getContext().getAssets().open("city.json")))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
            emitter.onNext(stringBuilder.toString());
            emitter.onComplete();
        }).compose(TransformUtils.<String>schedule())
                .subscribe(area -> {
                    List<AreaModel> parentModels = Jsons.fromJson(area,
                            new TypeToken<List<AreaModel>>() {}.getType());
                    for (AreaModel areaModel : parentModels) {
                        map.put(areaModel.getDistrictId(), areaModel);
                    }
                }, throwable -> {
                });
    }

    /**
     * A positive addressId chooses EditAddressRequest, for example id 12. Zero or a negative id
     * chooses AddAddressRequest. refresh only posts the database write, so it may not have run yet
     * when the event and callback fire.
     */
    public void addAddress(UserAddressEditInfo address, ApiCallback<UserAddress> callback) {
        if(address.getAddressId() > 0){
            Volley.getInstance().addHttpRequest(new EditAddressRequest(address,
                    new Response.Listener<UserAddress>() {
                        @Override
                        public void onResponse(UserAddress response) {
                            DatabaseManager.getInstance().getAddressManager().refresh(response);
                            EventBus.getDefault().post(new EventUserAddress(response));
                            callback.onDataReceived(response);
                        }
                    },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Forwards the Volley error code and message unchanged; the local table and
                    // listeners are not touched on failure.
                    callback.onException(error.code, error.getMessage());
                }
            }));

        }else {
            Volley.getInstance().addHttpRequest(new AddAddressRequest(address,
                    new Response.Listener<UserAddress>() {
                        @Override
                        public void onResponse(UserAddress response) {
                            DatabaseManager.getInstance().getAddressManager().refresh(response);
                            EventBus.getDefault().post(new EventUserAddress(response));
                            callback.onDataReceived(response);
                        }
                    },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onException(error.code, error.getMessage());
                }
            }));
        }

    }

    /**
     * A non-empty reply replaces the whole cached table. An empty or null reply leaves the cache
     * as it was, because refresh returns early, but the callback still receives that reply.
     */
    public void getAddressList(ApiCallback<List<UserAddress>> callback) {
        Volley.getInstance().addHttpRequest(new GetAddressRequest(new Response.Listener<List<UserAddress>>() {
            @Override
            public void onResponse(List<UserAddress> response) {
                DatabaseManager.getInstance().getAddressManager().refresh(response);
                callback.onDataReceived(response);
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));

    }

    /**
     * Removes the local row only after the server confirms, using the same id.
     */
    public void deteleAddress(long id, ApiCallback<Void> callback) {
        Volley.getInstance().addHttpRequest(new DeleteAddressRequest(id, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                DatabaseManager.getInstance().getAddressManager().delete(id);
                callback.onDataReceived(response);
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * The callback always receives null, and cached rows are not changed here.
     */
    public void setdefaultAddress(long id, ApiCallback<Void> callback) {
        Volley.getInstance().addHttpRequest(new SetDefaultAddressRequest(id, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                callback.onDataReceived(null);
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

}
