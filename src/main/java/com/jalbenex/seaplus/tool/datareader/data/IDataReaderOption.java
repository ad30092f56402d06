package com.jalbenex.seaplus.tool.datareader.data;

import com.jalbenex.seaplus.tool.connection.IConnection2;

public interface IDataReaderOption
{
    IConnection2 getConnection();
}
