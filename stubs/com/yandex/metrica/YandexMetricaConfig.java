// Stand-in for com.yandex.metrica.YandexMetricaConfig of the AppMetrica SDK (outside code, not served): holds the
// API key it is built with.
package com.yandex.metrica;

public final class YandexMetricaConfig {

    public final String apiKey;

    private YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey);
        }
    }
}
