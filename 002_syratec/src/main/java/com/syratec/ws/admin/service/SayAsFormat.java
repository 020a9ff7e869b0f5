/*
 * Lists the say-as formats: NoFormat, Default, and grouped Date, Duration, Net and Time variants.
 */
package com.syratec.ws.admin.service;

public enum SayAsFormat {
    NoFormat,
    Default,
    Date_MDY,
    Date_DMY,
    Date_YMD,
    Date_YM,
    Date_MY,
    Date_DM,
    Date_MD,
    Date_Y,
    Date_M,
    Date_D,
    Duration_HMS,
    Duration_HM,
    Duration_MS,
    Duration_H,
    Duration_M,
    Duration_S,
    Net_URI,
    Net_EMAIL,
    Time_HMS,
    Time_HM,
    Time_H
}
