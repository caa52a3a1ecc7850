/*
 * Checks that RestClient delivers each reply to the listener of the call that made it. logIn sends
 * a donor login with a wrong password through apiCall, and each listener adds its name plus
 * "success" or the failure message to a shared list. One test sends two calls on one client and
 * expects each listener to be heard once. The other puts a bare HttpServer on the test server's
 * port that answers every path with a fail status and no message, then expects a null message.
 */
package com.dallavik.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dallavik.android.AppTestBase;
import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.ui.activities.HomeScreenActivity;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

/** Every reply reaches the listener of the call that asked for it. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest extends AppTestBase {
    /**
     * CopyOnWriteArrayList makes additions from whatever thread delivers replies visible to the
     * test thread polling its size.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private Activity activity;

    /**
     * A null failure message is concatenated as the text "null", which the second test relies on.
     */
    private ApiResponse listener(String name) {
        return new ApiResponse() {
            @Override
            public void onSuccess(Result result) {
                heard.add(name + " success");
            }

            @Override
            public void onFail(Result result) {
                heard.add(name + " " + result.getMessage());
            }
        };
    }

    private void logIn(RestClient client, String name) {
        JsonObject d = new JsonObject();
        d.addProperty("email_phone", "donor@example.com");
        d.addProperty("password", "wrong123");
        d.addProperty("role", "4");
        // The HomeScreenActivity is built once and shared by every call in a test.
        if (activity == null) activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // The call is built from RestClient's static getClient but sent through the given client
        // instance.
        client.apiCall(activity, listener(name), RestClient.getClient().userLogin(d), false);
    }

    @Test
    public void twoCallsOnOneClientAnswerTheirOwnListeners() {
        RestClient client = new RestClient();
        logIn(client, "first");
        logIn(client, "second");
        // Both replies arrive asynchronously, and in no fixed order.
        assertTrue(waitFor(() -> heard.size() == 2));
        // Sorting into natural order makes the comparison independent of which reply came first.
        heard.sort(null);
        assertEquals(Arrays.asList("first Incorrect password.", "second Incorrect password."), heard);
    }

    @Test
    public void aRefusalWithNoMessageStillReachesTheListener() throws Exception {
        int port = server.port();
        // Stopped first so its port is free for the bare server.
        server.stop();
        // Same address and port, so requests aimed at the test server reach this handler.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        bare.createContext("/", ex -> {
            // A fail status with no "message" field, the case this test covers.
            byte[] reply = "{\"result\":{\"status\":\"fail\"}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        bare.start();
        try {
            logIn(new RestClient(), "login");
            assertTrue(waitFor(() -> heard.size() == 1));
            assertEquals("login null", heard.get(0));
        } finally {
            bare.stop(0);
            // A fresh StubServer goes back on the same port so the field holds a running server
            // when the test ends.
            server = StubServer.start(port);
        }
    }
}
