/*
 * Shared Retrofit converter factories, one built on a default Gson plus two local ones, and a raw
 * shared list, all created once when the class loads.
 */
package net;

import com.google.gson.Gson;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;

public abstract class JsonUtils {
    public static final ArrayList ENTRIES = new ArrayList();
    public static final GsonConverterFactory GSON = GsonConverterFactory.create(new Gson());
    public static final LokiConverterFactory FACTORY = new LokiConverterFactory();
    public static final RetrofitResponseConverter CONVERTER_FACTORY = new RetrofitResponseConverter();
}
