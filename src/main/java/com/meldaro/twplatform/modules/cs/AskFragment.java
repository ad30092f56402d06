/*
 * Builds the customer-service question form and sends the player's question to the presenter.
 * onViewCreated uses the cached member info, or asks mCsPresenter for it and waits for
 * setMemberInfo, before initView inflates the form, fills the problem type, area code, phone and
 * email, and requests the game, server and role. The presenter callbacks setGameServerRole,
 * setImageUpLoadResult and csCreateResult write the shared fields (current game, server and role
 * codes, mImgUrl) that submitProblem later reads and checks. After a successful submission the
 * content box is cleared and the observer gets "reply_click".
 */
package com.meldaro.twplatform.modules.cs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunStringUtil;
import com.meldaro.twplatform.PlatformActivity;
import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.bean.AreaCode;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.modules.cs.bean.CsCreateResult;
import com.meldaro.twplatform.modules.cs.bean.GameServerRole;
import com.meldaro.twplatform.modules.cs.bean.ImageUpLoad;
import com.meldaro.twplatform.util.GlideUtil;
import com.meldaro.twplatform.util.ImagePicker;
import com.meldaro.twplatform.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩家客服
 */

public class AskFragment extends CsBaseFragment {

    //日志标签
    private static final String LOG_TAG = AskFragment.class.getSimpleName();

    private ImageView mClose;
    private TextView mTitle;
    private FrameLayout mContent;
    private PlatformEntity mPlatformEntity;
    private MemberInfo mMemberInfo;
    private RelativeLayout mContentLayout;
    private String mProblemType; //问题类型
    /**
     * Starts empty, so a question sent without an upload carries "" as the image; each successful
     * upload replaces it, so only the latest picture is sent.
     */
    private String mImgUrl="";  //照片地址
    /**
     * Stays null when no area codes are configured or an authenticated phone's area matches none;
     * then the phone is sent without a prefix and its pattern check is skipped.
     */
    private AreaCode mAreaCode;     //区号
    /**
     * Set only by setGameServerRole; submitProblem refuses to send while any of the three is
     * empty.
     */
    private String mCurrentGameCode, mCurrentServerCode, mCurrentRoleId;   //当前游戏，服务器，角色

    /**
     * 一级按钮的子菜单列表
     */
    private ArrayList<SwitchConfig.DataBean.MenuInfoBean.SubListBeanX.SubListBean> mSubListBeans;


