/*
 * Pages the device's music out of MediaStore for a paged list. The constructor wires a
 * LivePagedListBuilder to a factory and a boundary callback, both given this view model. Each page
 * comes from loadAudios, which the nested AudioDataSource calls to turn a page key into a
 * limit/offset query. The empty-state LiveData and the current data source are private fields that
 * other classes reach only through the static accessors.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.common.bean.AudioData;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's music from MediaStore, newest first, 20 a page; the empty-state value tells whether
 * any loaded.
 */
public class AudioListViewModel extends AndroidViewModel {
    private static final int PAGE_SIZE = 20;

    private final MutableLiveData<Boolean> emptyState = new MutableLiveData<>();

    private final LiveData<PagedList<AudioData>> pageData;

    private DataSource<Integer, AudioData> dataSource;

    public AudioListViewModel(Application application) {
        super(application);
        // loadInitial always asks for page 0 with PAGE_SIZE rows, so the load hint matches what is
        // actually loaded.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE).build();
        pageData = new LivePagedListBuilder<>(new AudioViewModelFactory(this), config).setInitialLoadKey(0)
            .setBoundaryCallback(new AudioListCallback(this)).build();
    }

    public LiveData<PagedList<AudioData>> getPageData() {
        return pageData;
    }

    public LiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    /**
     * These static accessors let other classes that hold this view model read and replace its
     * private state.
     */
    public static MutableLiveData<Boolean> getEmptyStateLiveData(AudioListViewModel viewModel) {
        return viewModel.emptyState;
    }

    public static DataSource<Integer, AudioData> getDataSource(AudioListViewModel viewModel) {
        return viewModel.dataSource;
    }

    public static void setDataSource(AudioListViewModel viewModel, DataSource<Integer, AudioData> dataSource) {
        viewModel.dataSource = dataSource;
    }

    /** Page key of music files (zero based); a failed query gives an empty page. */
    private List<AudioData> loadAudios(int key) {
        List<AudioData> list = new ArrayList<>();
        // Cursor columns are read by position: index 0 is the title, 1 the file path and 2 the
        // duration. Reordering this array changes which setter gets which value.
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        Bundle bundle = new Bundle();
        bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
        bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, PAGE_SIZE);
        // The key is a page number, not a row: key 2 skips 40 rows and returns rows 41 to 60.
        bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, PAGE_SIZE * key);
        // try-with-resources closes the cursor on every exit. A null cursor is allowed, so an
        // unavailable provider just yields an empty list.
        try (Cursor cursor = getApplication().getContentResolver()
            .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, bundle, null)) {
            while (cursor != null && cursor.moveToNext()) {
                AudioData audio = new AudioData();
                audio.setName(cursor.getString(0));
                audio.setPath(cursor.getString(1));
                audio.setDuration(cursor.getLong(2));
                list.add(audio);
            }
        } catch (RuntimeException e) {
            // The RuntimeException is logged and swallowed. Rows read before it stay in the list,
            // so a partly failed query returns a short page, which also ends paging.
            SmartLog.e("AudioListViewModel", e.getMessage());
        }
        return list;
    }

    /** Keys are page numbers; a full page asks for the next. */
    public class AudioDataSource extends PageKeyedDataSource<Integer, AudioData> {
        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params,
            @NonNull LoadInitialCallback<Integer, AudioData> callback) {
            // The first page is always page 0 whatever params say, and nothing precedes it, so the
            // previous key is null.
            List<AudioData> list = loadAudios(0);
            // A next key is offered only for a full page: 20 rows give key 1, while 13 rows give
            // null and paging stops. When the total is an exact multiple of 20, one extra query
            // returns an empty page before paging ends.
            callback.onResult(list, null, list.size() == PAGE_SIZE ? 1 : null);
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, AudioData> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, AudioData> callback) {
            List<AudioData> list = loadAudios(params.key);
            // The same rule applies to later pages: a full page at key 3 offers key 4, and a short
            // or empty page offers null.
            callback.onResult(list, list.size() == PAGE_SIZE ? params.key + 1 : null);
        }
    }
}
