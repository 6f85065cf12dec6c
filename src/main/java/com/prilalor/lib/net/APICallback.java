/*
 * Funnels both outcomes of a Retrofit call into one abstract onResult. A received response is
 * unwrapped by APIUtils.getBody. A transport failure becomes an error result that carries the
 * throwable's message and keeps the default unknown-error code.
 */
package com.prilalor.lib.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName APICallback
 * @Description 请求回调
 */
public abstract class APICallback<T> implements Callback<APIJsonResult<T>>
{
    private final String Tag = "======== APICallback ========";

    /**
     * 接口返回数据
     */
    public abstract void onResult(APIJsonResult<T> result);

    @Override
    public void onResponse(Call<APIJsonResult<T>> call, Response<APIJsonResult<T>> response)
    {
        APIUtils<T> apiUtils = new APIUtils<T>();
        onResult(apiUtils.getBody(response));
    }

    @Override
    public void onFailure(Call<APIJsonResult<T>> call, Throwable t)
    {
        APIUtils<T> apiUtils = new APIUtils<T>();
        onResult(apiUtils.errorResult(t.getMessage()));
    }

}
