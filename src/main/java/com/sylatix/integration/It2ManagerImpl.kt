package com.sylatix.integration

import com.sylatix.it2.client.IT2SDK
import com.sylatix.it2.data.manager.rx_transformation.RxIT2TransformationManager

/** The IT2 transformation the capture flow turns each template into a token with. */
class It2ManagerImpl(val it2SDK: IT2SDK) {
    val rxIT2TransformationManager: RxIT2TransformationManager
        get() = it2SDK.rxIT2TransformationManager
}
