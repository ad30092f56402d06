package com.meldaro.twplatform.manager.bean;

import java.util.List;

/**
 * 浮标按钮: {"code":"1","buttons":[{"type":"cs"},...]}
 */
public class FloatingButtons {
    private String code;
    private List<ButtonsBean> buttons;

    public String getCode() {
        return code;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public static class ButtonsBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}
