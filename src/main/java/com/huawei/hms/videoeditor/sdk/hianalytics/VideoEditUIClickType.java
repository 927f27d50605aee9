package com.huawei.hms.videoeditor.sdk.hianalytics;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

/**
 * Event 11005 actionMenu parameter field
 *
 */
@KeepOriginal
public class VideoEditUIClickType {
    /**
     * Draft
     */
    public static final String DRAFT = "Draft";

    /**
     * Stomp point
     */
    public static final String STOMP_POINT = "Stomp Point";

    /**
     * Mixed mode
     */
    public static final String MIXED_MODE = "Mixed Mode";

    /**
     * Draft Rename
     */
    public static final String RENAME = "Rename";

    /**
     * Action object
     */
    public static final String ACTION_OBJECT = "Action object";

    /**
     * Full screen
     */
    public static final String FULL_SCREEN = "Full screen";

    /**
     * Preview area
     */
    public static final String PREVIEW_AREA = " Preview area";

    /**
     * Lane area
     */
    public static final String LANE_AREA = "lane area";

    /**
     * Press, hold and drag
     */
    public static final String LONG_DRAG = "Press and hold and drag";

    /**
     * Subtitle recognition
     */
    public static final String CAPTION_RECOGNITION = "Caption recognition";

    /**
     * Adjust track
     */
    public static final String ADJUSTMENT_LANE = "Adjust lane";

    /**
     * Revoke
     */
    public static final String REVOCATION = "Revocation";

    /**
     * Restore
     */
    public static final String RECOVERY = "Recovery";

    /**
     * Editing
     */
    public static final String EDIT = "Editing";

    /**
     * Export
     */
    public static final String EXPORT = "Export";

    /**
     * Edit materials
     */
    public static final String EDIT_MATERIAL = "Materials";

    /**
     * Edit Audio
     */
    public static final String EDIT_AUDIO = "Audio";

    /**
     * Edit effects
     */
    public static final String EDIT_EFFECT = "effects";

    /**
     * Edit filters
     */
    public static final String EDIT_FILTERS = "Filter";

    /**
     * Editorial clip
     */
    public static final String EDIT_CLIP = "Clip";

    /**
     * Edit picture-in-picture
     */
    public static final String EDIT_PIP = "Pip";

    /**
     * Transition
     */
    public static final String TRANSITION = "Transition";

    /**
     * Duplication
     */
    public static final String CLIP_REPLICATION = "Replication";

    /**
     * Cut a single piece of material
     */
    public static final String CLIP_SPLITS = "Split";

    /**
     * Mirrored
     */
    public static final String CLIP_MIRRORING = "Mirroring";

    /**
     * Animation
     */
    public static final String CLIP_ANIMATION = "Animation";

    /**
     * Replacement
     */
    public static final String CLIP_REPLACEMENT = "Replacement";

    /**
     * Intelligent enhancement
     */
    public static final String CLIP_ENHANCEMENT = "Intelligence enhancement";

    /**
     * Color matting
     */
    public static final String CLIP_CHROMINANCE_CUTOUT = "Chrominance cutout";

    /**
     * Freeze
     */
    public static final String CLIP_FREEZE = "Freeze frame";

    /**
     * Delete
     */
    public static final String CLIP_DELETE = "Delete";

    /**
     * Speed change
     */
    public static final String CLIP_SPEED = "Variable speed";

    /**
     * The volume
     */
    public static final String CLIP_VOLUME = "Volume";

    /**
     * A canvas
     */
    public static final String CLIP_CANVAS = "Canvas";

    /**
     * Masks
     */
    public static final String CLIP_MASK = "Mask";

    /**
     * Percentage
     */
    public static final String CLIP_PERCENTAGE = "Percentage";

    /**
     * Cropping
     */
    public static final String CLIP_TAILORING = "Tailoring";

    /**
     * Tailoring
     */
    public static final String TAILORING = "Tailoring";

    /**
     * Rotation
     */
    public static final String CLIP_ROTATE = "Rotate";

    /**
     * Portrait cutout
     */
    public static final String CLIP_PORTRAIT_CUTOUT = "Portrait cutout";

    /**
     * Upside down
     */
    public static final String CLIP_UPSIDE = "Upside down";

    /**
     * New filters
     */
    public static final String NEW_FILTER = "New filter";

    /**
     * New custom filters
     */
    public static final String CUSTOM_FILTERS = "Custom Filters";

    /**
     * New special effects
     */
    public static final String NEW_EFFECT = "New special effects";

    /**
     * New exclusive filters
     */
    public static final String NEW_EXCLUSIVE_FILTER = "New exclusive filter";

    /**
     * New adjustment
     */
    public static final String NEW_ADJUSTMENT = "New adjustment";

    /**
     * New text
     */
    public static final String NEW_TEXT = "New Text";

    /**
     * Add stickers
     */
    public static final String ADD_STICKERS = "Add stickers";

    /**
     * Read the text aloud
     */
    public static final String TEXT_READ = "Text reading aloud";

    /**
     * Sound effects
     */
    public static final String AUDIO_SOUND_EFFECTS = "Sound effects";

    /**
     * music
     */
    public static final String AUDIO_MUSIC = "Music";

    /**
     * sound recording
     */
    public static final String AUDIO_RECORDING = "Recording";

    /**
     * tts
     */
    public static final String AUDIO_TTS = "TTS";

    /**
     * Audio extraction
     */
    public static final String AUDIO_EXTRACTION = "Audio extraction";

    /**
     * Keyframe
     */
    public static final String KEYFRAME = "Keyframe";

    /**
     * Transparency
     */
    public static final String TRANSPARENCY = "Opacity";

    /**
     * Main lane
     */
    public static final String MAIN_LANE = "Main lane";

    /**
     * Picture-in-picture lane
     */
    public static final String PIP_LANE = "PIP lane";

    /**
     * Subtitle line
     */
    public static final String SUBTITLES_LANE = "Captioned lane";

    /**
     * Sticker line
     */
    public static final String STICKERS_LANE = "Sticker lane";

    /**
     * Text line
     */
    public static final String TEXT_LANE = "Text lane";

    /**
     * Filter lane
     */
    public static final String FILTER_LANE = "Filter lane";

    /**
     * Music line
     */
    public static final String AUDIO_LANE = "Audio lane";
    /**
     * Effect line
     */
    public static final String EFFECT_LANE = "Effects lane";

    /**
     * New picture-in-picture
     */
    public static final String NEW_PIP = "Create Picture-in-Picture";

    /**
     * Batch editing
     */
    public static final String BATCH_EDIT = "Batch Edit";

    /**
     * Batch deletion
     */
    public static final String BATCH_DELETION = "Batch deletion";

    /**
     * Fade in and out
     */
    public static final String FADE_IN_AND_OUT = "Fade in and out";

    /**
     * Huawei Music
     */
    public static final String HUAWEI_MUSIC = "Huawei Music";

    /**
     * Exit
     */
    public static final String EXIT = "Exit";
}
