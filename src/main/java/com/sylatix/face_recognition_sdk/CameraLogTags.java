package com.sylatix.face_recognition_sdk;

import com.sylatix.debug_sdk.data.model.FlowComponent;

/**
 * Tags the face scan's debug log entries with the part of the flow that wrote them.
 */
public enum CameraLogTags implements FlowComponent {
    ORCHESTRATOR,
    CAMERA_MANAGER,
    ML_KIT,
    FACE_ANALYZER,
    QUALITY_CHECKS,
    MTCNN,
    KLDIV2,
    PAD
}
