package com.jalbenex.seaplus.tool.connection.handler;

public interface ErrorHandler
{
    /** @return the message shown for the error */
    String handlerError(int errorCode, String errorMessage);
}
