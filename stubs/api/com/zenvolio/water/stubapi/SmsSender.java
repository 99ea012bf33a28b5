// Plain stand-in for the SMS sender behind the app's HTTP API server (neither can be had here): it sends nothing and prints the code to the log.
package com.zenvolio.water.stubapi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/** One current code per phone: 6 digits, valid for a while, used up by a successful login or bind. */
final class SmsSender {
    private final int ttlSeconds;
    private final Map<String, StubState.Expiring> current = new HashMap<>();
    private final Map<String, String> last = new HashMap<>();

    SmsSender(int ttlSeconds) {
        this.ttlSeconds = ttlSeconds;
    }

    void send(String phone) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        current.put(phone, new StubState.Expiring(code, StubState.expiry(ttlSeconds)));
        last.put(phone, code);
        StubApiServer.log("SMS phone=" + phone + " code=" + code);
    }

    boolean matches(String phone, String code) {
        StubState.Expiring e = current.get(phone);
        return StubState.alive(e) && e.value.equals(code);
    }

    void useUp(String phone) {
        current.remove(phone);
    }

    String last(String phone) {
        return last.get(phone);
    }
}
