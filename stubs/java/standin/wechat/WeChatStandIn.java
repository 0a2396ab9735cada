/*
 * Stand-in for the WeChat open SDK's pay and share calls (the SDK is not served by Maven
 * Central). payParams is the JSON object the stand-in backend hands out; its "orderSN" names the
 * order. Every payment is answered unpaid (the user cancelled); params that are not such JSON
 * are answered as a failed payment. A share is answered done. Answers arrive later on the main
 * thread, as the SDK's response activity would deliver them; the codes are the SDK's BaseResp
 * codes.
 */
package standin.wechat;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class WeChatStandIn {
    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;

    public interface Callback {
        void onResp(int errCode);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private WeChatStandIn() {
    }

    public static void pay(String payParams, Callback callback) {
        int code;
        try {
            new JSONObject(payParams).getString("orderSN");
            code = ERR_USER_CANCEL;
        } catch (Exception e) {
            code = ERR_COMM;
        }
        answer(callback, code);
    }

    public static void share(Callback callback) {
        answer(callback, ERR_OK);
    }

    private static void answer(final Callback callback, final int code) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResp(code);
            }
        });
    }
}
