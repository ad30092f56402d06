/*
 * Shows a grid of account ids passed in the fragment's "cids" argument and registers the tapped
 * one as a guest account. A tap shows a loading dialog and calls guestRegister. The callback
 * records the id and posts the ApiResult to a Handler. The Handler dismisses the dialog, then
 * either reports login success and finishes the host activity or shows the error message as a
 * toast. The close button cancels the selection through DialogManager and finishes the activity.
 */
package com.gardatro.sdk.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.gardatro.sdk.ApiCallbacks;
import com.gardatro.sdk.adapter.CidAdapter;
import com.gardatro.sdk.api.AccountApi;
import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.dialog.LoadingDialog;
import com.gardatro.sdk.ui.ToastUtils;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.util.ResourceUtils;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

import java.util.ArrayList;

public class CidAccountFragment extends Fragment {
    
    /**
     * Created only when the argument list is non-empty, at the same time the item click listener
     * is attached, so onItemClick never reads it while null.
     */
    private CidAdapter adapter;
    private GridView gridView;
    private LoadingDialog loadingDialog;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "ly_fragment_cid_account_layout"), container, false);
        root.findViewById(ResourceUtils.getIdId(getActivity(), "iv_close")).setOnClickListener(closeListener);
        gridView = (GridView) root.findViewById(ResourceUtils.getIdId(getActivity(), "ly_cid_list"));
        
        // 获取传递过来的cid
        ArrayList<String> cids = getArguments().getStringArrayList("cids");
        // With a null or empty list no adapter or click listener is set, leaving an empty grid
        // whose only action is the close button.
        if(cids != null && cids.size() > 0) {
            
            if(cids.size() < 1) {
                gridView.setNumColumns(1);
            }
            
            adapter = new CidAdapter(getActivity(), cids);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(itemClickListener);
        }
        return root;
    }
    
    
    
    
    
    
    
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            
            // 获取点击到的 cid
            final String cid = String.valueOf(adapter.getItem(position));
            
            // A fresh dialog replaces the field on every tap; the handler dismisses whichever one
            // the field holds when the result arrives.
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
            AccountApi.getInstance().guestRegister(getActivity(), cid, new ApiCallbacks.ActionCallback() {
                @Override
                public void onResult(ApiResult result, Bundle args) {
                    // The id is cached before the result is examined, so it is stored on failure
                    // as well as on success.
                    GardaTroMainActivity.cachedCid = cid;
                    // Posting through the handler moves result handling to the thread whose looper
                    // the handler was created on, where the dialog and activity are touched.
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            });
        }
    };
    
    
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread constructing
     * the fragment; every message is handled the same way and msg.what is not read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            ApiResult res = (ApiResult) msg.obj;
            if(res.isSuccess()) {
                DialogManager.getInstance().notifyLoginSuccess();
                // getActivity() is null once the fragment is detached, so the finish and the toast
                // are skipped then.
                if(getActivity() != null)
                    getActivity().finish();
            }else if(getActivity() != null){
                ToastUtils.showToast(getActivity(), res.getMsg());
            }
        }
    };
    
    
    
    // 关闭按钮
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            DialogManager.getInstance().cancelCidSelection();
            getActivity().finish();
            
        }
    };
}
