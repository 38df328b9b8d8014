/*
 * Collects analytics parameters as strings in insertion order through chained setters, each
 * putting one key into params and returning this. build hands back that same map instance.
 */
package analytics.params;

import java.util.LinkedHashMap;

public abstract class BaseParamsBuilder implements MapBuilder {
    public long startNanos;
    public long lastNanos;
    /**
     * Only this field holds 6; setStatusCode writes the map entry and leaves the field unchanged.
     */
    public int statusCode = 6;
    public LinkedHashMap<String, String> params = new LinkedHashMap<>();

    /**
     * Both timers get one nanoTime reading, while callTime records wall-clock milliseconds.
     * Setting a key again replaces its value but keeps its first position in the LinkedHashMap.
     */
    public BaseParamsBuilder markCallTime() {
        startNanos = lastNanos = System.nanoTime();
        params.put("callTime", String.valueOf(System.currentTimeMillis()));
        return this;
    }

    @Override
    public LinkedHashMap<String, String> build() {
        return params;
    }

    public BaseParamsBuilder setAppId(String appId) {
        params.put("appId", appId);
        return this;
    }

    public BaseParamsBuilder setApiName(String apiName) {
        params.put("apiName", apiName);
        return this;
    }

    public BaseParamsBuilder setPackageName( String packageName ) {
        params.put("packageName", packageName);
        return this;
    }

    public BaseParamsBuilder setErrorMsg(String errorMsg) {
        params.put("errorMsg", errorMsg);
        return this;
    }

    public BaseParamsBuilder setStatusCode(int statusCode) {
        params.put("statusCode", String.valueOf(statusCode));
        return this;
    }

    public BaseParamsBuilder setVersion(String version) {
        params.put("version", version);
        return this;
    }

}
