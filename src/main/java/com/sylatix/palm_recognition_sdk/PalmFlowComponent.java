/*
 * Flow stages used to tag palm debug log entries for the debug SDK.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.debug_sdk.data.model.FlowComponent;

public enum PalmFlowComponent implements FlowComponent {
    PAD,
    ORCHESTRATOR;

    PalmFlowComponent() {
    }
}
