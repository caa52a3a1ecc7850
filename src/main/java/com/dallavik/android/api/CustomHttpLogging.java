/*
 * Writes each line that OkHttp's HttpLoggingInterceptor hands it to Android's debug log under the
 * tag OkHttp. Lines that parse as JSON objects are re-indented first, so bodies are readable.
 */
package com.dallavik.android.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import okhttp3.logging.HttpLoggingInterceptor;

public class CustomHttpLogging implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        // Try and pretty print the data
        if (message.startsWith("{")) {
            // A line that starts with a brace but is not valid JSON throws JsonSyntaxException
            // here and is logged unchanged by the catch.
            try {
                Gson gs = new GsonBuilder().setPrettyPrinting().create();
                JsonParser jp = new JsonParser();
                JsonElement je = jp.parse(message);
                String prettyJsonString = gs.toJson(je);
                Log.d("OkHttp", prettyJsonString);
            } catch (JsonSyntaxException ex) {
                Log.d("OkHttp", message);
            }
        } else {
            // Header lines and array bodies starting with a bracket take this branch unformatted.
            Log.d("OkHttp", message);
        }
    }
}
