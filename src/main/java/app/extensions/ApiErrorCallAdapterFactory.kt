package app.extensions

import app.realm.ApiErrorMapper
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Adapts calls with [delegate] and turns the errors of the Single, Completable and Maybe it makes
 * into the app's ApiException, through [errorMapper] (see callWithErrorMapping).
 */
class ApiErrorCallAdapterFactory(
    private val delegate: CallAdapter.Factory,
    private val errorMapper: ApiErrorMapper
) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val adapter = delegate.get(returnType, annotations, retrofit) as CallAdapter<Any?, Any>? ?: return null
        return object : CallAdapter<Any?, Any> {
            override fun responseType(): Type = adapter.responseType()

            override fun adapt(call: Call<Any?>): Any = adapter.callWithErrorMapping(call, errorMapper::mapThrowable)
        }
    }
}
