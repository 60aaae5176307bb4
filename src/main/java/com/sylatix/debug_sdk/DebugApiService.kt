package com.sylatix.debug_sdk

import com.sylatix.debug_sdk.data.model.remote.CertificateDataResponse
import com.sylatix.debug_sdk.data.model.remote.ChallengeDataResponse
import o.`Clock$_CC`
import o.calculateVerticalBackgroundPadding
import o.createCheckedIconLayer
import o.createForegroundShapeDrawable
import o.getParentCardViewCalculatedCornerPadding
import o.setContentDescriptionExceedsMaxBadgeNumberStringResource
import o.setOnCheckedChangeListener
import o.toArrayList

interface DebugApiService {
  @createCheckedIconLayer(values = "/api/challenge/")
  fun getChallengeData(): `Clock$_CC`<ChallengeDataResponse>

  @createCheckedIconLayer(values = "/api/certificate/")
  fun getCertificateData(): `Clock$_CC`<CertificateDataResponse>

  /**
   * Marks the body as a JWT.
   */
  @createForegroundShapeDrawable(valueOf = ["Content-Type: application/jwt"])
  @getParentCardViewCalculatedCornerPadding(HWType = "/api/upload/")
  fun uploadData(
      @setOnCheckedChangeListener body: setContentDescriptionExceedsMaxBadgeNumberStringResource,
      @calculateVerticalBackgroundPadding(HWType = "Authorization") authorization: String): toArrayList
}
