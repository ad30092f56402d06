package com.meldaro.twplatform.modules.cs.bean;

/**
 * 截图上传结果: {"code":"1000","imgUrl":"..","message":".."}
 */
public class ImageUpLoad {
    private String code;
    private String imgUrl;
    private String message;

    public String getCode() {
        return code;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMessage() {
        return message;
    }
}
