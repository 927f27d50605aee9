// Stand-in for the engine's text animation (com.huawei.hms.videoeditor.sdk.effect.scriptable.text.TextAnimation):
// the enter, leave or loop animation material a text asset plays, with its durations; nothing is drawn.
package com.huawei.hms.videoeditor.sdk.effect.scriptable.text;

public class TextAnimation {
    private final MaterialInfo materialInfo = new MaterialInfo();
    private Type animationType;
    private long duration = 500;
    private long loopDuration = 500;

    public TextAnimation(String localPath, String cloudId) {
        materialInfo.localPath = localPath;
        materialInfo.cloudId = cloudId;
    }

    public MaterialInfo getMaterialInfo() { return materialInfo; }

    public Type getAnimationType() { return animationType; }

    public void setAnimationType(Type animationType) { this.animationType = animationType; }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    public long getLoopDuration() { return loopDuration; }

    public void setLoopDuration(long loopDuration) { this.loopDuration = loopDuration; }

    public static class MaterialInfo {
        public String localPath;
        public String cloudId;
    }

    public enum Type {
        ENTER, LEAVE, LOOP
    }
}
