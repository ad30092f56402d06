package com.jalbenex.seaplus.tool.datareader.data;

import org.json.JSONObject;

public interface IDataReader
{
    int INVALID_DATA = 16777184;
    
    /** Reads the data through the connection; @return 0, or the error code */
    int read();
    
    String getTableData(String pKey);
    
    JSONObject getData();
    
    void close();
}
