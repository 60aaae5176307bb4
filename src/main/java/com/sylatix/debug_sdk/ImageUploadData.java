/*
 * Bundles an image's metadata with a list of file-info entries into one debug record. The
 * constructor checks both arguments for null before storing them.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.ImageData;

import java.util.List;

import o.NullChecks;

public final class ImageUploadData extends BaseDebugRecord {
    public final ImageData imageData;
    /**
     * This is a raw List, so the element type is not fixed by this class.
     */
    public final List filesInfo;

    public ImageUploadData(ImageData imageData, List filesInfo) {
        if (imageData == null) {
            NullChecks.throwParameterIsNull("imageData");
        }
        if (filesInfo == null) {
            NullChecks.throwParameterIsNull("filesInfo");
        }
        this.imageData = imageData;
        this.filesInfo = filesInfo;
    }
}
