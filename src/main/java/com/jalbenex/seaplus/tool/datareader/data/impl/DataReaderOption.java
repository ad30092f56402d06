package com.jalbenex.seaplus.tool.datareader.data.impl;

import com.jalbenex.seaplus.tool.connection.IConnection;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;

public class DataReaderOption implements IDataReaderOption
{
    private final IConnection mConnection;
    
    public DataReaderOption(IConnection pConnection)
    {
        mConnection = pConnection;
    }
    
    @Override
    public IConnection getConnection()
    {
        return mConnection;
    }
}
