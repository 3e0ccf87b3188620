/*
 * Sends a JSON body to a URL with a method and media type, returns a String, and fails with
 * IOException or JSONException.
 */
package net.rentarex;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonRequester {
    String request(String url, String method, String mediaType, JSONObject jsonBody, String requestContext) throws IOException, JSONException;
}
