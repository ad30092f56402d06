/*
 * Shows the payment channels for one order. When the view is created, it fills in the order name
 * and amount from the "info" argument, then posts a pay check to the server while a loading dialog
 * is up. The network callback only parses the reply and posts a numbered message to a main-looper
 * handler. That handler dismisses the dialog and either fills the grid or finishes the pay
 * activity with result -4, opening the matching dialog when certification or phone binding is
 * missing. Tapping a grid item loads a handler class named after the channel and hands it the
 * order.
 */
package com.gardatro.sdk.view.pay.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatro.sdk.ApiCallbacks;
import com.gardatro.sdk.ApiPaths;
import com.gardatro.sdk.adapter.ChannelAdapter;
import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.api.HttpClient;
import com.gardatro.sdk.api.JsonResponse;
import com.gardatro.sdk.dialog.LoadingDialog;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.interfaces.PayHandler;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.model.GardaTroPayment;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.model.ValidatedHttpResponse;
import com.gardatro.sdk.util.DeviceUtils;
import com.gardatro.sdk.util.ResourceUtils;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 渠道列表
 */
public class ChannelListFragment extends Fragment {

    /**
     * Read from the "info" argument in onCreateView. Its money is in hundredths and is divided by
     * 100 for display.
     */
    private GardaTroPayInfo payInfo;
    /**
     * Holds only the enabled channels. It is set on the main thread when message 1 arrives, before
     * showChannelList reads it.
     */
    private List<GardaTroPayment> channels;

    private GridView channelGrid;
    private ChannelAdapter channelAdapter;
    /**
     * Never reset, so after the first tap every later tap is ignored while this fragment lives.
     */
    private boolean clickBusy = false; // 点击繁忙，防止重复点击

    // loading
    private LoadingDialog loadingDialog;

