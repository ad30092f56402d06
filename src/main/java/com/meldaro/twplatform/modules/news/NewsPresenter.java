/*
 * Fetches the activity list for the game and server in a PlatformEntity and hands the parsed
 * result to the view. getActivityList shows a loading indicator, builds POST parameters and sends
 * them through a RequestTask with a preferred and a spare domain. The callback clears the
 * indicator and, on success, parses the JSON with Gson into ActivityList for setActivityList.
 */
package com.meldaro.twplatform.modules.news;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.http.DomainHelper;
import com.meldaro.twplatform.http.RequestBean;
import com.meldaro.twplatform.http.RequestCallback;
import com.meldaro.twplatform.http.RequestTask;
import com.meldaro.twplatform.modules.base.BasePresenter;
import com.meldaro.twplatform.modules.news.bean.ActivityList;
import com.meldaro.twplatform.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class NewsPresenter extends BasePresenter<NewsBaseFragment> {

    public void getActivityList(PlatformEntity platformEntity){
        // When isViewDetachView returns true, the method returns before building the request, so
        // nothing is sent.
        if(!isViewDetachView()){
            mView.showLoading();
        }else{
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("serverCode", platformEntity.getServerCode());
        params.put("isPayactivity", "103");
        // Language and game version are read from the view's context, which needs the view check
        // above to have passed.
        params.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
        params.put("gameCode", platformEntity.getGameCode());
        params.put("gameVersion", EfunLocalUtil.getVersionName(mView.getContext()));
        params.put("version", "android");
        params.put("platform", "tn");
        params.put("packageVersion", "3.4.0");
        params.put("fromType", "sdk");
        params.put("sdk", "sdk");
        RequestBean requestBean=new RequestBean.Builder()
                .preferredDomain(DomainHelper.getActivityPreferredUrl(mView.getContext()))
                .spareDomain(DomainHelper.getActivitySpareUrl(mView.getContext()))
                .interfaceAddr("act_getActivityList.shtml")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String responseStr) {
                        // The view can be detached while the request is in flight; returning here
                        // skips parsing and setActivityList.
                        if(!isViewDetachView()){
                            mView.hideLoading();
                        }else{
                            return ;
                        }
                        ActivityList activityList= GsonUtil.getGson().fromJson(responseStr,ActivityList.class);
                        mView.setActivityList(activityList);
                    }
                    @Override
                    public void onError() {
                        // A failed request only clears the loading indicator; the view receives no
                        // list and no error.
                        if(!isViewDetachView()){
                            mView.hideLoading();
                        }
                    }
                })
                .build();
        RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
    }

}
