/*
 * Reports that a file must be uploaded once its length in bytes is strictly greater than the
 * limit; a missing file has length 0, so it does not qualify under a non-negative limit.
 */
package com.brivovia.apmsdk.log.impl;

import java.io.File;

/**
 * 文件大小限制，超过规定的文件大小就需要上传
 *
 */
public class SizeLimitFileUploadFilter implements UploadFilter {
    private final long sizeLimit;

    public SizeLimitFileUploadFilter(final long sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    @Override
    public final boolean exceedsLimit(final String path) {
        return new File(path).length() > sizeLimit;
    }
}
