package com.jalbenex.seaplus.webview.sdk;

import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.IConnection;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;

class WebViewErrorHandler implements ErrorHandler
{
    @Override
    public String handlerError(int errorCode, String errorMessage)
    {
        switch (errorCode)
        {
            case IConnection.NO_NETWORK:
                return Resources.getString(10);
            
            case IConnection.CONNECTION_FAILED:
            case IConnection.HTTP_ERROR:
            case IConnection.TIMEOUT:
            case IConnection.EMPTY_RESPONSE:
            case IDataReader.INVALID_DATA:
                return Resources.getString(11);
            
            default:
                return errorMessage != null ? errorMessage : Resources.getString(19);
        }
    }
}
