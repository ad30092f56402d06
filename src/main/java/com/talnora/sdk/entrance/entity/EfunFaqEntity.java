package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunFaqCallback;

/**
 * FAQ 接口参数
 */
public class EfunFaqEntity extends EfunBaseEntity {

    private transient EfunFaqCallback finishCallback;

    public EfunFaqEntity(EfunFaqCallback finishCallback) {
        super(null);
        this.finishCallback = finishCallback;
    }

    public EfunFaqCallback getFinishCallback() {
        return finishCallback;
    }
}
