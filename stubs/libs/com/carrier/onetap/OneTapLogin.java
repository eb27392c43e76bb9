// Stand-in for the carrier's one-tap sign-in SDK (not served; its other end, the SIM and the carrier's
// gateway, is not on these machines). A device here has no SIM, so pre-verification fails, unless a test
// puts a number into the SIM with setSimNumber; then verify hands out a token for that number, which the
// app sends to rbcloud.user.login.mobLogin.
package com.carrier.onetap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OneTapLogin {

    public interface Callback {
        void onResult(boolean success, String token);
    }

    /** token prefix: the rest of the token is the number the carrier read from the SIM */
    public static final String TOKEN_PREFIX = "onetap:";

    private static String simNumber;

    /** Only a test's own call puts a number into the SIM. */
    public static void setSimNumber(String number) {
        simNumber = number;
    }

    /** Whether this device can sign in with its own number. */
    public static void preVerify(Context context, Callback callback) {
        String number = simNumber;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(number != null, null));
    }

    /** Asks the carrier for a sign-in token for the SIM's number. */
    public static void verify(Context context, Callback callback) {
        String number = simNumber;
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onResult(number != null, number == null ? null : TOKEN_PREFIX + number));
    }
}
