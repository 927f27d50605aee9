/*
 * Pages videos from the device's MediaStore into a LiveData of PagedList, newest modified first,
 * optionally keeping only those whose file path contains a keyword. The paging library calls
 * VideoDataSource, whose loadInitial and loadAfter call loadVideos with a page key. loadVideos
 * queries pageSize rows at offset pageSize times key and drops the videos it can't use. Dropped
 * rows make a page short, so loadVideos sets the shared excludedAny flag and the data source then
 * asks for another page anyway. The static accessors give outside code the loading state, data
 * source, page size, that flag and page loading.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.huawei.hms.videoeditor.sdk.bean.HVEVisibleFormatBean;
import com.huawei.hms.videoeditor.sdk.util.HVEUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Get local video files and call back to the application layer.
 *
 */
public class PickVideoViewModel extends AndroidViewModel {
    private static final String TAG = "PickVideoViewModel";

    private static final String MIME_TYPE = "mime_type";

    private static final String DATE_MODIFIED = "date_modified";

    private static final String DURATION = "duration";

    private static final String WIDTH = "width";

    private static final String HEIGHT = "height";

    /**
     * Only reachable through loadingStateOf in this class.
     */
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    private final LiveData<PagedList<MediaData>> pagedList;

    public PagedList.BoundaryCallback<MediaData> callback;

    /**
     * Stored by setDataSource and returned by getDataSource and dataSourceOf; this class only
     * holds it.
     */
    private DataSource<Integer, MediaData> dataSource;

    public DataSource.Factory<Integer, MediaData> dataSourceFactory;

    /**
     * Set by loadVideos whenever it drops a row, and cleared by VideoDataSource once it has used
     * the flag to force a next page.
     */
    private boolean excludedAny = false;

    private int pageSize = 20;

    /**
     * Empty means no filter; setKeyword only stores the value, and later page loads use it.
     */
    private String keyWord = "";

    public PickVideoViewModel(Application application) {
        super(application);

        callback = new MediaPagingCallback(this);
        dataSourceFactory = new MediaDataSourceFactory(this);
        if (pageSize < 1) {
            throw new IllegalArgumentException("Page size must be a positive number");
        }
        // With pageSize 20, the prefetch distance and the initial load hint are both 40. The
        // negative test only catches int overflow of the doubling, which then falls back to
        // pageSize and three times pageSize.
        int doubledSize = pageSize * 2;
        int prefetchDistance = doubledSize < 0 ? pageSize : doubledSize;
        int initialLoadSize = doubledSize < 0 ? pageSize * 3 : doubledSize;
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(pageSize)
            .setPrefetchDistance(prefetchDistance).setInitialLoadSizeHint(initialLoadSize).build();
        // Paging starts at key 0, the first page of loadVideos.
        pagedList = new LivePagedListBuilder<>(dataSourceFactory, config).setInitialLoadKey(0)
            .setBoundaryCallback(callback).build();
    }

    // Static access for the paging callbacks.
    public static MutableLiveData<Boolean> loadingStateOf(PickVideoViewModel viewModel) {
        return viewModel.loadingState;
    }

    public static DataSource<Integer, MediaData> dataSourceOf(PickVideoViewModel viewModel) {
        return viewModel.dataSource;
    }

    public static int pageSizeOf(PickVideoViewModel viewModel) {
        return viewModel.pageSize;
    }

    public static boolean isExcludedAny(PickVideoViewModel viewModel) {
        return viewModel.excludedAny;
    }

    public static DataSource<Integer, MediaData> setDataSource(PickVideoViewModel viewModel,
        DataSource<Integer, MediaData> dataSource) {
        viewModel.dataSource = dataSource;
        return dataSource;
    }

    public LiveData<PagedList<MediaData>> getPagedList() {
        return pagedList;
    }

    public static List loadPage(PickVideoViewModel viewModel, Context context, int page) {
        return viewModel.loadVideos(context, page);
    }

    public static boolean setExcludedAny(PickVideoViewModel viewModel, boolean excludedAny) {
        viewModel.excludedAny = excludedAny;
        return excludedAny;
    }

