/*
 * Wraps the OneStore PurchaseClient calls used for in-app billing: checking billing support,
 * login, purchase, consume and the purchase history query. Each method takes the client and an
 * EfunOneStoreImpl from the caller and keeps no state of its own, so one instance can serve any
 * number of requests. A null client produces an immediate requestError whose message carries a
 * distinct negative code, from -1 to -5, naming the method. Otherwise beforeRequest is called, the
 * asynchronous call is started, and its listener maps each outcome to requestSuccess,
 * requestError, requestLoginFirst or requestUpdateApp, all tagged with the caller's requestCode. A
 * null oneStore makes every call run with no report.
 */
package com.talnora.tstore.request;

import android.app.Activity;
import android.util.Log;

import com.talnora.tstore.impl.EfunOneStoreImpl;
import com.onestore.iap.api.IapEnum;
import com.onestore.iap.api.IapResult;
import com.onestore.iap.api.PurchaseClient;
import com.onestore.iap.api.PurchaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================
 * 类的用途：OneStore网络请求类
 * <p/>
 * 注意事项：PurchaseClient未初始化返回码（Exception）：
 * -1，isBillingSupport
 * -2，userLogin
 * -3，purchaseInApp
 * -4，consume
 * -5，checkHistory
 * ================================
 */

public class OStoreRequest {
    /**
     * Passed as the API version to every PurchaseClient call below, so all five requests use the
     * same version.
     */
    private static final int IAP_API_VERSION = 5;
    /**
     * The in-app product type string, used both to launch purchases and to query history, so only
     * that product type is handled.
     */
    private static final String IAP_APP_TYPE = IapEnum.ProductType.IN_APP.getType();

    //------------------------------------是否支持------------------------------------
    public void isBillingSupport(final int requestCode, PurchaseClient mPurchaseClient, final EfunOneStoreImpl oneStore) {
        // Reports at once without calling beforeRequest, so for a null client the caller gets only
        // requestError with "(-1)" in its text.
        if (mPurchaseClient == null) {
            Log.e("efun", "PurchaseClient未初始化 -1");
            if (oneStore != null) oneStore.requestError(requestCode, "PurchaseClient is not initialized (-1)");
            return;
        }
        // IN-APP 지원 여부 확인
        if (oneStore != null) oneStore.beforeRequest(requestCode);
        // The result arrives later through the listener; this method returns as soon as the call
        // is started.
        mPurchaseClient.isBillingSupportedAsync(IAP_API_VERSION, new PurchaseClient.BillingSupportedListener() {
            @Override
            public void onSuccess() {
                // IN-APP 결제를 사용할 수 있습니다.
                if (oneStore != null) oneStore.requestSuccess(requestCode, null);
            }

            @Override
            public void onError(IapResult result) {
                // A login-needed result is not treated as an error; it goes to requestLoginFirst
                // so the caller can run userLogin and then check again.
                if (IapResult.RESULT_NEED_LOGIN == result) {
                    // 사용자 로그인이 되지 않은 경우 먼저 로그인 절차를 진행하도록 합니다.
                    if (oneStore != null) oneStore.requestLoginFirst(requestCode);
                } else {
                    // IN-APP 결제가 불가합니다. 사용자에게 오류 메시지를 알려줍니다.
                    Log.e("efun", "isBillingSupportedAsync onError, " + result.toString());
                    // Other failures pass the full IapResult text, unlike the later methods, which
                    // pass only getDescription().
                    if (oneStore != null) oneStore.requestError(requestCode, result.toString());
                }
            }

            @Override
            public void onErrorRemoteException() {
                Log.e("efun", "isBillingSupportedAsync onError, 与aidl服务器断开链接");
                // Remote and security failures carry fixed Korean messages meant for the user, the
                // same texts in every method of this class.
                if (oneStore != null) oneStore.requestError(requestCode, "원스토어 서비스와 연결을 할 수 없습니다");
            }

            @Override
            public void onErrorSecurityException() {
                Log.e("efun", "isBillingSupportedAsync onError, 秘钥错误，验证失败");
                if (oneStore != null) oneStore.requestError(requestCode, "비정상 앱에서 결제가 요청되었습니다");
            }

            @Override
            public void onErrorNeedUpdateException() {
                Log.e("efun", "isBillingSupportedAsync onError, 请更新商店app");
                // A store app that must be updated is reported through its own callback, not
                // through requestError, here and in the other methods.
                if (oneStore != null) oneStore.requestUpdateApp(requestCode);
            }
        });
    }


