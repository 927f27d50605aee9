// Stand-in for HMS Network Kit's file upload API (not served here): a small working replacement over OkHttp.
package com.huawei.hms.network.file.upload.api;

import java.io.File;

/**
 * One file part: the form field name, the file's path, and the byte range of file that is sent.
 */
public class FileEntity {
    final String name;

    final String fileName;

    final File file;

    final long offset;

    final long length;

    public FileEntity(String name, String fileName, File file, long offset, long length) {
        this.name = name;
        this.fileName = fileName;
        this.file = file;
        this.offset = offset;
        this.length = length;
    }
}
