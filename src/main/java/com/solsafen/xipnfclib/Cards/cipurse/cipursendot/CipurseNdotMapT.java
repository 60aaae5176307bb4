/*
 * Lets a ProcessingPipeline take pictures by passing the request to the pipeline's processor node.
 * takePicture looks the node up on every call. If the node is present, it returns the future from
 * the node's ReaderException.valueOf(first, second); if the node is null, it returns a future that
 * has already failed instead of throwing.
 */
package com.solsafen.xipnfclib.Cards.cipurse.cipursendot;

import androidx.camera.core.processing.SurfaceProcessorNode;

import internal.ProcessingPipeline;
import internal.ResultFuture;
import internal.ResultFutures;

/**
 * Takes a picture through the processing node of a {@link ProcessingPipeline}.
 */
public final class CipurseNdotMapT implements ProcessingPipeline.PictureControl {

    public final ProcessingPipeline source;

    /** The type of info frame */
    public enum InfoFrameType {BOARDING, ALIGHTING}

    public CipurseNdotMapT(ProcessingPipeline source) {
        this.source = source;
    }

    @Override
    public ResultFuture takePicture(int first, int second) {
        // Read on every call rather than cached, so a node that the pipeline sets later is picked
        // up, and a node that is not there yet gives null.
        SurfaceProcessorNode inputEdge = source.processorNode;
        if (inputEdge != null) {
            return inputEdge.ReaderException.valueOf(first, second);
        } else {
            return ResultFutures.immediateFailure(
                    new Exception("Failed to take picture: pipeline is not ready."));
        }
    }
}
