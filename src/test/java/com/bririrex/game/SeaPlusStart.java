package com.bririrex.game;

import com.pelnotec.twldj.AppActivity;

/**
 * For the SEA Plus pay tests (other packages): the game's Efun build (channel m) started from AppActivity with an
 * Efun user logged in, as MStart does it.
 */
public class SeaPlusStart {

    /** @return the game Activity; {@link MWrapper#efunUserId} is the logged-in user */
    public static AppActivity startAndLogin() throws Exception {
        SGStart.servers();
        AppActivity activity = MStart.start();
        MStart.login(5);
        return activity;
    }

    public static void reset() {
        MStart.reset();
    }
}
