/*
 * Parses an API reply with errno, errmsg and data fields into an ApiResult status and the data
 * object, then serves typed values from that data with defaults. Callers parse first and read
 * afterwards; the readers return their defaults when parsing failed or errno was not 1000.
 */
package com.gardatro.sdk.api;

import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponse {
  /**
   * Created with the object and updated in place by parse, so getStatus is non-null even before
   * parsing.
   */
  private ApiResult status=new ApiResult();
  private JSONObject data;

  public ApiResult getStatus(){
    return status;
  }

  public JsonResponse parse(String jsonBody){
    JSONObject json=JsonUtils.parseJson(jsonBody);
    if (json==null){
      // An unparseable body gets status code -990001 with only the code set, and data stays null.
      status.setCode(-990001);
      return this;
    }
    int errno=JsonUtils.getInt(json, "errno");
    String errmsg="";
    // Only errno 1000 loads data and keeps errmsg empty; any other errno loads the message and
    // leaves data null.
    if (errno==1000){
      data=JsonUtils.getJSONObject(json, "data");
    } else{
      errmsg=JsonUtils.getString(json, "errmsg");
    }
    status.setCodeAndMsg(errno, errmsg);
    return this;
  }

  public String getString(String key){
    return getStringFrom(key, null, "");
  }

  public String getStringWithDefault(String key, String defVal){
    return getStringFrom(key, null, defVal);
  }

  public String getStringFrom(String key, JSONObject from, String defVal){
    if (from==null){
      from=data;
    }
    // With neither an explicit object nor parsed data, the default is returned, e.g. getString on
    // a failed reply gives "".
    if (from==null){
      return defVal;
    }
    String val=JsonUtils.getString(from, key, null);
    return val==null ? defVal : val;
  }

  public boolean getBoolean(String key){
    return getBooleanFrom(key, null, false);
  }

  public boolean getBooleanFrom(String key, JSONObject from, boolean defVal){
    if (from==null){
      from=data;
    }
    if (from==null){
      return defVal;
    }
    return JsonUtils.getBoolean(from, key, defVal);
  }

  public JSONArray getJsonArray(String key){
    return JsonUtils.getJSONArray(data, key);
  }

}
