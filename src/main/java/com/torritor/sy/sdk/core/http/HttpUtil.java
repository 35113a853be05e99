/*
 * One OkHttpClient is shared by every Retrofit service. Services are cached in a concurrent map
 * keyed by interface name and base URL, so a changed host yields a new service while the old one
 * stays cached. Each call to sy() or log() looks the host up again, so a new host takes effect on
 * the next call. Retrofit callbacks are posted to the UI handler. The network-type and operator
 * helpers read system services from the application context.
 */
package com.torritor.sy.sdk.core.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.api.LogApi;
import com.torritor.sy.sdk.core.http.api.SyApi;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The SDK's Retrofit services, built on first use for the host that ConfigParams keeps for each
 * server (built anew when the host list changes that host).
 */
public class HttpUtil {
    private final UtilFactory utilFactory;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Keys look like the interface's full name, then @, then the base URL.
     */
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public HttpUtil(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    public OkHttpClient client() {
        return client;
    }

    public SyApi sy() {
        return service(utilFactory.configParams().getServerHost().get(ReqServer.SY_SERVER), SyApi.class);
    }

    public LogApi log() {
        return service(utilFactory.configParams().getServerHost().get(ReqServer.SY_LOG), LogApi.class);
    }

    public <T> T service(String baseUrl, Class<T> api) {
        // computeIfAbsent builds each service once per key; Retrofit's baseUrl throws if the URL
        // does not end in a slash.
        return api.cast(services.computeIfAbsent(api.getName() + "@" + baseUrl, key -> new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(SyHandler.getUi()::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(api)));
    }

    public String netWorkType() {
        ConnectivityManager cm = (ConnectivityManager) utilFactory.application().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no connectivity service, no active network, or an unconnected network, the result
        // is "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected network other than Wi-Fi, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public String getOperator() {
        TelephonyManager tm = (TelephonyManager) utilFactory.application().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        // A missing telephony service or a null operator name gives an empty string.
        return name == null ? "" : name;
    }
}
