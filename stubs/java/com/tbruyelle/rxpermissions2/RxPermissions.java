/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by Maven Central). On
 * subscription, requestEach asks the activity for every permission not yet granted and emits one
 * Permission per name with the grant state at that moment; it does not wait for the user's answer.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class RxPermissions {
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Permission> result = new ArrayList<>();
                List<String> ask = new ArrayList<>();
                for (String name : permissions) {
                    boolean granted = ContextCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED;
                    result.add(new Permission(name, granted, !granted && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, name)));
                    if (!granted) {
                        ask.add(name);
                    }
                }
                if (!ask.isEmpty()) {
                    ActivityCompat.requestPermissions(mActivity, ask.toArray(new String[0]), 0);
                }
                return Observable.fromIterable(result);
            }
        });
    }
}
