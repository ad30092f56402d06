package com.talnora.interfaces.feature.pay.impl;

import static com.bririrex.game.SGStart.waitFor;
import static com.talnora.interfaces.feature.pay.impl.EfunPayThPlusTest.alert;
import static com.talnora.interfaces.feature.pay.impl.EfunPayThPlusTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;

import com.bririrex.game.MWrapper;
import com.bririrex.game.SeaPlusStart;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.pelnotec.twldj.AppActivity;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import standin.HttpsProxy;
import standin.SeaPlusServer;
import standin.StandInServer;

/** UPoint (Indonesia) through EfunSDK.efunPay: msisdn, SMS code from the server, the SMS, the result inquiry. */
@RunWith(RobolectricTestRunner.class)
public class EfunPayMPTest {

    private final SSLSocketFactory defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    private final List<String> results = new ArrayList<String>();
    private AppActivity activity;

    @Before
    public void start() throws Exception {
        activity = SeaPlusStart.startAndLogin();
        SeaPlusServer.install(StandInServer.get());
        // the test trusts the stand-in's certificate for this run
        HttpsURLConnection.setDefaultSSLSocketFactory(HttpsProxy.use(StandInServer.get()).clientSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
        // an Indosat SIM
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("51001");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
    }

    @After
    public void reset() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory);
        HttpsURLConnection.setDefaultHostnameVerifier(defaultVerifier);
        SeaPlusStart.reset();
    }

    private void pay(EfunPayType type) {
        EfunSDK.getInstance().efunPay(activity, new EfunPayEntity(type, MWrapper.efunUserId, "s1", "r1", "Hero", "12",
                "order-1", "gem60", "60", "10000", new EfunPayCallBack() {
                    @Override
                    public void onPaySuccess(Bundle bundle) {
                        results.add("success");
                    }

                    @Override
                    public void onPayFailure(Bundle bundle) {
                        results.add("failure");
                    }
                }));
    }

    /** the user types the number into the msisdn dialog and taps Next */
    private static void enterMsisdn(String msisdn) throws Exception {
        waitFor(() -> msisdnDialog() != null);
        Dialog dialog = msisdnDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(msisdn);
        find(dialog.getWindow().getDecorView(), Button.class).performClick();
    }

    private static Dialog msisdnDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), EditText.class) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** the confirm dialog's "Send" */
    private static void confirmSms() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert(), alert().matches("Send the SMS \"UPOINT \\w+\" to 99899 to confirm the payment\\?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowSmsManager.TextSmsParams sentSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Test
    public void upointPaysAfterTheSmsWhenTheInquiryAnswers200AndACancelledPayStaysCancelled() throws Exception {
        pay(EfunPayType.PAY_MP_UPOINT);
        enterMsisdn("081234567890");
        // the confirm dialog's "Cancel": the pay fails, no SMS, and its SMS-sent receiver goes
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE) != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> results.size() == 1);
        assertNull(sentSms());
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver.getClass().getName().contains("UPointRequest")));

        pay(EfunPayType.PAY_MP_UPOINT);
        enterMsisdn("081234567890");
        confirmSms();
        String txId = SeaPlusServer.latest();
        // the SMS with the server's code goes to its short code; the telephony reports it sent
        assertEquals("99899", sentSms().getDestinationAddress());
        assertTrue(sentSms().getText(), sentSms().getText().startsWith("UPOINT "));
        assertTrue((shadowOf(sentSms().getSentIntent()).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        sentSms().getSentIntent().send(activity, Activity.RESULT_OK, null);
        waitFor(() -> StandInServer.get().requests.stream().anyMatch(r -> "inquiry".equals(r.param("act"))));
        assertEquals(1, results.size());
        // the operator received the SMS: the next inquiry answers 200
        SeaPlusServer.markPaid(txId);
        waitFor(() -> results.size() == 2);
        assertEquals("[failure, success]", results.toString());
        assertEquals(Resources.getString(9), alert());
        StandInServer.Request getCode = StandInServer.get().requests.stream()
                .filter(r -> "getcode".equals(r.param("act"))).reduce((x, y) -> y).get();
        assertEquals("6281234567890", getCode.param("msisdn"));
        assertEquals("INDOSAT", getCode.param("operator"));
        assertEquals("10000", getCode.param("amount"));
    }

    @Test
    public void upointRefusesAMalformedMsisdnAnUnsupportedOperatorAndAWrongSignature() throws Exception {
        pay(EfunPayType.PAY_MP_UPOINT);
        // not "08...": the dialog says so and stays
        enterMsisdn("6281234567890");
        assertEquals(Resources.getString(75), alert());

        // a Thai SIM
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("52001");
        enterMsisdn("081234567890");
        waitFor(() -> results.size() == 1);
        assertEquals(Resources.getString(73), alert());

        // the server's secret differs from the client's: getcode answers 401
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("51010");
        SeaPlusServer.secrets.put(SeaPlusServer.UPOINT_SERVICE_ID, "another secret");
        pay(EfunPayType.PAY_MP_UPOINT);
        enterMsisdn("081234567890");
        waitFor(() -> results.size() == 2);
        assertEquals(Resources.getString(74), alert());
        assertEquals("[failure, failure]", results.toString());
        // a Telkomsel SIM names its operator
        assertEquals("TELKOMSEL", StandInServer.get().requests.get(StandInServer.get().requests.size() - 1).param("operator"));
    }

    @Test
    public void otherMimoPayTypesAreLoggedAsUnsupported() throws Exception {
        pay(EfunPayType.PAY_MP_ATM_BCA);
        assertTrue(results.isEmpty());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("PAY_MP_ATM_BCA")));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
