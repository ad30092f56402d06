package com.igaworks.adpopcorn.cores.session;

public class RewardSession {
    /** the cv (time stamp) of the last pending-reward request, signed again by its completion */
    public static String pendingTimestamp;
}
