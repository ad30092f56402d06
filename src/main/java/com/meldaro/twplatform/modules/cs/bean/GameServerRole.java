package com.meldaro.twplatform.modules.cs.bean;

import java.util.List;

/**
 * 当前游戏、服务器及其下的角色: {"code":"1000","gameName":"..","serverName":"..","list":[{"name":"..","roleid":".."}]}
 */
public class GameServerRole {
    private String code;
    private String gameName;
    private String serverName;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getGameName() {
        return gameName;
    }

    public String getServerName() {
        return serverName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String roleid;

        public String getName() {
            return name;
        }

        public String getRoleid() {
            return roleid;
        }
    }
}