    /**
     * Inflates only the shared sub-page shell (close button, title, content frame); the question
     * form itself is added into mContent later by initView.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
        mClose = (ImageView) view.findViewById(R.id.sub_close);
        mTitle = (TextView) view.findViewById(R.id.sub_title);
        mContent = (FrameLayout) view.findViewById(R.id.base_sub_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //关闭按钮
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        //标题
        mTitle.setText(R.string.m_twpf_cs_ask);
        //获取一开始的参数
        mPlatformEntity = ((PlatformActivity) getActivity()).getPlatformEntity();
        //获取会员信息
        mMemberInfo = PlatformManager.getInstance().getMemberInfo();

        //判断子标题
        SwitchConfig switchConfig = ConfigManager.getSwitchConfig(getContext());
        // The menu config is used only when its code is "e1000" and it has data; otherwise the
        // default title stays and mSubListBeans stays null.
        if (switchConfig != null && "e1000".equals(switchConfig.getCode())
                && switchConfig.getData() != null) {
            List<SwitchConfig.DataBean.MenuInfoBean> menuInfos = switchConfig.getData().getMenuInfo();
            // isDVis overrides the per-item process flag in the filter below.
            boolean isDVis = switchConfig.getData().isDVis();
            if (menuInfos != null && !menuInfos.isEmpty()) {
                // The label lets a break inside the inner loop leave both loops at once.
                for_1:
                for (SwitchConfig.DataBean.MenuInfoBean menuInfo : menuInfos) {
                    if ("3".equals(menuInfo.getId()) && menuInfo.getSubList() != null) {
                        for (SwitchConfig.DataBean.MenuInfoBean.SubListBeanX subListBeanX : menuInfo.getSubList()) {
                            if ("3-2".equals(subListBeanX.getId())) {
                                //标题
                                mTitle.setText(subListBeanX.getName());
                                // An item is kept only if it is visible and either not a process
                                // item or isDVis is set, e.g. vis=true, process=true, isDVis=false
                                // is dropped.
                                mSubListBeans = new ArrayList<>();
                                for (SwitchConfig.DataBean.MenuInfoBean.SubListBeanX.SubListBean subListBean : subListBeanX.getSubList()) {
                                    //控制显示
                                    if (subListBean.isVis()) {
                                        if (!subListBean.isProcess() || isDVis) {
                                            //添加
                                            mSubListBeans.add(subListBean);
                                        }
                                    }
                                }
                                // Stops at the first "3-2" entry; later entries with the same id
                                // are ignored.
                                break for_1;
                            }
                        }
                        //只查找第一个符合的菜单
                        break for_1;
                    }
                }
            }
        }

        // With no cached member result, initView is deferred until setMemberInfo receives one from
        // the presenter.
        if (mMemberInfo == null || mMemberInfo.getResult() == null) {
            mCsPresenter.getMemberInfo(mPlatformEntity);
        } else {
            initView();
        }
    }

    /**
     * 获取会员信息结果
     *
     * @param memberInfo
     */
    @Override
    public void setMemberInfo(MemberInfo memberInfo) {
        super.setMemberInfo(memberInfo);
        // A missing member result closes the screen, so initView never runs without member data.
        if (memberInfo == null || memberInfo.getResult() == null) {
            LogUtil.e("memberInfo is null");
            getActivity().finish();
            return;
        }
        mMemberInfo = memberInfo;
        // Stores the fresh info in the shared PlatformManager so other screens reuse it instead of
        // requesting again.
        PlatformManager.getInstance().setMemberInfo(memberInfo);
        //初始化视图
        initView();
    }

    /**
     * Each call adds another copy of the form to mContent, and it is reached once, from
     * onViewCreated or from setMemberInfo. The later callbacks look views up in mContentLayout, so
     * they rely on this having run first.
     */
    private void initView() {

        //内容
        mContentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.m_twpf_cs_ask, null);
        mContent.addView(mContentLayout);
        //初始化问题类型
        initProblemType((TextView) mContentLayout.findViewById(R.id.cs_ask_qs_type));
        //请求游戏，服务器，角色
        mCsPresenter.findGameServerRole(mPlatformEntity);

        //初始化区号和手机
        initPhoneArea((TextView) mContentLayout.findViewById(R.id.cs_ask_phone_area));
        // Runs after initPhoneArea, and like it reads mMemberInfo to prefill the saved phone.
        initPhone((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_phone), (ImageView) mContentLayout.findViewById(R.id.cs_ask_phone_cancel));
        initEmail((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_email), (ImageView) mContentLayout.findViewById(R.id.cs_ask_email_cancel));

