package com.jalbenex.seaplus.tool.datareader.data;

import com.jalbenex.seaplus.tool.connection.IConnection;

public interface IDataReaderOption
{
    IConnection getConnection();
}
