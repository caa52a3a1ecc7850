// Stand-in for TedPermission (not served by any registry here): the invisible screen that asks Android for the
// permissions and reports the answer to the listener.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TedPermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_DENIED_MESSAGE = "denied_message";
    static final String EXTRA_LISTENER = "listener";

    /** Listeners cannot travel in an Intent, so they wait here under a number that does. */
    private static final Map<Integer, PermissionListener> LISTENERS = new HashMap<>();
    private static int lastKey;

    static int keep(PermissionListener listener) {
        LISTENERS.put(++lastKey, listener);
        return lastKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }
    }

    /** Each permission asked for is read again, so a request the user dismissed counts as refused. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        String message = getIntent().getStringExtra(EXTRA_DENIED_MESSAGE);
        if (!denied.isEmpty() && message != null) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
        // The listener is gone if the process was restarted since the request.
        PermissionListener listener = LISTENERS.remove(getIntent().getIntExtra(EXTRA_LISTENER, 0));
        if (listener != null && denied.isEmpty()) {
            listener.onPermissionGranted();
        } else if (listener != null) {
            listener.onPermissionDenied(denied);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