    //------------------------------------用户登录------------------------------------
    public void userLogin(Activity context, final int requestCode, PurchaseClient mPurchaseClient, final EfunOneStoreImpl oneStore) {

        if (mPurchaseClient == null) {
            Log.e("efun", "PurchaseClient未初始化 -2");
            if (oneStore != null) oneStore.requestError(requestCode, "PurchaseClient is not initialized (-2)");
            return;
        }

        // The same requestCode is passed both to the login flow launch and back to oneStore, so
        // the caller can match the reply either way.
        if (oneStore != null) oneStore.beforeRequest(requestCode);
        // 원스토어 로그인 화면으로 이동
        mPurchaseClient.launchLoginFlowAsync(IAP_API_VERSION, context, requestCode, new PurchaseClient.LoginFlowListener() {
            @Override
            public void onSuccess() {
                if (oneStore != null) oneStore.requestSuccess(requestCode, null);
            }

            @Override
            public void onError(IapResult iapResult) {
                Log.e("efun", "launchLoginFlowAsync onError, " + iapResult.toString());
                // Passes only the description of the IapResult; the full text goes only to the
                // log.
                if (oneStore != null) oneStore.requestError(requestCode, iapResult.getDescription());
            }

            @Override
            public void onErrorRemoteException() {
                Log.e("efun", "launchLoginFlowAsync onError, 远程链接失败");
                if (oneStore != null) oneStore.requestError(requestCode, "원스토어 서비스와 연결을 할 수 없습니다");
            }

            @Override
            public void onErrorSecurityException() {
                Log.e("efun", "launchLoginFlowAsync onError, 安全验证失败");
                if (oneStore != null) oneStore.requestError(requestCode, "비정상 앱에서 결제가 요청되었습니다");
            }

            @Override
            public void onErrorNeedUpdateException() {
                if (oneStore != null) oneStore.requestUpdateApp(requestCode);
            }
        });
    }


    //------------------------------------请求支付------------------------------------
    public void purchaseInApp(Activity activity, final int requestCode, PurchaseClient mPurchaseClient, String efunOrderId, String productID, final EfunOneStoreImpl oneStore) {
        if (mPurchaseClient == null) {
            Log.e("efun", "PurchaseClient未初始化 -3");
            if (oneStore != null) oneStore.requestError(requestCode, "PurchaseClient is not initialized (-3)");
            return;
        }
        if (oneStore != null) oneStore.beforeRequest(requestCode);
        // efunOrderId is passed in the order-ID slot so the purchase stays linked to the game's
        // own order; the product name and payload are left empty.
        mPurchaseClient.launchPurchaseFlowAsync(IAP_API_VERSION, activity, requestCode, productID, // 구매하고자 하는 아이템의 productId
                "", // 상품명
                IAP_APP_TYPE, // 상품 유형
                efunOrderId, // 주문 ID
                "", // 개발사 페이로드
                false, // 테스트 결제 여부
                new PurchaseClient.PurchaseFlowListener() {
                    @Override
                    public void onSuccess(PurchaseData purchaseData) {
                        // A single purchase is wrapped in a one-item list so requestSuccess always
                        // gets a list of purchases; the billing and login checks pass null
                        // instead.
                        List<PurchaseData> list = new ArrayList<>();
                        list.add(purchaseData);
                        if (oneStore != null) oneStore.requestSuccess(requestCode, list);
                    }

                    @Override
                    public void onError(IapResult iapResult) {
                        Log.e("efun", "launchPurchaseFlowAsync onError, " + iapResult.toString());
                        if (oneStore != null) oneStore.requestError(requestCode, iapResult.getDescription());
                    }

                    @Override
                    public void onErrorRemoteException() {
                        Log.e("efun", "launchPurchaseFlowAsync onError, 远程链接出错");
                        if (oneStore != null) oneStore.requestError(requestCode, "원스토어 서비스와 연결을 할 수 없습니다");
                    }

                    @Override
                    public void onErrorSecurityException() {
                        Log.e("efun", "launchPurchaseFlowAsync onError, 安全验证失败");
                        if (oneStore != null) oneStore.requestError(requestCode, "비정상 앱에서 결제가 요청되었습니다");
                    }

                    @Override
                    public void onErrorNeedUpdateException() {
                        Log.e("efun", "launchPurchaseFlowAsync onError, 需要更新app");
                        if (oneStore != null) oneStore.requestUpdateApp(requestCode);
                    }
                });
    }

