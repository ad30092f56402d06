package com.jalbenex.seaplus.tool.datareader.data.impl;

import com.jalbenex.seaplus.tool.connection.IConnection;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONDataReader implements IDataReader
{
    private final IDataReaderOption mOption;
    private JSONObject mData;
    
    public JSONDataReader(IDataReaderOption pOption)
    {
        mOption = pOption;
    }
    
    @Override
    public int read()
    {
        IConnection connection = mOption.getConnection();
        String body = connection.connect();
        if (body == null)
        {
            return connection.getErrorCode();
        }
        try
        {
            mData = new JSONObject(body);
            return 0;
        }
        catch (JSONException e)
        {
            return INVALID_DATA;
        }
    }
    
    @Override
    public String getTableData(String pKey)
    {
        return mData == null || mData.isNull(pKey) ? null : mData.optString(pKey);
    }
    
    @Override
    public JSONObject getData()
    {
        return mData;
    }
    
    @Override
    public void close()
    {
        mOption.getConnection().disconnect();
    }
}
