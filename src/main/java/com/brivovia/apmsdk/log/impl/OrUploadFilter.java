/*
 * Reports that a file must be uploaded as soon as any inherited filter does, checking them in
 * order and stopping at the first match; with no filters it returns false.
 */
package com.brivovia.apmsdk.log.impl;

/**
 * 包含多个条件的的过滤器，任意一条件达到时，就应该上传数据了
 *
 */
public class OrUploadFilter extends CompositeUploadFilter {
    @Override
    public final boolean exceedsLimit(final String path) {
        for (final UploadFilter filter : filters) {
            if (filter.exceedsLimit(path)) {
                return true;
            }
        }

        return false;
    }
}
