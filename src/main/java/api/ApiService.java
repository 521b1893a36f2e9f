/*
 * Declares the single config request, a GET of config/{id} with the id filled into the path,
 * answered as an AppListResponse.
 */
package api;

import model.AppListResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiService {

    @GET("config/{id}")
    Call<AppListResponse> fetchConfig(@Path("id") String id);
}
