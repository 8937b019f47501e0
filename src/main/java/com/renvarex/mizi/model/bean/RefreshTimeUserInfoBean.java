package com.renvarex.mizi.model.bean;

/**
 * Event: reload the user info in the time header.
 */
public class RefreshTimeUserInfoBean {
}
