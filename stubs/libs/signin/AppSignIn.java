// Stand-in for the QQ and the Weibo sign-in services (their SDKs are not served, and there is no QQ or
// Weibo app here). An app that is not installed makes authorize answer false, unless a test installs
// it with the answer its user gives: the authorisation code of one account, which the app sends to
// rbcloud.user.login.qq.callback or rbcloud.user.login.sina.callback.
package signin;

import android.os.Handler;
import android.os.Looper;

public class AppSignIn {

    public static final AppSignIn QQ = new AppSignIn();
    public static final AppSignIn WEIBO = new AppSignIn();

    public interface Callback {
        void onAuthorised(String code);
    }

    private String answer;

    /** Only a test's own call installs the app (null: not installed). */
    public void install(String authCode) {
        answer = authCode;
    }

    /** Asks the app to authorise the sign-in; false when it is not installed, else its answer follows. */
    public boolean authorize(Callback callback) {
        String code = answer;
        if (code != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAuthorised(code));
        }
        return code != null;
    }
}
