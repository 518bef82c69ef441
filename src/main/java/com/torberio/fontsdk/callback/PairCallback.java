/*
 * Receives one name and value pair per call.
 */
package com.torberio.fontsdk.callback;

public interface PairCallback {

    void onEntry(String name, String value);

}
