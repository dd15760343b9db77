/* Stand-in for the Facebook SDK (a sign-in service, not rebuilt). */
package com.facebook;

public class GraphResponse {
}
