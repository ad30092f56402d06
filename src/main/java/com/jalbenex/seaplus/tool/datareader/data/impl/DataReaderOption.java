package com.jalbenex.seaplus.tool.datareader.data.impl;

import com.jalbenex.seaplus.tool.connection.IConnection2;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;

public class DataReaderOption implements IDataReaderOption
{
    private final IConnection2 mConnection;
    
    public DataReaderOption(IConnection2 pConnection)
    {
        mConnection = pConnection;
    }
    
    @Override
    public IConnection2 getConnection()
    {
        return mConnection;
    }
}
