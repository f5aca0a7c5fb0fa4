// Small replacement for the RxPermissions library: requests runtime permissions from an activity
// or fragment (through RxPermissionsFragment) and emits each answer as an Observable. Permissions
// already granted (checkSelfPermission) are answered at once without asking.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** One Permission per requested permission, in the order given; asks on subscribe. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> request(permissions));
    }

    /** One merged Permission for all requested permissions; asks on subscribe. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions)
                .buffer(permissions.length)
                .flatMap(list -> list.isEmpty() ? Observable.<Permission>empty() : Observable.just(new Permission(list)));
    }

    private boolean isGranted(String permission) {
        Context context = activity != null ? activity : fragment.requireContext();
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Observable<Permission> request(String... permissions) {
        RxPermissionsFragment rxFragment = getFragment();
        List<Observable<Permission>> answers = new ArrayList<>(permissions.length);
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            // RxPermissions answers a permission revoked by policy as denied without asking; this
            // stub checks only whether it is granted and asks otherwise.
            if (isGranted(permission)) {
                answers.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            PublishSubject<Permission> subject = rxFragment.subjects.get(permission);
            // A permission already being asked for waits for that same answer.
            if (subject == null) {
                subject = PublishSubject.create();
                rxFragment.subjects.put(permission, subject);
                toAsk.add(permission);
            }
            answers.add(subject);
        }
        if (!toAsk.isEmpty()) {
            rxFragment.request(toAsk.toArray(new String[0]));
        }
        return Observable.concat(Observable.fromIterable(answers));
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fragmentManager = activity != null
                ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        RxPermissionsFragment rxFragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (rxFragment == null) {
            rxFragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(rxFragment, TAG).commitNow();
        }
        return rxFragment;
    }
}
