/*
 * Declares a Retrofit suspend endpoint that posts form-encoded key/value pairs to the abtesting
 * path and yields the response as a Gson JsonObject.
 */
package app.net;

import com.google.gson.JsonObject;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AbTestApi {
    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.0/abtesting")
    @Nullable
    Object fetchAbTesting(
            @FieldMap @NotNull Map<String, String> data,
            @NotNull Continuation<? super JsonObject> cont
    );
}
