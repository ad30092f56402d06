package com.meldaro.twplatform.manager.bean;

import java.util.List;

/**
 * 运营配置: 菜单及子菜单, 显示 (vis) 与审核 (process) 开关; dVis 为审核中也显示
 */
public class SwitchConfig {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean dVis;
        private List<MenuInfoBean> menuInfo;

        public boolean isDVis() {
            return dVis;
        }

        public List<MenuInfoBean> getMenuInfo() {
            return menuInfo;
        }

        public static class MenuInfoBean {
            private String id;
            private String name;
            private String url;
            private List<SubListBeanX> subList;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public List<SubListBeanX> getSubList() {
                return subList;
            }

            public static class SubListBeanX {
                private String id;
                private String name;
                private String url;
                private boolean vis;
                private boolean process;
                private List<SubListBean> subList;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public boolean isVis() {
                    return vis;
                }

                public boolean isProcess() {
                    return process;
                }

                public List<SubListBean> getSubList() {
                    return subList;
                }

                public static class SubListBean {
                    private String name;
                    private String url;
                    private boolean vis;
                    private boolean process;

                    public String getName() {
                        return name;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public boolean isVis() {
                        return vis;
                    }

                    public boolean isProcess() {
                        return process;
                    }
                }
            }
        }
    }
}
