/*
 * Retrofit converter factory that claims every response type but forwards each conversion to the
 * next registered converter after itself.
 */
package net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitResponseConverter extends Converter.Factory {
    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit throws IllegalArgumentException here when no later factory can convert this
        // type.
        Converter delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return value -> delegate.convert(value);
    }
}
