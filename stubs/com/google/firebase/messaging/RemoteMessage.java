// Stand-in for Firebase Cloud Messaging's message: a map of data; a notification body travels
// under "gcm.notification.body", as FCM delivers it.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return data.get("from");
    }

    /** Null when the message carries no notification body. */
    public Notification getNotification() {
        String body = data.get("gcm.notification.body");
        return body == null ? null : new Notification(body);
    }

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    public static class Builder {

        private final Map<String, String> data = new HashMap<>();

        /** to: the recipient, which nothing here routes by. */
        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new HashMap<>(data));
        }
    }
}
