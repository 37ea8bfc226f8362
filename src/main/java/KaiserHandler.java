/*
 * Connects the host's ISDKHandler hooks to the KaiserMgr singleton: lifecycle calls are passed
 * straight through, onCreate starts its init, and Pay runs a login step before paying when needed.
 * The init callback saves its data payload in switches, which requestSwitch later flattens for the
 * caller. The switch text is only there once the init callback has run, so a requestSwitch before
 * then parses "" and answers "". isLogined starts false and only a successful login inside Pay
 * sets it. Once set, no code here clears it, so later payments go straight to DoPay.
 */
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.rennolia.single.constant.KaiserConst;
import com.rennolia.single.constant.KaiserSdkId;
import com.rennolia.single.entry.UserPayInfo;
import com.rennolia.single.face.IKaiserCallback;
import com.rennolia.single.mgr.KaiserMgr;
import com.zendalor.snake.ICreateHandler;
import com.zendalor.snake.IExitHandler;
import com.zendalor.snake.IPayHandler;
import com.zendalor.snake.ISDKHandler;
import com.zendalor.snake.ISwitchHandler;
import com.zendalor.snake.MainActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KaiserHandler extends ISDKHandler {

    /**
     * Holds the text of the init callback's data object, or "" when it sent none; requestSwitch
     * reads it.
     */
    private String switches = "";
    /**
     * Set true only by a successful login in Pay and never reset here, so every later Pay skips
     * the login step.
     */
    private boolean isLogined;

    /**
     * With a positive delay, the call goes through a new Handler tied to the calling thread's
     * Looper, so that thread must have one. Otherwise it runs on the UI thread. Either way the
     * same KaiserMgr.other(25, null) call is made. CallMethod passes 0, so it takes the
     * runOnUiThread path.
     */
    private void baiduOnPause(final MainActivity ctx, long iDelay) {
        if (iDelay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KaiserMgr.getInstance()
                             .other(25, null);
                }
            }, iDelay);
        } else {
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KaiserMgr.getInstance()
                             .other(25, null);
                }
            });
        }
    }

    /**
     * Each lifecycle override below forwards to the KaiserMgr method of the same name and ignores
     * ctx.
     */
    @Override
    public void onPause(MainActivity ctx) {
        KaiserMgr.getInstance().onPause();
    }

    @Override
    public void onResume(MainActivity ctx) {
        KaiserMgr.getInstance().onResume();
    }

    @Override
    public void onDestroy(MainActivity ctx) {
        KaiserMgr.getInstance().onDestroy();
    }

    @Override
    public void onRestart(MainActivity ctx) {
        KaiserMgr.getInstance().onRestart();
    }

    @Override
    public void onAttachedToWindow(MainActivity ctx) {
        KaiserMgr.getInstance().onAttachedToWindow();
    }

    @Override
    public void onStart(MainActivity ctx) {
        KaiserMgr.getInstance().onStart();
    }

    @Override
    public void onStop(MainActivity ctx) {
        KaiserMgr.getInstance().onStop();
    }

    @Override
    public void onCreate(final MainActivity ctx, final ICreateHandler handler) {
        // The activity's channel field is set before initKaiser starts.
        ctx.umengChannel = "kaiser";
        KaiserMgr.getInstance()
                 .initKaiser(ctx, false, new IKaiserCallback() {
                     @Override
                     public void onCallback(int iRet, Object dataObj, String desc) {
                         // Saved before the failure check, so a failed init still keeps any
                         // payload it returned.
                         switches = (dataObj != null) ? dataObj.toString() : "";

                         if (KaiserConst.InitRet.INIT_FAIL == iRet) {
                             Toast.makeText(ctx, "init failed:" + desc,
                                            Toast.LENGTH_LONG)
                                  .show();
                         }

                         // Reported as success even after INIT_FAIL, so startup goes on; the
                         // failure only shows as a toast.
                         handler.OnCreate(true, "");
                     }
                 });
    }

    @Override
    public void requestSwitch(MainActivity ctx, ISwitchHandler handler) {
        Log.i("Snake", "requestSwitch1:" + switches);
        String flat = "";

        try {
            // Flattens {"control":{"a":"1","b":"2"}} into "a,1,b,2", with names and values
            // alternating and joined by commas. The order follows JSONObject.names(). A missing
            // "control" object or unparseable text gives "". switches keeps the init payload, so
            // every call answers the same.
            JSONObject obj = new JSONObject(switches);
            // getJSONObject throws when "control" is absent or is not an object. The catch below
            // turns that into "".
            JSONObject ctrls = obj.getJSONObject("control");

            // names() returns null for an empty "control" object. array.length() then throws, so
            // an empty object also yields "".
            JSONArray array = ctrls.names();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < array.length(); ++i) {
                String name = array.getString(i);
                String txt = ctrls.getString(name);

                // The separator goes before every pair except the first, so no comma is left at
                // either end.
                if (0 != i) {
                    sb.append(",");
                }

                sb.append(name)
                        .append(",")
                        .append(txt);
            }

            flat = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("Snake", "requestSwitch2:" + flat);

        // With a null handler the flattened text is only logged.
        if (null != handler) {
            handler.OnResult(flat);
        }
    }

    /**
     * Skips leading '0' characters, e.g. "000123" finds '1' at index 3 and returns "123". An
     * all-zero id such as "000" never moves start off 0 and comes back unchanged. A null id
     * throws.
     */
    private String GetProductId(String productId) {
        int start = 0;

        for (int i = 0; i < productId.length(); ++i) {
            if (productId.charAt(i) != '0') {
                start = i;
                break;
            }
        }

        return productId.substring(start);
    }

    void DoPay(final MainActivity ctx, final String ProductName,
               final String ProductId, final int ProductPrice,
               final IPayHandler payHandler) {

        UserPayInfo payInfo = new UserPayInfo();
        String nanoTimeStr = String.valueOf(System.nanoTime());
        String uuid = ctx.getUUID();
        String productUniqueId = GetProductId(ProductId);
        // The order id is five characters of the UUID ending just before its last character, then
        // eleven digits of nanoTime ending just before its last digit. For example, uuid
        // "abcdef123456" gives substring(6, 11) = "12345", and nanoTime "987654321012345" gives
        // substring(3, 14) = "65432101234", for "1234565432101234". A UUID shorter than 6
        // characters or a nanoTime under 12 digits makes substring throw.
        final String orderId = uuid.substring(uuid.length() - 1 - 5, uuid.length() - 1)
                + nanoTimeStr.substring(nanoTimeStr.length() - 1 - 11, nanoTimeStr.length() - 1);

        Log.i("Snake", "Pay orderId:" + orderId + ", ProductId:" + productUniqueId + ", ProductName:" + ProductName);
        payInfo.setOrderNum(orderId);
        payInfo.setProductName(ProductName);
        // The stripped product id from GetProductId is what the SDK receives, not the raw
        // ProductId.
        payInfo.setFixProductDiyId(productUniqueId);
        payInfo.setPrice(ProductPrice);

        KaiserMgr.getInstance().pay(payInfo, new IKaiserCallback() {
                                        @Override
                                        public void onCallback(int iRet, Object dataObj, String desc) {
                                            // Only PAY_SUC and PAY_FAIL reach payHandler, both
                                            // with the same orderId. Any other result code is only
                                            // logged, and the caller gets no callback.
                                            if (KaiserConst.PayRet.PAY_SUC == iRet) {
                                                payHandler.OnPay(true, "", orderId);
                                            } else if (KaiserConst.PayRet.PAY_FAIL == iRet) {
                                                payHandler.OnPay(false, desc, orderId);
                                            }

                                            Log.i("Snake", "Pay result:" + iRet + ", suc:"
                                                    + (KaiserConst.PayRet.PAY_SUC == iRet) + ", desc:" + desc);
                                        }
                                    }
        );
    }

    @Override
    public void Pay(final MainActivity ctx, final String productName, final int price,
                    final String productId, final IPayHandler payHandler) {
        // Login is needed when the current pay channel's id equals the id of any supported login
        // type. A null list means no login.
        final int currPay = KaiserMgr.getInstance().getCurrentPay();
        List<KaiserSdkId> sdks = KaiserMgr.getInstance().getSupportLoginTypes();
        boolean needLogin = false;

        if (sdks != null) {
            for (KaiserSdkId sdk : sdks) {
                if (sdk.getId() == currPay) {
                    needLogin = true;
                    break;
                }
            }
        }

        Log.i("Snake", "Pay need login:" + needLogin + ", isLogin:" + isLogined);

        // A login is started only when one is needed and none has succeeded yet.
        if (!isLogined && needLogin) {
            KaiserMgr.getInstance().login(
                    new IKaiserCallback() {
                        @Override
                        public void onCallback(int iRet, Object dataObj, String desc) {
                            // On success the payment goes ahead with the original arguments. On
                            // Login_FAIL only a toast appears, and payHandler is never called for
                            // that purchase or for any other login code.
                            if (iRet == KaiserConst.LoginRet.Login_SUC) {
                                isLogined = true;
                                DoPay(ctx, productName, productId, price, payHandler);
                            } else if (iRet == KaiserConst.LoginRet.Login_FAIL) {
                                Toast.makeText(ctx, "login failed!" + desc + " " + dataObj, Toast.LENGTH_SHORT).show();
                            }

                            Log.i("Snake", "login iRet:" + iRet + "dataObj:" + dataObj + "desc:" + desc);
                        }
                    });
        } else {
            DoPay(ctx, productName, productId, price, payHandler);
        }
    }

    @Override
    public boolean ShowExitMenu(final MainActivity ctx, IExitHandler handler) {
        // The result of KaiserMgr.onExit is both passed to handler and returned, so both see the
        // same value.
        boolean shown = KaiserMgr.getInstance().onExit();
        handler.OnExit(shown);
        return shown;
    }

    @Override
    public boolean CallMethod(final MainActivity ctx, String api, String content) {
        // Only "OnGamePause" triggers any work. The method returns false in every case, and a null
        // api throws.
        if (api.equals("OnGamePause")) {
            baiduOnPause(ctx, 0);
            return false;
        }

        return false;
    }
}
