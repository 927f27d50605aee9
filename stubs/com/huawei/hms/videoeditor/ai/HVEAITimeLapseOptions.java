package com.huawei.hms.videoeditor.ai;

/** Stand-in for the HMS video editor AI kit: options of a time-lapse (moving sky/water) conversion. */
public final class HVEAITimeLapseOptions {
    public final int motionType;
    public final float skySpeed;
    public final float waterSpeed;
    public final int skyAngle;
    public final int waterAngle;

    HVEAITimeLapseOptions(Builder b) {
        motionType = b.motionType;
        skySpeed = b.skySpeed;
        waterSpeed = b.waterSpeed;
        skyAngle = b.skyAngle;
        waterAngle = b.waterAngle;
    }

    public static final class Builder {
        int motionType;
        float skySpeed;
        float waterSpeed;
        public int skyAngle;
        public int waterAngle;

        public Builder setMotionType(int motionType) {
            this.motionType = motionType;
            return this;
        }

        public Builder setSkySpeed(float skySpeed) {
            this.skySpeed = skySpeed;
            return this;
        }

        public Builder setWaterSpeed(float waterSpeed) {
            this.waterSpeed = waterSpeed;
            return this;
        }

        public HVEAITimeLapseOptions build() {
            return new HVEAITimeLapseOptions(this);
        }
    }
}
