/*
 * Runs one load for a CachedLoader off the calling thread. An unexpired cache is parsed first and,
 * if it does not parse, refetched from the network; otherwise the network is tried, and if that
 * fails while a cache file exists, that file is read regardless of age. Each path retries at most
 * once before reporting success or failure to the owner.
 */
package com.torberio.fontsdk.task;

import com.torberio.fontsdk.net.HttpFetcher;
import com.torberio.fontsdk.log.Logger;

import org.apache.http.HttpException;

final class LoadThread extends Thread {

    private CachedLoader owner;


    LoadThread(CachedLoader owner) {
        this.owner = owner;
    }

    private void handleBytes(byte[] result, boolean tryAgain) {
        owner.parseResponse(result);
        if (owner.data != null) {
            owner.notifySuccess();
        } else {
            if (tryAgain) {
                // A cached payload that fails to parse is deleted before the refetch.
                owner.deleteCache();
                byte[] bytes = fetchRemoteBytes();
                handleRemoteBytes(bytes, false);
            } else {
                owner.notifyFailure();
            }

        }
    }

    private byte[] fetchRemoteBytes() {
        byte[] remote = null;
        HttpFetcher fetcher = new HttpFetcher(owner.getContext());
        try {
            // The loader's url is fetched. A failed fetch returns null
            // and records the error text.
            remote = fetcher.fetchBytes(owner.url, null);
        } catch (HttpException e) {
            Logger.error(e.getMessage());
            owner.errorMessage = e.getMessage();
        }
        return remote;
    }

    @SuppressWarnings("unchecked")
    private void handleRemoteBytes(byte[] result, boolean tryAgain) {
        owner.parseResponse(result);
        if (owner.data != null) {
            // The raw response bytes are cached, not the parsed data, so a later cache hit goes
            // through parseResponse again.
            owner.writeCache(result);
            owner.notifySuccess();
        } else {
            if (tryAgain) {
                byte[] bytes = owner.readCache(true);
                handleBytes(bytes, false);
            } else {
                owner.notifyFailure();
            }
        }
    }

    @Override
    public final void run() {

        byte[] cached = owner.readCache(false);
        if (cached != null) {
            handleBytes(cached, true);
        } else {
            byte[] remote = fetchRemoteBytes();

            // A file existed but readCache(false) rejected it: an expired one is still there for
            // the fallback, while an unreadable one has already been deleted.
            if (owner.fromCache) {
                handleRemoteBytes(remote, true);
            } else {
                handleRemoteBytes(remote, false);
            }
        }

    }
}