    private List<MediaData> loadVideos(Context context, int key) {
        List<MediaData> videoList = new ArrayList<>();
        // The code below uses indexes into this array: 0 is the id, 2 the file path and 5
        // date_modified, which also orders the query.
        String[] projections = new String[] {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MIME_TYPE,
                DATE_MODIFIED,
                DURATION,
                WIDTH,
                HEIGHT
        };
        Cursor cursor;
        String selection = MediaStore.Video.Media.DATA + " like?";
        // LIKE with %keyword% matches the keyword anywhere in the path, and a % or _ inside the
        // keyword acts as a wildcard.
        String[] selectionArgs = { "%" + keyWord + "%" };
        try {
            // Above Q, limit and offset go as query arguments; otherwise they are appended to the
            // sort clause, so key 2 with pageSize 20 gives date_modified DESC LIMIT 40 , 20, which
            // is rows 41 to 60.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                Bundle bundle = new Bundle();
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                        StringUtils2.isEmpty(keyWord) ? null : selection);
                bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                        StringUtils2.isEmpty(keyWord) ? null : selectionArgs);
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, projections[5] + " DESC");
                bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize);
                bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, pageSize * key);
                cursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projections, bundle, null);
            } else {
                cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projections,
                        StringUtils2.isEmpty(keyWord) ? null : selection,
                        StringUtils2.isEmpty(keyWord) ? null : selectionArgs,
                        projections[5] + " DESC LIMIT " + pageSize * key + " , " + pageSize);
            }
        } catch (Exception e) {
            SmartLog.e(TAG, e.getMessage());
            // A failed query yields an empty page, which ends paging unless excludedAny is already
            // set.
            return videoList;
        }
        // A null cursor also gives an empty list.
        while (cursor != null && cursor.moveToNext()) {
            try {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(projections[0]));
                cursor.getString(cursor.getColumnIndexOrThrow(projections[1]));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(projections[2]));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(projections[3]));
                String type = cursor.getString(cursor.getColumnIndexOrThrow(projections[4]));
                long modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow(projections[5]));
                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(projections[6]));
                int width = cursor.getInt(cursor.getColumnIndexOrThrow(projections[7]));
                int height = cursor.getInt(cursor.getColumnIndexOrThrow(projections[8]));
                Uri uri = Uri.withAppendedPath(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                // If the video duration cannot be obtained, read the video properties with HVEUtil.
                if (duration == 0) {
                    HVEVisibleFormatBean property = HVEUtil.getVideoProperty(path);
                    if (null == property) {
                        // Videos whose properties can't be read are dropped, as are all rows
                        // rejected below.
                        excludedAny = true;
                        continue;
                    }
                    duration = property.getDuration();
                    width = property.getWidth();
                    height = property.getHeight();
                }

                // MediaStore gives durations in milliseconds, so clips under half a second are
                // dropped.
                if (duration < 500L) {
                    excludedAny = true;
                    continue;
                }

                if (width > 4096
                        || height > 4096) {
                    excludedAny = true;
                    continue;
                }

                // 8294400 is 3840 × 2160. When shouldExclude4K is true, a 3840x2160 video is
                // dropped and a 2560x1440 one (3686400) is kept; sides over 4096 were already
                // removed above.
                if (StringUtils2.shouldExclude4K()
                        && width * height >= 8294400) {
                    SmartLog.i(TAG, "Exclude 4K");
                    excludedAny = true;
                    continue;
                }

                // Below Q the DATA path is checked on disk, which drops rows with no path, a
                // missing file or an empty file.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (TextUtils.isEmpty(path)) {
                        excludedAny = true;
                        continue;
                    }
                    File file = new File(path);
                    if (!file.exists() || file.length() <= 0L) {
                        excludedAny = true;
                        continue;
                    }
                }
                // When MediaPickManager returns an object for this path, that object goes into the
                // list with only its keyword updated, so its other fields are not refreshed from
                // this row.
                MediaData mediaData = MediaPickManager.getInstance().getMediaData(path);
                if (null == mediaData) {
                    mediaData = new MediaData();
                    mediaData.setKeyword(keyWord);
                    mediaData.setPath(path);
                    mediaData.setFilePath(path);
                    mediaData.setUri(uri);
                    mediaData.setSize(size);
                    mediaData.setMimeType(type);
                    mediaData.setModifiedTime(modifyTime);
                    mediaData.setDuration(duration);
                    mediaData.setWidth(width);
                    mediaData.setHeight(height);
                    videoList.add(mediaData);
                } else {
                    mediaData.setKeyword(keyWord);
                    videoList.add(mediaData);
                }
            }
            catch (RuntimeException exception) {
                // A row that throws is logged and skipped, and the loop moves on to the next row.
                SmartLog.e("MediaViewModel", exception.getMessage());
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        SmartLog.d("MediaViewModel", "" + videoList.size());

        return videoList;
    }

    public void setKeyword(String keyword) {
        keyWord = keyword;
    }

    public DataSource<Integer, MediaData> getDataSource() {
        return dataSource;
    }

    public class VideoDataSource extends PageKeyedDataSource<Integer, MediaData> {
        /**
         * Left empty; loadInitial gives no previous key, so paging runs only forward.
         */
        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params,
                              @NonNull LoadCallback<Integer, MediaData> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params,
            @NonNull LoadCallback<Integer, MediaData> callback) {
            List<MediaData> datum = loadVideos(getApplication().getApplicationContext(),
                params.key);
            // A page counts as full only when it holds exactly pageSize items: with pageSize 20,
            // 20 items ask for key + 1, and 13 items end the list.
            boolean hasNextPageFlag =
                datum.size() != 0 && datum.size() % pageSize == 0;
            // For example, 20 rows are queried, 3 dropped and 17 returned; excludedAny forces the
            // next key anyway and is cleared so the next load starts clean.
            if (excludedAny) {
                excludedAny = false;
                hasNextPageFlag = true;
            }
            callback.onResult(datum, hasNextPageFlag ? params.key + 1 : null);
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params,
            @NonNull LoadInitialCallback<Integer, MediaData> callback) {
            List<MediaData> datum = loadVideos(getApplication().getApplicationContext(), 0);
            boolean hasNextPageFlag =
                datum.size() != 0 && datum.size() % pageSize == 0;
            // Some videos are filtered out, so a short page does not mean the list has ended.
            if (excludedAny) {
                excludedAny = false;
                hasNextPageFlag = true;
            }
            // There is no previous key; the next key is 1 when another page is wanted.
            callback.onResult(datum, null, hasNextPageFlag ? 1 : null);
        }
    }
}
