// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions 0.10.x), which no registry
// reachable here serves. Only the members the app calls: new RxPermissions(fragment) and
// requestEachCombined(permissions). It really asks Android: a headless fragment calls
// requestPermissions and hands the answer to the observer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Fragment fragment;

    public RxPermissions(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * One combined answer: granted only when every permission is granted.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> {
            boolean all = true;
            for (String p : permissions) {
                all &= ContextCompat.checkSelfPermission(fragment.requireContext(), p) == PackageManager.PERMISSION_GRANTED;
            }
            if (all) {
                emitter.onNext(new Permission(String.join(", ", permissions), true, false));
                emitter.onComplete();
                return;
            }
            FragmentManager manager = fragment.getChildFragmentManager();
            RequestFragment request = new RequestFragment();
            request.permissions = permissions;
            request.emitter = emitter;
            manager.beginTransaction().add(request, TAG).commitNow();
            request.requestPermissions(permissions, REQUEST_CODE);
        });
    }

    /** Headless fragment that receives Android's answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        ObservableEmitter<Permission> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE || emitter == null) return;
            boolean granted = results.length == permissions.length;
            boolean rationale = false;
            for (int i = 0; i < results.length; i++) {
                granted &= results[i] == PackageManager.PERMISSION_GRANTED;
                rationale |= shouldShowRequestPermissionRationale(names[i]);
            }
            emitter.onNext(new Permission(String.join(", ", permissions), granted, rationale));
            emitter.onComplete();
            emitter = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
