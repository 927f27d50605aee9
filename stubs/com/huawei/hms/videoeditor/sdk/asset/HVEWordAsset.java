// Stand-in for the engine's text asset (com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset): a text
// on a sticker lane with its word style, kept in the draft; each text or style change is one
// undoable history step (EDIT_WORD). Nothing is drawn.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.text.TextAnimation;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.sdk.history.ActionType;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HVEWordAsset extends HVEVisibleAsset {
    private String text;
    private HVEWordStyle wordStyle = new HVEWordStyle();
    private String bubblePath = "";
    private String flowerPath = "";
    private final Map<TextAnimation.Type, TextAnimation> animations = new EnumMap<>(TextAnimation.Type.class);
    private HVEWordAssetType wordAssetType = HVEWordAssetType.NORMAL;

    public HVEWordAsset(WeakReference<HuaweiVideoEditor> editorRef, String text, long length) {
        super(editorRef, null, length, HVEAssetType.WORD);
        this.text = text;
    }

    @Override
    public HVEAsset copy() {
        HVEWordAsset copy = copyVisible(new HVEWordAsset(editorRef, text, originLength));
        copy.wordStyle = wordStyle.copy();
        copy.bubblePath = bubblePath;
        copy.flowerPath = flowerPath;
        copy.wordAssetType = wordAssetType;
        copy.path = path;
        return copy;
    }

    public String getText() { return text; }

    /** The bubble material folder the text sits in ("" for none) and its cloud id. */
    public void setBubble(String path, String cloudId) { bubblePath = path == null ? "" : path; }

    public String getBubblePath() { return bubblePath; }

    /** The word art preset folder the text is drawn with ("" for none) and its cloud id. */
    public void setFlower(String path, String cloudId) { flowerPath = path == null ? "" : path; }

    public String getFlowerPath() { return flowerPath; }

    /** The animation material folder the text plays as its type of animation ("" for none). */
    public void setAnimationPath(String path, String cloudId, TextAnimation.Type type) {
        if (path == null || path.isEmpty()) {
            animations.remove(type);
        } else {
            animations.put(type, new TextAnimation(path, cloudId));
        }
    }

    public TextAnimation getAnimation(TextAnimation.Type type) { return animations.get(type); }

    public void setText(String text) { new EditWordAction(this, text, wordStyle).execute(); }

    /** A copy of the style this text has. */
    public HVEWordStyle getWordStyle() { return wordStyle.copy(); }

    public void setWordStyle(HVEWordStyle style) { new EditWordAction(this, text, style).execute(); }

    @Override
    public HuaweiVideoEditor.DraftAsset toDraft() {
        HuaweiVideoEditor.DraftAsset data = super.toDraft();
        data.text = text;
        data.wordStyle = wordStyle;
        return data;
    }

    @Override
    protected void fromDraft(HuaweiVideoEditor.DraftAsset data) {
        super.fromDraft(data);
        if (data.wordStyle != null) {
            wordStyle = data.wordStyle;
        }
    }

    private static final class EditWordAction extends Action {
        private final HVEWordAsset asset;
        private final String oldText;
        private final HVEWordStyle oldStyle;
        private final String newText;
        private final HVEWordStyle newStyle;

        EditWordAction(HVEWordAsset asset, String text, HVEWordStyle style) {
            super(ActionType.EDIT_WORD, asset.editorRef);
            this.asset = asset;
            oldText = asset.text;
            oldStyle = asset.wordStyle;
            newText = text;
            newStyle = style.copy();
        }

        private boolean set(String text, HVEWordStyle style) {
            asset.text = text;
            asset.wordStyle = style.copy();
            return true;
        }

        @Override
        public boolean apply() { return set(newText, newStyle); }

        @Override
        public boolean undo() { return set(oldText, oldStyle); }

        @Override
        public boolean redo() { return apply(); }

        @Override
        public boolean tryMerge(Action action) { return false; }
    }

    public enum HVEWordAssetType {
        NORMAL, NORMAL_TEMPLATE
    }

    public HVEWordAssetType getWordAssetType() { return wordAssetType; }

    /** A template's texts (one: this text); none for a plain text. */
    public List<String> getAllTextInTemplate() {
        return wordAssetType == HVEWordAssetType.NORMAL_TEMPLATE ? Collections.singletonList(text) : new ArrayList<>();
    }

    /**
     * A text template from its unpacked folder: its first .txt file gives the text; null when it has
     * none. One that replaces an asset keeps that asset's uuid.
     */
    public static HVEWordAsset fromTemplate(WeakReference<HuaweiVideoEditor> editorRef, String dir, long length,
            HVEAsset replaced) {
        File txt = dir == null ? null : firstText(new File(dir));
        if (txt == null) {
            return null;
        }
        try {
            HVEWordAsset asset = new HVEWordAsset(editorRef, new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8).trim(), length);
            asset.wordAssetType = HVEWordAssetType.NORMAL_TEMPLATE;
            asset.path = dir;
            asset.uuid = replaced == null ? asset.uuid : replaced.getUuid();
            return asset;
        } catch (IOException e) {
            return null;
        }
    }

    private static File firstText(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.getName().endsWith(".txt") ? file : null;
        }
        for (File child : children) {
            File found = firstText(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
