package com.jalbenex.seaplus.tool.connection;

public interface IConnection
{
    int NO_NETWORK = 16776960;
    int CONNECTION_FAILED = 16776961;
    int HTTP_ERROR = 16776962;
    int TIMEOUT = 16776963;
    int EMPTY_RESPONSE = 16776964;
    
    /** @return the response body, or null with {@link #getErrorCode()} telling why */
    String connect();
    
    int getErrorCode();
    
    void disconnect();
}
