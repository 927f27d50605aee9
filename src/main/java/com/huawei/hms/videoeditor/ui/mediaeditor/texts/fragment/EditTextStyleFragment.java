/*
 * Sets up the text panel of the edit menu. The typed text is added to the timeline or given to the
 * selected text, and seven style pages sit in a ViewPager2 under matching tabs. The selected asset
 * comes from the activity-scoped EditPanelController. Its style is pushed into the activity-scoped
 * WordStyleViewModel before the pages are built, so every page holder reads that text's values in
 * its constructor. The fragment-scoped TextEditFontViewModel loads and downloads fonts, and
 * LiveData observers route its results into the font list and the font status line. Page holders
 * and their listeners reach this fragment's state through the static accessors.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.LaneSizeCheckUtils;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.CommentAdapter;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.materials.TextEditFontViewModel;
import com.huawei.hms.videoeditor.ui.materials.WordStyleViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MenuFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;
import com.huawei.hms.videoeditor.ui.common.view.tab.TabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit menu's text panel: the text to type with its confirm button, which adds it to the
 * timeline (or changes the selected text), and the style tabs: colour, stroke, shadow, label,
 * bold/italics/underline, alignment and spacing, and fonts from the materials cloud. Each change
 * goes to the shared WordStyleViewModel, whose style MenuFragment hands on to the selected text as one
 * undoable step.
 */
public class EditTextStyleFragment extends BaseFragment {
    /**
     * Length in milliseconds of a newly added text; the free-lane search also covers the span from
     * the play head to the play head plus this length.
     */
    private static final long DEFAULT_DURATION = 3000;

    /**
     * Tab order must match ViewPagerAdapter.LAYOUTS and its onCreateViewHolder switch, since
     * position N gets title N, layout N and holder N; the length also sets the pager's offscreen
     * limit.
     */
    private static final int[] TAB_TITLES = {R.string.text_color, R.string.text_stroke, R.string.text_shadow,
        R.string.text_label, R.string.text_format, R.string.text_set_type, R.string.text_font};

