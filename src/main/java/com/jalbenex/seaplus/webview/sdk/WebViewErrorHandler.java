package com.jalbenex.seaplus.webview.sdk;

import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.IConnection2;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;

class WebViewErrorHandler implements ErrorHandler
{
    @Override
    public String handlerError(int errorCode, String errorMessage)
    {
        switch (errorCode)
        {
            case IConnection2.NO_NETWORK:
                return Resources.getString(10);
            
            case IConnection2.CONNECTION_FAILED:
            case IConnection2.HTTP_ERROR:
            case IConnection2.TIMEOUT:
            case IConnection2.EMPTY_RESPONSE:
            case IDataReader.INVALID_DATA:
                return Resources.getString(11);
            
            default:
                return errorMessage != null ? errorMessage : Resources.getString(19);
        }
    }
}
