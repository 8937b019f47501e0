package com.renvarex.mizi.util.MPlayer;

/**
 * The video source could not be opened.
 */
public class MPlayerException extends Exception {

    public MPlayerException(String message, Throwable cause) {
        super(message, cause);
    }
}
