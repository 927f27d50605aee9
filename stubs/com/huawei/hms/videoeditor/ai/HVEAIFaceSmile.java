package com.huawei.hms.videoeditor.ai;

/** Stand-in for the HMS AI engine's face-smile effect (not served); its work comes with the more-tools tab. */
public class HVEAIFaceSmile {
}
