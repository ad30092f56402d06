package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.model.ItemState;

public interface NetResponseListener {
    void onNetResponseListener(int requestType, ItemState itemState);
}