    /**
     * Codes posted by the network callback are 0 for load failure, 1 for list ready (obj is the
     * list), 2 for not certified, 3 for phone not bound, and 4 for payment refused (obj is an
     * optional message). All view, toast and dialog work happens here on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed first for every code, so the spinner never outlives the request whichever
            // branch follows.
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            int what = msg.what;
            if (what == 0) {
                Toast.makeText(getActivity(), "\u652f\u4ed8\u5217\u8868\u83b7\u53d6\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                ((GardaTroPayActivity) getActivity()).finishWithResult(-4, "\u652f\u4ed8\u5217\u8868\u83b7\u53d6\u5931\u8d25");
            } else if (1 == what) {
                // The cast holds because code 1 is only sent with the ArrayList built in
                // loadPayChannels.
                channels = (List<GardaTroPayment>) msg.obj;
                showChannelList();
            } else if (2 == what) {
                Toast.makeText(getActivity(), "\u8bf7\u5148\u5b9e\u540d\u8ba4\u8bc1", Toast.LENGTH_SHORT).show();
                ((GardaTroPayActivity) getActivity()).finishWithResult(-4, "\u672a\u5b9e\u540d\u8ba4\u8bc1");
                // The dialog is requested after the activity has been told to finish with -4.
                DialogManager.getInstance().showRealNameDialog();
            } else if (3 == what) {
                Toast.makeText(getActivity(), "\u8bf7\u5148\u7ed1\u5b9a\u624b\u673a", Toast.LENGTH_SHORT).show();
                ((GardaTroPayActivity) getActivity()).finishWithResult(-4, "\u672a\u7ed1\u5b9a\u624b\u673a");
                // Trial users get the trial binding dialog with an empty argument array, and other
                // users get the regular phone binding dialog.
                if (SdkConfig.userInfo.isTrial()) {
                    DialogManager.getInstance().showTrialBindDialog(new String[0]);
                } else {
                    DialogManager.getInstance().showBindPhoneDialog();
                }
            } else if (4 == what) {
                // 不能支付
                String payableMsg = (String) msg.obj;
                // The callback sets obj only when certification is "1", so other refusals fall
                // back to the default text here.
                if (TextUtils.isEmpty(payableMsg)) {
                    payableMsg = "\u6682\u4e0d\u80fd\u652f\u4ed8";
                }

                Toast.makeText(getActivity(), payableMsg, Toast.LENGTH_SHORT).show();
                ((GardaTroPayActivity) getActivity()).finishWithResult(-4, payableMsg);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout and view ids are looked up by name at runtime, so these names must match
        // resources in the package.
        View view = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "ly_fragment_npay_layout"), container, false);

        // Requires a Serializable "info" argument. If the fragment has no arguments,
        // getArguments() returns null and this line throws.
        payInfo = (GardaTroPayInfo) getArguments().getSerializable("info");
        // 关闭按钮
        view.findViewById(ResourceUtils.getIdId(getActivity(), "iv_close")).setOnClickListener(backListener);
        TextView orderNameText = (TextView) view.findViewById(ResourceUtils.getIdId(getActivity(), "tv_order_name"));
        orderNameText.setText(payInfo.getGoodsName());

        // Float division, for example 1250 gives "12.5" and 100 gives "1.0". The same text fills
        // both the order amount (with the unit suffix appended) and the total field.
        String yuan = String.valueOf(payInfo.getMoney() / 100f);
        StringBuffer yuanBuffer = new StringBuffer(yuan).append(getActivity().getString(ResourceUtils.getStringId(getActivity(), "ly_abs_yuan")));
        TextView orderMoneyText = (TextView) view.findViewById(ResourceUtils.getIdId(getActivity(), "tv_order_money"));
        orderMoneyText.setText(yuanBuffer.toString());

        TextView moneyText = (TextView) view.findViewById(ResourceUtils.getIdId(getActivity(), "tv_total_money"));
        moneyText.setText(yuan);

        // 渠道列表
        channelGrid = (GridView) view.findViewById(ResourceUtils.getIdId(getActivity(), "ly_pay_cp_list"));
        // Called from onCreateView, so every view recreation issues a new request and shows a new
        // loading dialog.
        loadPayChannels();
        return view;
    }

    /**
     * 加载支付渠道列表
     */
    private void loadPayChannels() {
        Bundle params = new Bundle();
        params.putString("game", SdkConfig.gameName);
        // "type" is sent only on emulators. Otherwise the key is absent from the request.
        if (DeviceUtils.isEmulator(getActivity())) {
            params.putString("type", "emulator");
        }
        // Reads the token from the shared user info, so a logged-in user must be set before this
        // fragment opens.
        params.putString("token", SdkConfig.userInfo.getToken());
        params.putString("sdkVersion", "2.0.2");

        // The handler dismisses this dialog whatever code it receives.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        HttpClient httpClient = new HttpClient();
        // The callback touches no views. Every outcome ends in exactly one message to the handler.
        httpClient.postAsync(ApiPaths.PAY_CHECK, params, new ApiCallbacks.ResponseHandler() {
            @Override
            public void onResponse(ValidatedHttpResponse response) {
                JsonResponse json = new JsonResponse().parse(response.getBodyString());
                // A non-success status goes straight to code 0.
                if (json.getStatus().isSuccess()) {
                    // 判断是否实名
                    String certification = json.getString("certification");
                    // Certification and payable checks run only when the certification field is
                    // present. When it is absent, the reply goes straight to the channel list.
                    if (!TextUtils.isEmpty(certification)) {
                        // 未实名
                        if ("0".equals(certification)) {
                            if (SdkConfig.userInfo.isTrial()) {
                                // 试玩用户未绑定手机
                                handler.sendEmptyMessage(3);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                            return;
                        }

                        // 是否准许充值
                        String payable = json.getString("payable");
                        // Payable "0" refuses payment with code 4. Only certification "1" attaches
                        // a message, so any other value leaves obj null.
                        if (!TextUtils.isEmpty(payable) && "0".equals(payable)) {
                            // 不能支付
                            Message msg = Message.obtain();
                            msg.what = 4;
                            // 未成年
                            if ("1".equals(certification)) {
                                msg.obj = "\u672a\u6210\u5e74\u4e0d\u80fd\u652f\u4ed8";
                            }
                            handler.sendMessage(msg);
                            return;
                        }
                    }

                    // 获取支付列表
                    JSONArray channelArr = json.getJsonArray("payChannels");
                    // A missing "payChannels" array is treated like a failed status.
                    if (null != channelArr) {
                        int size = channelArr.length();
                        try {
                            List<GardaTroPayment> lists = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                // getJSONObject, getBoolean and getString throw on missing or
                                // wrongly typed keys. Any such entry drops the whole list and
                                // posts code 0.
                                JSONObject channelJson = channelArr.getJSONObject(i);
                                boolean status = channelJson.getBoolean("status");
                                // Entries with status false are skipped. If all are skipped, an
                                // empty list is still posted as code 1.
                                if (status) {
                                    GardaTroPayment channel = new GardaTroPayment();
                                    channel.setName(channelJson.getString("name"));
                                    channel.setPayChannel(channelJson.getString("payChannel"));
                                    channel.setChildChannel(channelJson.getString("childChannel"));
                                    channel.setStatus(true);
                                    lists.add(channel);
                                }
                            }

                            Message msg = Message.obtain();
                            msg.obj = lists;
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        // 支付列表获取失败
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    // 支付列表获取失败
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 更新渠道列表
     */
    private void showChannelList() {
        channelAdapter = new ChannelAdapter(getActivity(), channels);
        // With zero or one channel the grid uses a single column. Otherwise it keeps the column
        // count from the layout.
        if (channels.size() < 2) {
            channelGrid.setNumColumns(1);
        }
        channelGrid.setAdapter(channelAdapter);
        // The click listener is attached only after the list arrives, so the grid has no adapter
        // or listener before then.
        channelGrid.setOnItemClickListener(itemClickListener);
    }

    // 返回按钮
    private View.OnClickListener backListener = new View.OnClickListener() {
        // The close icon delegates to the activity's back handling, the same as pressing back.
        @Override
        public void onClick(View v) {
            ((GardaTroPayActivity) getActivity()).onBackPressed();
        }
    };

    // 列表点击
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (clickBusy) {
                return;
            }

            clickBusy = true;
            // Positions map directly to the adapter built from channels.
            GardaTroPayment item = (GardaTroPayment) channelAdapter.getItem(position);
            // The handler class name is a fixed prefix plus the upper-cased channel, for example
            // "nowPay" becomes GardaTroNOWPAY. Locale.US keeps the upper-casing independent of the
            // device language.
            try {
                // 按渠道名加载支付类
                Class payClass = Class.forName("com.gardatro.sdk.payment.GardaTro" + item.getPayChannel().toUpperCase(Locale.US));
                if (null != payClass) {
                    // The class needs a public no-argument constructor and must implement
                    // PayHandler. Otherwise the catch below runs.
                    PayHandler handler = (PayHandler) payClass.newInstance();
                    Bundle params = new Bundle();
                    params.putString("payChannel", item.getPayChannel());
                    // orderType is always "2" here, and the sub-channel is passed as
                    // payChannelType.
                    params.putString("orderType", "2");
                    params.putString("payChannelType", item.getChildChannel());

                    // The handler's status and message are passed to the activity unchanged.
                    handler.pay(getActivity(), payInfo, params, new IGardaTroCallBack() {
                        @Override
                        public void callBack(int status, final Object msg) {
                            ((GardaTroPayActivity) getActivity()).finishWithResult(status, msg);
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure in loading, creating or starting the handler ends the activity with
                // -4 and the channel's display name. clickBusy stays set.
                e.printStackTrace();
                Toast.makeText(getActivity(), item.getName() + "\u652f\u4ed8\u5f02\u5e38", Toast.LENGTH_SHORT).show();
                ((GardaTroPayActivity) getActivity()).finishWithResult(-4, item.getName() + "\u652f\u4ed8\u5f02\u5e38");
            }
        }
    };
}