        //上传图片
        mContentLayout.findViewById(R.id.cs_qs_upload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
            }
        });

        //确认
        mContentLayout.findViewById(R.id.cs_ask_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProblem();
            }
        });

    }

    /**
     * 选择图片
     */
    private void selectPicture() {
        //选择图片
        ImagePicker.getInstance().csPick(new ImagePicker.Callback() {
            // The picked file's name and data go straight to the upload request; the result comes
            // back through setImageUpLoadResult.
            @Override
            public void onSuccess(final String name, final String data) {
                //上传图片
                mCsPresenter.imageUploadByChar(mPlatformEntity, name, data);
            }
        });
    }

    /**
     * 图片上传成功结果
     */
    @Override
    public void setImageUpLoadResult(ImageUpLoad imageUpLoad) {
        super.setImageUpLoadResult(imageUpLoad);
        if (imageUpLoad != null) {
            // Code "1000" means success; the returned URL becomes the image sent with the question
            // and is shown, with the upload icon as placeholder. Any other code only shows the
            // server message.
            if ("1000".equals(imageUpLoad.getCode())) {
                mImgUrl = imageUpLoad.getImgUrl();
                //初始化上传的图片
                ImageView imageView = (ImageView) mContentLayout.findViewById(R.id.cs_qs_shot_pic);
                GlideUtil.loadUrlToView(getActivity(), imageUpLoad.getImgUrl(), R.drawable.m_twpf_cs_upload, imageView);
            } else {
                toast(imageUpLoad.getMessage());
            }
        }
    }

    /**
     * 提交问题
     */
    private void submitProblem() {
        // All inputs are trimmed, so a content of only spaces counts as empty.
        String content = ((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_content)).getText().toString().trim();
        String phone = ((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_phone)).getText().toString().trim();
        String email = ((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_email)).getText().toString().trim();
        String roleName = ((TextView) mContentLayout.findViewById(R.id.cs_ask_qs_role)).getText().toString().trim();

        // Checks run in order game, server, role, content; the first failure shows its toast and
        // stops the submission.
        if (EfunStringUtil.isEmpty(mCurrentGameCode)) {
            toast(R.string.m_twpf_cs_toast_empty_game);
            return;
        }

        if (EfunStringUtil.isEmpty(mCurrentServerCode)) {
            toast(R.string.m_twpf_cs_toast_empty_server);
            return;
        }

        if (EfunStringUtil.isEmpty(mCurrentRoleId)) {
            toast(R.string.m_twpf_cs_toast_empty_role);
            return;
        }

        if (EfunStringUtil.isEmpty(content)) {
            toast(R.string.m_twpf_cs_toast_empty_content);
            return;
        }

        // With no member info nothing is sent and no toast is shown.
        if (mMemberInfo != null) {
            // At least one of phone or email is required.
            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
                toast(R.string.m_twpf_ask_tips_contact);
            } else {
                // getResult() is non-null here because the confirm button exists only after
                // initView, which runs only with a member result. The phone is checked only when
                // it is non-empty, differs from the saved phone and the selected area has a
                // pattern, so an unchanged saved number is accepted as is.
                MemberInfo.ResultBean.UserInfoBean user = mMemberInfo.getResult().getUserInfo();
                //手机号修改过才需要校验格式
                if (!TextUtils.isEmpty(phone) && (user.getPhoneInfo() == null || !phone.equals(user.getPhoneInfo().getPhone())) && mAreaCode != null &&
                        !TextUtils.isEmpty(mAreaCode.getPattern()) && !phone.matches(mAreaCode.getPattern())) {
                    toast(R.string.m_twpf_toast_error_phone_type);
                    return;
                }
                //邮箱不为空，并且邮箱修改过
                if (!TextUtils.isEmpty(email) && (user.getEmailInfo() == null || !email.equals(user.getEmailInfo().getEmail())) && !email.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")) {
                    toast(R.string.m_twpf_email_error);
                    return;
                }
                //截取问题标题
                String problemTitle = content;
                // The title is the first 14 characters of the content, e.g. a 20-character
                // question yields a 14-character title, while the full content is still sent.
                if (content.length() > 14) {
                    problemTitle = content.substring(0, 14);
                }
                String sdkToken = mMemberInfo.getResult().getToken();
                String wechat = mMemberInfo.getResult().getUserInfo().getWechat();
                // The phone is sent as area value, "-", number, e.g. "886" and "912345678" give
                // "886-912345678"; with an empty phone only the prefix "886-" is sent. The game
                // code comes from mPlatformEntity, which setGameServerRole also copies into
                // mCurrentGameCode.
                mCsPresenter.csCreate(mPlatformEntity.getGameCode(), email,
                        (mAreaCode != null ? mAreaCode.getValue() + "-" : "") + phone, mImgUrl,
                        mProblemType, problemTitle, content,
                        mCurrentRoleId, roleName, mCurrentServerCode,sdkToken,wechat);
            }
        }
    }

    /**
     * 发送描述结果
     */
    @Override
    public void csCreateResult(CsCreateResult csCreateResult) {
        super.csCreateResult(csCreateResult);
        // The server message is shown for any code. On "1000" only the content box is cleared
        // (contact fields and image stay), and the observer's "reply_click" lets the host switch
        // to the reply list.
        if (csCreateResult != null) {
            toast(csCreateResult.getMessage());
            if ("1000".equals(csCreateResult.getCode())) {
                ((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_content)).setText("");
                if (getObserver() != null) {
                    getObserver().onEvent("reply_click");
                }
            }
        }
    }

    /**
     * 初始化问题类型
     *
     */
    private void initProblemType(final TextView typeView) {
        // The type names and codes are parallel arrays, used only when both are non-empty and the
        // same length; the first pair is the default. If loading throws, the error is only printed
        // and mProblemType stays null.
        try {
            String[] types = getResources().getStringArray(R.array.m_twpf_cs_params_ask);
            final String[] codes = getResources().getStringArray(R.array.m_twpf_cs_params_ask_code);
            if (types != null && codes != null && types.length > 0 && types.length == codes.length) {
                typeView.setText(types[0]);
                mProblemType = codes[0];
                typeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getContext()).setItems(types, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog index picks from both arrays, so the shown name and
                                // the sent code always stay in step.
                                typeView.setText(types[which]);
                                //获取code
                                mProblemType = codes[which];
                            }
                        }).show();
                    }
                });
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化区号
     */
    private void initPhoneArea(final TextView phoneAreaView) {
        // With no area codes configured the view keeps its layout text, no picker is wired, and
        // mAreaCode stays null.
        final ArrayList<AreaCode> areaCodes = ConfigManager.getAreaCodes(getContext());
        if (areaCodes != null && !areaCodes.isEmpty()) {
            // texts is built in list order, so a dialog index maps straight back to areaCodes.
            final String[] texts = new String[areaCodes.size()];
            int i = 0;
            for (AreaCode areaCode : areaCodes) {
                texts[i] = areaCode.getText();
                i++;
            }
            //顺便设置点击事件
            phoneAreaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 更换区号
                    new AlertDialog.Builder(getContext()).setItems(texts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            phoneAreaView.setText(texts[which]);
                            //选中
                            mAreaCode = areaCodes.get(which);
                        }
                    }).show();
                }
            });
            //账号信息
            MemberInfo.ResultBean.UserInfoBean.PhoneInfoBean phone = null;
            if (mMemberInfo != null && mMemberInfo.getResult() != null && mMemberInfo.getResult().getUserInfo() != null) {
                phone = mMemberInfo.getResult().getUserInfo().getPhoneInfo();
            }
            // For an authenticated phone the area whose value equals the saved area code is
            // preselected; if none matches, nothing is preselected. Otherwise the first configured
            // area is the default.
            if (phone != null && phone.isIsAuthPhone()) {

                for (int j = 0; j < areaCodes.size(); j++) {
                    if (areaCodes.get(j).getValue().equals(phone.getAreaCode())) {
                        phoneAreaView.setText(areaCodes.get(j).getText());
                        //选中
                        mAreaCode = areaCodes.get(j);
                        return;
                    }
                }

            } else {
                //默认
                phoneAreaView.setText(areaCodes.get(0).getText());
                //选中
                mAreaCode = areaCodes.get(0);
            }
        }
    }


    /**
     * 初始化手机号
     */
    private void initPhone(final TextView phone, final ImageView cancel) {
        //先隐藏
        cancel.setVisibility(View.GONE);
        //账号信息
        MemberInfo.ResultBean.UserInfoBean.PhoneInfoBean phoneInfoBean = null;
        if (mMemberInfo != null && mMemberInfo.getResult() != null && mMemberInfo.getResult().getUserInfo() != null) {
            phoneInfoBean = mMemberInfo.getResult().getUserInfo().getPhoneInfo();
        }
        // A saved phone prefills the box and shows its clear button, which starts hidden.
        if (phoneInfoBean != null && !TextUtils.isEmpty(phoneInfoBean.getPhone())) {
            //设置原手机，并显示删除按钮
            phone.setText(phoneInfoBean.getPhone());
            //显示
            cancel.setVisibility(View.VISIBLE);
        }
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible exactly while the box holds text.
                if (s.length() > 0) {
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "" also fires onTextChanged, which hides the button as well.
                phone.setText("");
                cancel.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 初始化邮箱
     */
    private void initEmail(final TextView email, final ImageView cancel) {
        cancel.setVisibility(View.GONE);
        //账号信息
        MemberInfo.ResultBean.UserInfoBean.EmailInfoBean emailInfoBean = null;
        if (mMemberInfo != null && mMemberInfo.getResult() != null && mMemberInfo.getResult().getUserInfo() != null) {
            emailInfoBean = mMemberInfo.getResult().getUserInfo().getEmailInfo();
        }
        // Mirrors initPhone: a saved email prefills the box and shows its clear button.
        if (emailInfoBean != null && !TextUtils.isEmpty(emailInfoBean.getEmail())) {
            //设置原邮箱，并显示删除按钮
            email.setText(emailInfoBean.getEmail());
            //显示
            cancel.setVisibility(View.VISIBLE);
        }
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the email box holds text.
                if (s.length() > 0) {
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email.setText("");
                cancel.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 请求到游戏，服务器，角色
     */
    @Override
    public void setGameServerRole(GameServerRole gameServerRole) {
        super.setGameServerRole(gameServerRole);
        // Only code "1000" fills the form; the game and server codes are taken from
        // mPlatformEntity, not from the response. With an empty role list mCurrentRoleId stays
        // unset and submitProblem shows the empty-role toast.
        if (gameServerRole != null && "1000".equals(gameServerRole.getCode())) {
            ((TextView) mContentLayout.findViewById(R.id.cs_ask_qs_game)).setText(gameServerRole.getGameName());
            ((TextView) mContentLayout.findViewById(R.id.cs_ask_qs_server)).setText(gameServerRole.getServerName());
            //当前游戏，服务器id
            mCurrentGameCode = mPlatformEntity.getGameCode();
            mCurrentServerCode = mPlatformEntity.getServerCode();
            if (gameServerRole.getList() != null && gameServerRole.getList().size() > 0) {
                //角色
                final TextView role = (TextView) mContentLayout.findViewById(R.id.cs_ask_qs_role);
                // A single role is selected at once; its numeric id is turned into a string with +
                // "".
                if (gameServerRole.getList().size() == 1) {
                    role.setText(gameServerRole.getList().get(0).getName());
                    //选中
                    mCurrentRoleId = gameServerRole.getList().get(0).getRoleid() + "";
                } else if (gameServerRole.getList().size() > 1) {
                    //选择
                    final String[] roleNames = new String[gameServerRole.getList().size()];
                    // Names and ids are built in the same order, so a dialog index selects
                    // matching values.
                    final String[] roleIds = new String[gameServerRole.getList().size()];
                    for (int i = 0; i < gameServerRole.getList().size(); i++) {
                        roleNames[i] = gameServerRole.getList().get(i).getName();
                        roleIds[i] = gameServerRole.getList().get(i).getRoleid() + "";
                    }

                    // With several roles the picker is wired and then opened right away through
                    // performClick, so the player must choose before a role id is set.
                    role.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(getContext()).setItems(roleNames, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    role.setText(roleNames[which]);
                                    //选中
                                    mCurrentRoleId = roleIds[which];
                                }
                            }).show();
                        }
                    });
                    //默认显示选择角色
                    role.performClick();
                }
            }
        }
    }
}