    //------------------------------------消费支付项------------------------------------
    public void consume(final int requestCode, PurchaseClient mPurchaseClient, PurchaseData purchaseData, final EfunOneStoreImpl oneStore) {
        if (mPurchaseClient == null) {
            Log.e("efun", "PurchaseClient未初始化 -4");
            if (oneStore != null) oneStore.requestError(requestCode, "PurchaseClient is not initialized (-4)");
            return;
        }
        if (oneStore != null) oneStore.beforeRequest(requestCode);
        // purchaseData should be a purchase returned by purchaseInApp or checkHistory; the
        // consumed purchase comes back as a one-item list on success.
        mPurchaseClient.consumeAsync(IAP_API_VERSION, purchaseData, new PurchaseClient.ConsumeListener() {
            @Override
            public void onSuccess(PurchaseData purchaseData) {
                List<PurchaseData> list = new ArrayList<>();
                list.add(purchaseData);
                if (oneStore != null) oneStore.requestSuccess(requestCode, list);
            }

            @Override
            public void onErrorRemoteException() {
                Log.e("efun", "consumeAsync onError, 远程链接失败");
                if (oneStore != null) oneStore.requestError(requestCode, "원스토어 서비스와 연결을 할 수 없습니다");
            }

            @Override
            public void onErrorSecurityException() {
                Log.e("efun", "consumeAsync onError, 安全验证失败");
                if (oneStore != null) oneStore.requestError(requestCode, "비정상 앱에서 결제가 요청되었습니다");
            }

            @Override
            public void onErrorNeedUpdateException() {
                Log.e("efun", "consumeAsync onError, apk需要升级");
                if (oneStore != null) oneStore.requestUpdateApp(requestCode);
            }

            @Override
            public void onError(IapResult iapResult) {
                Log.e("efun", "consumeAsync onError, " + iapResult.toString());
                if (oneStore != null) oneStore.requestError(requestCode, iapResult.getDescription());

            }
        });

    }


    //------------------------------------查询支付历史------------------------------------
    public void checkHistory(final int requestCode, PurchaseClient mPurchaseClient, final EfunOneStoreImpl oneStore) {
        // Same null-client rule as the other methods, with "(-5)" in the message.
        if (mPurchaseClient == null) {
            Log.e("efun", "PurchaseClient未初始化 -5");
            if (oneStore != null) oneStore.requestError(requestCode, "PurchaseClient is not initialized (-5)");
            return;
        }
        // 소비형(IN-APP) 아이템 구매 내역을 조회합니다.
        if (oneStore != null) oneStore.beforeRequest(requestCode);
        // Queries the in-app purchases held for the user; any that are still listed can then be
        // passed one by one to consume.
        mPurchaseClient.queryPurchasesAsync(IAP_API_VERSION, IAP_APP_TYPE, new PurchaseClient.QueryPurchaseListener() {
            // The list is forwarded as the library gives it, possibly empty; when productType is
            // not in-app, matched without case, neither requestSuccess nor requestError is called
            // after beforeRequest.
            @Override
            public void onSuccess(final List<PurchaseData> purchaseDataList, String productType) {
                // IN-APP 상품의 조회 결과만 전달합니다.
                if (IapEnum.ProductType.IN_APP.getType().equalsIgnoreCase(productType)) {
                    if (oneStore != null) oneStore.requestSuccess(requestCode, purchaseDataList);
                }
            }

            @Override
            public void onErrorRemoteException() {
                Log.e("efun", "queryPurchasesAsync onError, 远程链接失败");
                if (oneStore != null) oneStore.requestError(requestCode, "원스토어 서비스와 연결을 할 수 없습니다");
            }

            @Override
            public void onErrorSecurityException() {
                Log.e("efun", "queryPurchasesAsync onError, 安全验证失败");
                if (oneStore != null) oneStore.requestError(requestCode, "비정상 앱에서 결제가 요청되었습니다");
            }

            @Override
            public void onErrorNeedUpdateException() {
                Log.e("efun", "queryPurchasesAsync onError, apk需要更新");
                if (oneStore != null) oneStore.requestUpdateApp(requestCode);
            }

            @Override
            public void onError(IapResult iapResult) {
                // Logs the full result and, as elsewhere, reports only its description to the
                // caller.
                Log.e("efun", "queryPurchasesAsync onError, " + iapResult.toString());
                if (oneStore != null) oneStore.requestError(requestCode, iapResult.getDescription());
            }
        });
    }
}
