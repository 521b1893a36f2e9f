/*
 * Builds service proxies with Retrofit: create makes a new Retrofit for one base address with a
 * Gson converter, then returns the implementation of the given interface.
 */
package api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Builds a Retrofit client for the given base address, reading JSON with Gson.
     */
    public static <T> T create(Class<T> service, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
