package com.mellenor.snakemerge.bridge;

import com.google.gson.JsonObject;

/**
 * Builds the flat JSON object of an event sent to the game.
 */
public class DataBuilder {
    private final JsonObject data = new JsonObject();

    public static DataBuilder builder() {
        return new DataBuilder();
    }

    public DataBuilder setCommand(int command) {
        data.addProperty("command", command);
        return this;
    }

    public DataBuilder add(String key, Number value) {
        data.addProperty(key, value);
        return this;
    }

    public DataBuilder add(String key, String value) {
        data.addProperty(key, value);
        return this;
    }

    public DataBuilder add(String key, boolean value) {
        data.addProperty(key, value);
        return this;
    }

    /**
     * @return the compact JSON text
     */
    public String build() {
        return data.toString();
    }
}
