// Stand-in for the cloud-save service's session API (no such service here: no session is ever opened).
package com.game.services.social.cloud.api;

public class CloudSession {

    public static CloudSession current;

    public void close() {
        if (current == this) current = null;
    }
}
