// Stand-in for Efun's global (GB) FAQ module (com.talnora.os.global.faq): the callback when the FAQ closes.
package com.talnora.os.global.faq.callback;

public interface FaqFinishCallback {

    void onFinish();
}
