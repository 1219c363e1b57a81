/*
 * Base for filters built from other upload filters. add appends a child to the shared list and
 * returns this, so calls can be chained.
 */
package com.brivovia.apmsdk.log.impl;

import java.util.ArrayList;

public abstract class CompositeUploadFilter implements UploadFilter {
    protected ArrayList<UploadFilter> filters = new ArrayList<>();
    public final CompositeUploadFilter add(UploadFilter filter) {
        filters.add(filter);
        return this;
    }
}
