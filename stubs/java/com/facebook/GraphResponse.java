/* Stand-in for the Facebook SDK's GraphResponse (the Graph API is not reachable here). */
package com.facebook;

/**
 * Carries no data or error, unlike the SDK's GraphResponse, which holds the returned JSON object
 * and any error.
 */
public class GraphResponse {
    GraphResponse() {
    }
}
