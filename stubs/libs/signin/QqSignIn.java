// Stand-in for the QQ sign-in service (its SDK is not served, and there is no QQ app here).
// QQ is not installed, so authorize answers false, unless a test installs it with the answer its
// user gives: the authorisation code of one QQ account, which the app sends to
// rbcloud.user.login.qq.callback.
package signin;

import android.os.Handler;
import android.os.Looper;

public class QqSignIn {

    public interface Callback {
        void onAuthorised(String code);
    }

    private static String answer;

    /** Only a test's own call installs QQ (null: not installed). */
    public static void install(String authCode) {
        answer = authCode;
    }

    /** Asks QQ to authorise the sign-in; false when QQ is not installed, else its answer follows. */
    public static boolean authorize(Callback callback) {
        String code = answer;
        if (code != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAuthorised(code));
        }
        return code != null;
    }
}
