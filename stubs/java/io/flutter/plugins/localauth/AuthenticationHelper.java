/* Stand-in for local_auth's AuthenticationHelper (the prompt's callback); w0 is its posted start: the host shows the prompt with this helper. */
package io.flutter.plugins.localauth;

import unnamed.AuthPromptHost;

public class AuthenticationHelper {
    public static void w0(AuthPromptHost host, AuthenticationHelper helper) {
        host.authenticate(helper);
    }
}
