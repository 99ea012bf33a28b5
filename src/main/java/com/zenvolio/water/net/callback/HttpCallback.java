/*
 * Receives either the response body text or a failure description.
 */
package com.zenvolio.water.net.callback;

public interface HttpCallback {
   void onSuccess(String res);
   void onFailure(String err);
}
