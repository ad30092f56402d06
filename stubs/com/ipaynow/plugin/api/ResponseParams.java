// Stand-in for the ipaynow payment plugin's result ("00" paid, "01" failed, "02" cancelled).
package com.ipaynow.plugin.api;

public class ResponseParams {
    public String respCode;
    public String respMsg;
}
