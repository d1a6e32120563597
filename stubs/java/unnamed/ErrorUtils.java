/* Stand-in for small library helpers: Kotlin's failed Result, string concatenation, and the location plugin's error codes (numbered from 1). */
package unnamed;

import kotlin.ResultKt;

public final class ErrorUtils {
    private static final String[] CODES = {"ACTIVITY_MISSING", "ERROR_WHILE_ACQUIRING_POSITION",
            "LOCATION_SERVICES_DISABLED", "LOCATION_SUBSCRIPTION_INACTIVE", "PERMISSION_DEFINITIONS_NOT_FOUND",
            "PERMISSION_DENIED", "PERMISSION_REQUEST_IN_PROGRESS"};
    private static final String[] DESCRIPTIONS = {"No activity is attached to run this request.",
            "The position could not be acquired.",
            "The location services are turned off.",
            "There is no active location subscription.",
            "The manifest declares no location permission.",
            "The location permission was denied.",
            "A location permission request is already running."};

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static String concat(StringBuilder builder, String text, String suffix) {
        return builder.append(text).append(suffix).toString();
    }

    public static String toCode(int error) {
        return CODES[error - 1];
    }

    public static String toDescription(int error) {
        return DESCRIPTIONS[error - 1];
    }
}
