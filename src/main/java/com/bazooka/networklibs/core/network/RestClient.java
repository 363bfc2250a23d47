package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.core.ApiService;
import com.galredex.blockpuzzlefree.blockjewel.BuildConfig;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RestClient {

    /**
     * System property naming another base URL (ending in /) in place of
     * BuildConfig.SERVER_ENDPOINT.
     */
    public static final String PROPERTY_SERVER_ENDPOINT = "server.endpoint";
    /** System property naming another URL for the country lookup, in place of the game's own. */
    public static final String PROPERTY_COUNTRY_ENDPOINT = "country.endpoint";

    /**
     * Replaced, not changed, when the endpoint changes; clients already handed out keep the old
     * URL.
     */
    private static RestClient sInstance;

    private final String mBaseUrl;
    private final Retrofit mRetrofit;
    private final ApiService mService;
    private Object mCustomService;

    private RestClient(String baseUrl) {
        mBaseUrl = baseUrl;
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mService = mRetrofit.create(ApiService.class);
    }

    /**
     * Reuses the shared client's Retrofit and ApiService; only the custom service is new.
     */
    private RestClient(RestClient client, Object customService) {
        mBaseUrl = client.mBaseUrl;
        mRetrofit = client.mRetrofit;
        mService = client.mService;
        mCustomService = customService;
    }

    /**
     * Synchronized so two threads never build two clients for one URL.
     */
    public static synchronized RestClient getInstance() {
        String baseUrl = getBaseUrl();
        // Built again when the endpoint changed since the last call.
        if (sInstance == null || !sInstance.mBaseUrl.equals(baseUrl)) {
            sInstance = new RestClient(baseUrl);
        }
        return sInstance;
    }

    /**
     * A client whose getCustomService() is the given Retrofit interface, on the same base URL.
     */
    public static synchronized RestClient getInstance(Class<?> serviceClass) {
        // Through getInstance(), so a changed endpoint applies here too; every call makes a new
        // client.
        RestClient client = getInstance();
        return new RestClient(client, client.mRetrofit.create(serviceClass));
    }

    private static String getBaseUrl() {
        // Read on every getInstance() call, so a property set at run time takes effect on the
        // next.
        String endpoint = System.getProperty(PROPERTY_SERVER_ENDPOINT);
        // An empty property counts as unset.
        if (endpoint == null || endpoint.isEmpty()) {
            return BuildConfig.SERVER_ENDPOINT;
        }
        return endpoint;
    }

    public ApiService getService() {
        return mService;
    }

    /**
     * Null on the client from getInstance(); callers cast it to the class they passed.
     */
    public Object getCustomService() {
        return mCustomService;
    }
}
