// Stand-in for Huawei HMS Push Kit's RemoteMessage (com.huawei.hms:push is not served on Maven
// Central): a data message, its payload as JSON (getData) and as a map (getDataOfMap), built as
// HMS builds one (RemoteMessage.Builder).
package com.huawei.hms.push;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public String getData() {
        return new Gson().toJson(data);
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }

    public static class Builder {

        private final Map<String, String> data = new HashMap<>();

        public Builder(String to) {
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new HashMap<>(data));
        }
    }
}
