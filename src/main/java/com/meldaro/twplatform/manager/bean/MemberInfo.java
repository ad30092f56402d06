package com.meldaro.twplatform.manager.bean;

/**
 * 会员信息: {"code":"1000","result":{"token":..,"memberInfo":{..},"userInfo":{..}}}
 */
public class MemberInfo {
    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String token;
        private MemberInfoBean memberInfo;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public MemberInfoBean getMemberInfo() {
            return memberInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class MemberInfoBean {
            private MemberStatusInfoBean memberStatusInfo;

            public MemberStatusInfoBean getMemberStatusInfo() {
                return memberStatusInfo;
            }

            public static class MemberStatusInfoBean {
                private boolean isVip;

                public boolean isIsVip() {
                    return isVip;
                }
            }
        }

        public static class UserInfoBean {
            private PhoneInfoBean phoneInfo;
            private EmailInfoBean emailInfo;
            private String wechat;
            private StatusInfoBean statusInfo;

            public PhoneInfoBean getPhoneInfo() {
                return phoneInfo;
            }

            public EmailInfoBean getEmailInfo() {
                return emailInfo;
            }

            public String getWechat() {
                return wechat;
            }

            public StatusInfoBean getStatusInfo() {
                return statusInfo;
            }

            public static class PhoneInfoBean {
                private String phone;
                private String areaCode;
                private boolean isAuthPhone;

                public String getPhone() {
                    return phone;
                }

                public String getAreaCode() {
                    return areaCode;
                }

                public boolean isIsAuthPhone() {
                    return isAuthPhone;
                }
            }

            public static class EmailInfoBean {
                private String email;

                public String getEmail() {
                    return email;
                }
            }

            public static class StatusInfoBean {
                private boolean isBindEfunAccount;

                public boolean isIsBindEfunAccount() {
                    return isBindEfunAccount;
                }
            }
        }
    }
}