    private WordStyleViewModel styleViewModel;
    private TextEditFontViewModel fontViewModel;
    private TextPanel textPanel;
    private HuaweiVideoEditor editor;
    /**
     * Null means confirm adds a new text; once confirm has added one it is stored here, so a
     * second confirm edits that text instead of adding another.
     */
    private HVEWordAsset asset;
    /**
     * Set only by ColorHolder's constructor, so it stays null until the colour page has been
     * created.
     */
    private ColorListAdapter colorAdapter;
    private FontAdapter fontAdapter;
    /**
     * Set when the font page is built; until then showFontState does nothing.
     */
    private TextView fontState;
    /**
     * Index of the checked child in the alignment radio group; seeded from the current style and
     * changed through setAlignmentType.
     */
    private int alignmentType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_text_style, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        editor = EditorHolder.getInstance().getEditor();
        HVEAsset selected = new ViewModelProvider(requireActivity()).get(EditPanelController.class).getSelectedAsset();
        // Any non-text selection counts as none, so confirm adds a new text rather than touching
        // it.
        asset = selected instanceof HVEWordAsset ? (HVEWordAsset) selected : null;
        textPanel = new TextPanel(view);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new TextsClickListener(this, 0));
        styleViewModel = new ViewModelProvider(requireActivity()).get(WordStyleViewModel.class);
        if (asset != null) {
            textPanel.textInput.setText(asset.getText());
            // Runs before the pager is built, so the page holders that read currentStyleValue
            // start from this text's style and not from the previous one.
            styleViewModel.getStyleLiveData().setValue(asset.getWordStyle());
        }
        // MenuFragment hands the style on to the selected text.
        fontViewModel = new ViewModelProvider(this).get(TextEditFontViewModel.class);
        // Read after the selected text's style was pushed, so an existing text opens with its own
        // alignment checked.
        alignmentType = styleViewModel.currentStyleValue().getAlignment();
        // Must exist before the pager adapter, because the font page attaches this adapter when it
        // is created.
        fontAdapter = new FontAdapter(this);
        ViewPager2 pager = view.findViewById(R.id.vp_text_style);
        // With the limit equal to the page count, every page is built and kept, so each holder
        // constructor runs and sets fields such as colorAdapter and fontState.
        pager.setOffscreenPageLimit(TAB_TITLES.length);
        pager.setAdapter(new ViewPagerAdapter(this));
        new TabLayoutMediator((TabLayout) view.findViewById(R.id.tab_text_style), pager,
            (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
        // Bound to the view lifecycle, so these observers stop when the view is destroyed even
        // though the model lives as long as the fragment.
        fontViewModel.getEmptyData().observe(getViewLifecycleOwner(), new StyleDataObserver(this, 0));
        fontViewModel.getPageData().observe(getViewLifecycleOwner(), new StyleDataObserver(this, 1));
        fontViewModel.getProgressData().observe(getViewLifecycleOwner(), new StyleDataObserver(this, 2));
        fontViewModel.getLoadingData().observe(getViewLifecycleOwner(), new StyleDataObserver(this, 3));
        fontViewModel.getBoundaryData().observe(getViewLifecycleOwner(), new StyleStateObserver(this, 0));
        fontViewModel.getErrorData().observe(getViewLifecycleOwner(), new StyleStateObserver(this, 1));
        fontViewModel.getSuccessData().observe(getViewLifecycleOwner(), new StyleStateObserver(this, 2));
        fontViewModel.getFailData().observe(getViewLifecycleOwner(), new StyleStateObserver(this, 3));
        // Called after all observers are attached, so the first page, progress and error values
        // reach the handlers below.
        fontViewModel.loadFonts();
    }

    /**
     * Static accessors let the listener and observer classes of this package reach the fragment's
     * private state.
     */
    public static WordStyleViewModel getStyleViewModel(EditTextStyleFragment fragment) {
        return fragment.styleViewModel;
    }

    public static TextPanel getTextPanel(EditTextStyleFragment fragment) {
        return fragment.textPanel;
    }

    public static ColorListAdapter getColorAdapter(EditTextStyleFragment fragment) {
        return fragment.colorAdapter;
    }

    public static int getAlignmentType(EditTextStyleFragment fragment) {
        return fragment.alignmentType;
    }

    public static void setAlignmentType(EditTextStyleFragment fragment, int type) {
        fragment.alignmentType = type;
    }

    /** Adds the typed text from the play head for 3 s, or gives the edited text the typed one. */
    static void onConfirmClick(EditTextStyleFragment fragment) {
        String text = fragment.textPanel.textInput.getText().toString();
        HuaweiVideoEditor editor = fragment.editor;
        // An empty input or a missing editor does nothing, so no empty text is ever added.
        if (TextUtils.isEmpty(text) || editor == null) {
            return;
        }
        if (fragment.asset == null) {
            long now = editor.getTimeLine().getCurrentTime();
            // Picks a lane free over the whole new span and appends the text there. With the play
            // head at 12000 ms, the text covers 12000 to 15000 ms.
            fragment.asset = LaneSizeCheckUtils.getStickerFreeLan(editor, now, now + DEFAULT_DURATION)
                .appendWord(text, now, DEFAULT_DURATION);
            // Tells the menu about the new text so it can take over the style handoff for it.
            MenuFragment.onWordAdded(fragment.requireActivity(), fragment.asset);
        } else if (!text.equals(fragment.asset.getText())) {
            fragment.asset.setText(text);
        }
    }

    static void onEmptyMessage(EditTextStyleFragment fragment, String message) {
        showFontState(fragment, message);
    }

    static void onMaterialsLoaded(EditTextStyleFragment fragment, List<MaterialsCutContent> list) {
        showFontState(fragment, null);
        // Each loaded page is appended after what is already listed, and the whole list is
        // redrawn.
        fragment.fontAdapter.fonts.addAll(list);
        fragment.fontAdapter.notifyDataSetChanged();
    }

    static void onDownloadProgress(EditTextStyleFragment fragment, MaterialsDownloadState state) {
        // The status shows the raw percentage, for example a progress of 40 shows "40%".
        showFontState(fragment, state.getProgress() + "%");
    }

    static void onLoadingChanged(EditTextStyleFragment fragment, Boolean loading) {
        // A false value leaves the status line as the other handlers set it.
        if (loading) {
            showFontState(fragment, fragment.getString(R.string.text_loading));
        }
    }

    /** The font list shows its first page; a further page is not asked for. */
    static void onBoundaryChanged(EditTextStyleFragment fragment, Boolean hasNextPage) {
    }

    static void onErrorMessage(EditTextStyleFragment fragment, String message) {
        showFontState(fragment, message);
    }

    /** A downloaded font becomes the text's font. */
    static void onDownloadSuccess(EditTextStyleFragment fragment, MaterialsDownloadState state) {
        showFontState(fragment, null);
        // Marks the downloaded row so onBindViewHolder highlights it, then hands the local file
        // and content id to the style model.
        fragment.fontAdapter.selected = state.getPosition();
        fragment.fontAdapter.notifyDataSetChanged();
        fragment.styleViewModel.setFontFile(state.getLocalPath(), state.getCutContent().getContentId());
    }

    static void onDownloadFail(EditTextStyleFragment fragment, MaterialsDownloadState state) {
        showFontState(fragment, fragment.getString(R.string.result_illegal));
    }

    /**
     * A null text hides the status line, and any other text shows it with that text.
     */
    private static void showFontState(EditTextStyleFragment fragment, String text) {
        if (fragment.fontState != null) {
            fragment.fontState.setVisibility(text == null ? View.GONE : View.VISIBLE);
            fragment.fontState.setText(text);
        }
    }

    /** The tab pages, one holder each. */
    public static class ViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * One layout per tab, in the same order as TAB_TITLES.
         */
        private static final int[] LAYOUTS = {R.layout.item_text_style_color, R.layout.item_text_style_strokes,
            R.layout.item_text_style_shadow, R.layout.item_text_style_label, R.layout.item_text_style_format,
            R.layout.item_text_style_set_type, R.layout.item_text_style_font};

        public final EditTextStyleFragment fragment;

        ViewPagerAdapter(EditTextStyleFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getItemCount() {
            return LAYOUTS.length;
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type gives each page its own layout and holder, so a
            // holder is never reused for another page.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false);
            switch (viewType) {
                case 0:
                    return new ColorHolder(this, view);
                case 1:
                    return new StrokesColorHolder(this, view);
                case 2:
                    return new ShadowColorHolder(this, view);
                case 3:
                    return new LabelHolder(this, view);
                case 4:
                    return new BoldItalicsHolder(this, view);
                case 5:
                    return new SetTypeHolder(this, view);
                default:
                    // The font page has no holder class: its list, adapter and status line are
                    // wired here, and the page uses a bare holder.
                    RecyclerView fonts = view.findViewById(R.id.rv_font);
                    fonts.setLayoutManager(new LinearLayoutManager(parent.getContext()));
                    fonts.setAdapter(fragment.fontAdapter);
                    fragment.fontState = view.findViewById(R.id.tv_font_state);
                    return new RecyclerView.ViewHolder(view) { };
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        /** The swatch list of a page; header is its "none" control, or null. */
        ColorListAdapter colorList(View page, String type, View header, CommentAdapter.CommentAdapterListener listener) {
            RecyclerView list = page.findViewById(R.id.rv_color);
            // Swatches are laid out eight to a row.
            list.setLayoutManager(new GridLayoutManager(page.getContext(), 8));
            ColorListAdapter adapter = new ColorListAdapter(fragment, type, header, listener);
            list.setAdapter(adapter);
            return adapter;
        }

        /**
         * Finds the bar on the page and sets its range, its starting value and its change
         * listener.
         */
        static MySeekBar seekBar(View page, int id, int max, int progress, MySeekBar.OnSeekBarChangeListener listener) {
            MySeekBar bar = page.findViewById(id);
            bar.setMaxProgress(max);
            bar.setProgress(progress);
            bar.setOnProgressChangedListener(listener);
            return bar;
        }

        public static class ColorHolder extends RecyclerView.ViewHolder {
            public final ViewPagerAdapter adapter;

            ColorHolder(ViewPagerAdapter adapter, View view) {
                super(view);
                this.adapter = adapter;
                // The text colour page has no "none" header; its adapter is stored on the fragment
                // so other code can reach it.
                adapter.fragment.colorAdapter = adapter.colorList(view, "color", null, new ColorItemListener(this, adapter));
            }
        }

        public static class StrokesColorHolder extends RecyclerView.ViewHolder {
            public final ViewPagerAdapter adapter;
            public final View mViewThickness;
            public final View mViewTrans;
            public final MySeekBar mSeekBarThickness;
            public final CustomScrollView customScrollView;

            StrokesColorHolder(ViewPagerAdapter adapter, View view) {
                super(view);
                this.adapter = adapter;
                mViewThickness = view.findViewById(R.id.ll_thickness);
                mViewTrans = view.findViewById(R.id.ll_trans);
                customScrollView = view.findViewById(R.id.scroll_view);
                // Inflated without a parent because ColorListAdapter uses this exact view as its
                // first item; the mark is shared by the touch listener and the item listener.
                View header = LayoutInflater.from(view.getContext()).inflate(R.layout.item_text_color_none, null);
                View mark = header.findViewById(R.id.v_none_selected);
                header.setOnTouchListener(new StrokesTouchListener(this, adapter, mark));
                adapter.colorList(view, "stroke", header, new StrokesColorItemListener(this, adapter, mark));
                // Thickness runs from 0 to 100 and starts at the current stroke width.
                mSeekBarThickness = seekBar(view, R.id.sb_thickness, 100,
                    getStyleViewModel(adapter.fragment).getStrokeWidth(), new StrokesThicknessSeekListener(this, adapter));
            }
        }

        public static class ShadowColorHolder extends RecyclerView.ViewHolder {
            public final ViewPagerAdapter adapter;
            public final View mViewBlur;
            public final View mViewTrans;
            public final View mViewDis;
            public final View mViewAngle;
            public final MySeekBar seekTrans;
            public final MySeekBar seekBlur;
            public final MySeekBar seekDis;
            public final MySeekBar seekAngle;
            public final CustomScrollView customScrollView;

            ShadowColorHolder(ViewPagerAdapter adapter, View view) {
                super(view);
                this.adapter = adapter;
                mViewTrans = view.findViewById(R.id.ll_trans);
                mViewBlur = view.findViewById(R.id.ll_blur);
                mViewDis = view.findViewById(R.id.ll_dis);
                mViewAngle = view.findViewById(R.id.ll_angle);
                customScrollView = view.findViewById(R.id.scroll_view);
                View header = LayoutInflater.from(view.getContext()).inflate(R.layout.item_text_color_none, null);
                View mark = header.findViewById(R.id.v_none_selected);
                header.setOnTouchListener(new ShadowColorTouchListener(this, adapter, mark));
                adapter.colorList(view, "shawdow", header, new ShadowColorItemListener(this, adapter, mark));
                WordStyleViewModel vm = getStyleViewModel(adapter.fragment);
                seekTrans = seekBar(view, R.id.sb_trans, 100, vm.getShadowAlpha(), new ShadowTransparencySeekListener(this, adapter));
                seekBlur = seekBar(view, R.id.sb_blur, 100, vm.getShadowBlurValue(), new ShadowBlurSeekListener(this, adapter));
                seekDis = seekBar(view, R.id.sb_dis, 100, vm.getShadowDistance(), new ShadowDistanceSeekListener(this, adapter));
                // Angle runs from 0 to 360, and a negative stored angle starts the bar at 0, for
                // example -1 shows as 0.
                seekAngle = seekBar(view, R.id.sb_angle, 360, Math.max(0, vm.getShadowAngleValue()),
                    new ShadowAngleSeekListener(this, adapter));
                // These listeners handle letting go of a bar, apart from the change listeners
                // above; selector 0 picks transparency or distance, and 1 picks blur or angle.
                seekTrans.setOnSeekListener(new ShadowAlphaBlurSliderListener(this, 0));
                seekBlur.setOnSeekListener(new ShadowAlphaBlurSliderListener(this, 1));
                seekDis.setOnSeekListener(new ShadowOffsetSliderListener(this, 0));
                seekAngle.setOnSeekListener(new ShadowOffsetSliderListener(this, 1));
            }

            /**
             * Truncates the value to a whole number, for example 37.8 shows as 37, and sets the
             * bar only when that differs from what it shows.
             */
            private static void show(MySeekBar bar, double value) {
                if (bar.getProgress() != (int) value) {
                    bar.setProgress((int) value);
                }
            }

            public void setTransfer(double value) {
                show(seekTrans, value);
            }

            public void setBlur(double value) {
                show(seekBlur, value);
            }

            public void setDis(double value) {
                show(seekDis, value);
            }

            public void setSeekAngle(double value) {
                show(seekAngle, value);
            }

            /** When a bar is let go, the preview is sought again at the play head. */
            private static void onSeekEnd(ShadowColorHolder holder, boolean state, HuaweiVideoEditor.SeekCallback callback) {
                HuaweiVideoEditor editor = holder.adapter.fragment.editor;
                if (!state && editor != null) {
                    editor.seekTimeLine(editor.getTimeLine().getCurrentTime(), callback);
                }
            }

            static void onAlphaSeekChanged(ShadowColorHolder holder, boolean state) {
                onSeekEnd(holder, state, new ShadowAlphaSeekCallback(holder));
            }

            static void onBlurSeekChanged(ShadowColorHolder holder, boolean state) {
                onSeekEnd(holder, state, new ShadowBlurSeekCallback(holder));
            }

            static void onDistanceSeekChanged(ShadowColorHolder holder, boolean state) {
                onSeekEnd(holder, state, new ShadowOffsetSeekCallback(holder));
            }

            static void onAngleSeekChanged(ShadowColorHolder holder, boolean state) {
                // Distance and angle both change the shadow offset, so they share one callback
                // type.
                onSeekEnd(holder, state, new ShadowOffsetSeekCallback(holder));
            }
        }

        public static class LabelHolder extends RecyclerView.ViewHolder {
            public final ViewPagerAdapter adapter;
            public final View tvTrans;
            public final MySeekBar seekBarTrans;

            LabelHolder(ViewPagerAdapter adapter, View view) {
                super(view);
                this.adapter = adapter;
                tvTrans = view.findViewById(R.id.tv_trans);
                View header = LayoutInflater.from(view.getContext()).inflate(R.layout.item_text_color_none, null);
                View mark = header.findViewById(R.id.v_none_selected);
                header.setOnTouchListener(new LabelTouchListener(this, adapter, mark));
                adapter.colorList(view, "back", header, new LabelItemListener(this, adapter, mark));
                // Label transparency runs from 0 to 100 and starts at the current background
                // alpha.
                seekBarTrans = seekBar(view, R.id.sb_trans, 100, getStyleViewModel(adapter.fragment).getBackgroundAlphaValue(),
                    new LabelTransparencySeekListener(this, adapter));
            }
        }

        public static class BoldItalicsHolder extends RecyclerView.ViewHolder {
            public final ViewPagerAdapter adapter;
            public final View imgBold;
            public final View imgItalics;
            public final View imgUnderLine;

            BoldItalicsHolder(ViewPagerAdapter adapter, View view) {
                super(view);
                this.adapter = adapter;
                imgBold = view.findViewById(R.id.iv_bold);
                imgItalics = view.findViewById(R.id.iv_italics);
                imgUnderLine = view.findViewById(R.id.iv_underline);
                // The style is read once; the three click listeners get this same object, not a
                // fresh read on each click.
                HVEWordStyle style = getStyleViewModel(adapter.fragment).currentStyleValue();
                imgBold.setSelected(style.isBold());
                imgItalics.setSelected(style.isItalics());
                imgUnderLine.setSelected(style.isUnderline());
                imgBold.setOnClickListener(new BoldClickListener(this, adapter, style));
                imgItalics.setOnClickListener(new ItalicsClickListener(this, adapter, style));
                imgUnderLine.setOnClickListener(new UnderlineClickListener(this, adapter, style));
            }
        }

        public static class SetTypeHolder extends RecyclerView.ViewHolder {
            public final ViewPagerAdapter adapter;
            public final CustomScrollView customScrollView;

            SetTypeHolder(ViewPagerAdapter adapter, View view) {
                super(view);
                this.adapter = adapter;
                customScrollView = view.findViewById(R.id.scroll_view);
                RadioGroup group = view.findViewById(R.id.rg_set_type);
                // The alignment value is used as a child index, so it must lie between 0 and the
                // group's child count minus one.
                group.check(group.getChildAt(getAlignmentType(adapter.fragment)).getId());
                group.setOnCheckedChangeListener(new SetTypeCheckListener(this, adapter));
                WordStyleViewModel vm = getStyleViewModel(adapter.fragment);
                // Spacing values are cut to whole numbers for the bars, for example a word space
                // of 12.6 starts the bar at 12.
                seekBar(view, R.id.sb_word_space, 100, (int) vm.currentStyleValue().getWordSpace(),
                    new SetTypeSeekListener(this, adapter));
                seekBar(view, R.id.sb_line_space, 100, (int) vm.currentStyleValue().getRowSpace(),
                    new SetTypeOffsetSeekListener(this, adapter));
            }
        }

        /** A page's bar was let go (state false): the preview is sought again at the play head. */
        public static void onSliderChanged(ViewPagerAdapter adapter, boolean state) {
            HuaweiVideoEditor editor = adapter.fragment.editor;
            if (!state && editor != null) {
                // Unlike the shadow page, this seek passes no callback.
                editor.seekTimeLine(editor.getTimeLine().getCurrentTime());
            }
        }
    }

    /**
     * The colour swatches of one page ("color", "stroke", "shawdow" or "back"), after the page's
     * "none" control when it has one; a tap goes to the page's item listener with the colour's
     * place and the adapter position, and the chosen swatch is marked.
     */
    public static class ColorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final EditTextStyleFragment fragment;
        private final String type;
        private final View header;
        private final CommentAdapter.CommentAdapterListener listener;
        /**
         * -1 means no swatch is marked; every bind overwrites it from the style model through
         * SelectedMarkObserver.
         */
        private int selectedPosition = -1;

        ColorListAdapter(EditTextStyleFragment fragment, String type, View header,
            CommentAdapter.CommentAdapterListener listener) {
            this.fragment = fragment;
            this.type = type;
            this.header = header;
            this.listener = listener;
        }

        private int headerCount() {
            return header == null ? 0 : 1;
        }

        public static String getType(ColorListAdapter adapter) {
            return adapter.type;
        }

        public static WordStyleViewModel getViewModel(ColorListAdapter adapter) {
            return adapter.fragment.styleViewModel;
        }

        public static int getSelectedPosition(ColorListAdapter adapter) {
            return adapter.selectedPosition;
        }

        public static void setSelectedPosition(ColorListAdapter adapter, int position) {
            adapter.selectedPosition = position;
        }

        @Override
        public int getItemCount() {
            // The header, when present, comes first, so with a header and 24 colours the list has
            // 25 items.
            return headerCount() + fragment.styleViewModel.getColors().size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 of a list that has a header gets view type 1.
            return position < headerCount() ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The single header view is handed back as is, which is only sound because a list has
            // at most one header item.
            View view = viewType == 1 ? header
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_color_cell, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
            // Only swatches get a click handler here; the header's touch listener is set by the
            // page holder.
            if (viewType == 0) {
                view.setOnClickListener(v -> {
                    int adapterPos = holder.getBindingAdapterPosition();
                    // The listener gets the colour index and the raw adapter position, for example
                    // a tap on position 3 of a list with a header is colour 2.
                    listener.onItemClick(v, holder, adapterPos - headerCount(), adapterPos);
                    // All swatches are rebound so the selected mark moves; the header is not
                    // included in the refresh.
                    notifyItemRangeChanged(headerCount(), fragment.styleViewModel.getColors().size());
                });
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header has nothing to bind.
            if (position < headerCount()) {
                return;
            }
            holder.itemView.findViewById(R.id.v_color)
                .setBackgroundColor(fragment.styleViewModel.getColors().get(position - headerCount()));
            // The observer is run once directly, not registered. It copies this page's stored
            // position from the style model, then hides every mark while no colour is chosen.
            new SelectedMarkObserver(this, holder.itemView.findViewById(R.id.v_selected), position)
                .onChanged(fragment.textPanel.isColorNone());
        }
    }

    /** The text entry above the tabs: the typed text, the value of the bar being moved, and whether no colour is chosen. */
    public static class TextPanel {
        private final EditText textInput;
        private final TextView progressText;
        /**
         * Read by every swatch bind; when true, all selected marks are hidden.
         */
        private boolean colorNone;

        TextPanel(View view) {
            textInput = view.findViewById(R.id.et_text);
            progressText = view.findViewById(R.id.tv_progress);
        }

        public boolean isColorNone() {
            return colorNone;
        }

        public void setColorNone(boolean colorNone) {
            this.colorNone = colorNone;
        }

        public void setProgressText(String text) {
            progressText.setText(text);
        }
    }

    /** The fonts of the materials cloud; a tap downloads one. */
    static class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final EditTextStyleFragment fragment;
        /**
         * Filled only by onMaterialsLoaded, which appends each loaded page.
         */
        private final List<MaterialsCutContent> fonts = new ArrayList<>();
        /**
         * Row of the last successful download, or -1 before any download; only that row is drawn
         * selected.
         */
        private int selected = -1;

        FontAdapter(EditTextStyleFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_font, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
            view.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                // The tapped position travels with the download, and onDownloadSuccess uses the
                // position from the returned state to mark the row.
                fragment.fontViewModel.downloadFont(position, fonts.get(position));
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(fonts.get(position).getContentName());
            holder.itemView.setSelected(position == selected);
        }
    }

    /** A style tab was selected: its page shows. */
    public static void invokeTabSelectListener(EditTextStyleFragment fragment, int position, TabInfo tab, TabInfo lastTab) {
        ((ViewPager2) fragment.requireView().findViewById(R.id.vp_text_style)).setCurrentItem(position);
    }
}
