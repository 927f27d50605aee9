package com.huawei.hms.videoeditor.ai;

/** Stand-in for the HMS AI engine's time-lapse (animated picture) effect (not served); its work comes with the more-tools tab. */
public class HVEAITimeLapse {
}
