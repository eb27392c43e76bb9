// Stand-in for the Weibo sign-in service (its SDK is not served, and there is no Weibo app here).
// Weibo is not installed, so authorize answers false, unless a test installs it with the answer its
// user gives: the authorisation code of one Weibo account, which the app sends to
// rbcloud.user.login.sina.callback.
package signin;

import android.os.Handler;
import android.os.Looper;

public class WeiboSignIn {

    public interface Callback {
        void onAuthorised(String code);
    }

    private static String answer;

    /** Only a test's own call installs Weibo (null: not installed). */
    public static void install(String authCode) {
        answer = authCode;
    }

    /** Asks Weibo to authorise the sign-in; false when Weibo is not installed, else its answer follows. */
    public static boolean authorize(Callback callback) {
        String code = answer;
        if (code != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAuthorised(code));
        }
        return code != null;
    }
}
