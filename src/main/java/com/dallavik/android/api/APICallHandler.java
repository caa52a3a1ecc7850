package com.dallavik.android.api;

/**
 * Gson body of every API reply: {"result":{"status":..,"message":..,"data":..}}. The nested
 * classes are static because Gson cannot build inner classes.
 */
public class APICallHandler {

    public static class Response {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    /**
     * data stays Object, so Gson gives a LinkedTreeMap for a JSON object, an ArrayList for an
     * array and a Double for a number.
     */
    public static class Result {
        private Object status;
        private String message;
        private Object data;

        public Object getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public Object getData() {
            return data;
        }

        @Override
        public String toString() {
            return "Result{status=" + status + ", message=" + message + ", data=" + data + "}";
        }
    }
}
