// Stands in for RxPermissions 2: asks Android's runtime permissions and emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    private final Fragment fragment;
    private final ActivityResultLauncher<String[]> launcher;
    private ObservableEmitter<Boolean> pending;

    /** Create it no later than onCreateView (it registers for a permission result). */
    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
        launcher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    ObservableEmitter<Boolean> emitter = pending;
                    pending = null;
                    if (emitter != null) {
                        emitter.onNext(!result.isEmpty() && !result.containsValue(false));
                        emitter.onComplete();
                    }
                });
    }

    /** On subscribe: true at once if all are already granted, otherwise asks and emits the answer. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    pending = emitter;
                    launcher.launch(permissions);
                    return;
                }
            }
            emitter.onNext(true);
            emitter.onComplete();
        });
    }
}
