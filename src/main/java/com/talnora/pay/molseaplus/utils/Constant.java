package com.talnora.pay.molseaplus.utils;

public class Constant {

    /** 网页储值的点卡种类 */
    public enum PayType {
        MSP_CARD_ONETWOCALL, MSP_CARD_HAPPY, MSP_CARD_MOLPOINTS, MSP_CARD_TRUEMONEY, MSP_CARDS
    }
}
