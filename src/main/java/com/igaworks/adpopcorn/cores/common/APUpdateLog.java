package com.igaworks.adpopcorn.cores.common;

public class APUpdateLog {
    public static final String SDK_VERSION = "4.2.6a";
}
