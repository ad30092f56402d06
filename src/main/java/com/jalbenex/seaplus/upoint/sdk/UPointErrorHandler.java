/*
 * Turns a numeric error code into a message string from Resources for the UPoint requests. The
 * errorMessage argument is ignored, and only the code decides the result.
 */
package com.jalbenex.seaplus.upoint.sdk;

import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;
import com.jalbenex.seaplus.tool.connection.IConnection;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;

class UPointErrorHandler implements ErrorHandler
{
    @Override
    public String handlerError(int errorCode, String errorMessage)
    {
        // Map the error code to a localized message
        String error = null;
        // Each listed code maps to one string id, and every other code falls to the default, so
        // every call returns the result of one lookup.
        switch (errorCode)
        {
            // Connection failure, HTTP error, timeout, empty response and unreadable data all
            // share string 11.
            case IConnection.CONNECTION_FAILED:
            case IConnection.HTTP_ERROR:
            case IConnection.TIMEOUT:
            case IConnection.EMPTY_RESPONSE:
            case IDataReader.INVALID_DATA:
                error = Resources.getString(11);
                break;
            
            case 614:
                error = Resources.getString(12);
                break;
                
            case 612:
                error = Resources.getString(13);
                break;
                
            // Codes 610 and 2084 share one message.
            case 610:
            case 2084:
                error = Resources.getString(14);
                break;
                
            case 615:
                error = Resources.getString(15);
                break;
                
            case 613:
                error = Resources.getString(16);
                break;
                
            case 404:
                error = Resources.getString(17);
                break;
                
            case 600:
                error = Resources.getString(18);
                break;
                
            case 401:
                error = Resources.getString(74);
                break;
            // 999 is the code UPointGetSmsCodeApiRequest raises for a rejected mobile number, and
            // both places use string 75.
            case 999:
                error = Resources.getString(75);
                break;
                
            case IConnection.NO_NETWORK:
                error = Resources.getString(10);
                break;
                
            // Any other code, including unlisted HTTP statuses, gets string 19.
            default:
                error = Resources.getString(19);
                break;
        }
        
        return error;
    }
}
