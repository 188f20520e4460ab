// Stand-in for XXPermissions' PermissionFragment (com.hjq.permissions, not served): a headless
// fragment that a() adds to the activity; it asks the permissions through the platform
// requestPermissions API, hands the answer to the callback and removes itself.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

public final class PermissionFragment extends Fragment {
    private static final String KEY_PERMISSIONS = "request_permissions";
    private static final int REQUEST_CODE = 1025;

    private OnPermissionCallback callback;
    private boolean requested;

    /**
     * Asks the permissions for the activity. The interceptor is taken for the caller's signature;
     * the request goes straight to the system.
     */
    public static void a(Activity activity, ArrayList<String> permissions, Object interceptor, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_PERMISSIONS, permissions);
        fragment.setArguments(args);
        fragment.setRetainInstance(true);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requested) return;
        requested = true;
        ArrayList<String> permissions = getArguments() == null ? null : getArguments().getStringArrayList(KEY_PERMISSIONS);
        if (permissions == null || permissions.isEmpty()) {
            detach();
            return;
        }
        String[] array = permissions.toArray(new String[0]);
        if (Build.VERSION.SDK_INT >= 23) {
            // Every permission, special ones included, is asked here through requestPermissions,
            // whereas XXPermissions sends special permissions such as all-files access or overlay
            // drawing to their system settings pages instead.
            requestPermissions(array, REQUEST_CODE);
        } else {
            int[] results = new int[array.length];
            for (int i = 0; i < array.length; i++) {
                results[i] = getActivity().checkCallingOrSelfPermission(array[i]);
            }
            onRequestPermissionsResult(REQUEST_CODE, array, results);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        boolean never = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                if (Build.VERSION.SDK_INT >= 23 && getActivity() != null && !shouldShowRequestPermissionRationale(permissions[i])) {
                    never = true;
                }
            }
        }
        OnPermissionCallback target = callback;
        callback = null;
        detach();
        if (target == null) return;
        if (!granted.isEmpty()) target.dispatchPermissionResult(granted, denied.isEmpty());
        if (!denied.isEmpty()) target.handlePermissionsResult(denied, never);
    }

    private void detach() {
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
