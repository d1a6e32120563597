/* Stand-in for the activity that shows local_auth's biometric prompt: authenticate shows it with the callback. */
package unnamed;

import io.flutter.plugins.localauth.AuthenticationHelper;

public interface AuthPromptHost {
    void authenticate(AuthenticationHelper callback);
}
