package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.entrance.constant.EfunCafeType;

/**
 * 韩国 Naver cafe 接口参数
 */
public class EfunCafeEntity extends EfunBaseEntity {

    private EfunCafeType cafeType;
    private String articleId;
    private String menuId;

    public EfunCafeEntity(EfunCafeType cafeType, String roleId, String articleId, String menuId) {
        super(null);
        this.cafeType = cafeType;
        this.roleId = roleId;
        this.articleId = articleId;
        this.menuId = menuId;
    }

    public EfunCafeType getCafeType() {
        return cafeType;
    }
}
