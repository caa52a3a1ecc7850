// Stand-in for Firebase Cloud Messaging: pushes come from Google's servers, which these machines cannot reach. A
// message here is its data map, handed in by whoever delivers it.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
