package com.galmevex.sec.samsung

import com.galmevex.sec.utils.UserAgentInterceptor
import o.decodeUrlSafe
import o.getCheckedIconSize
import o.`getClientInfo$sec_client_core_release`
import o.getParentCardViewCalculatedCornerPadding
import o.setBadgeTextColor
import o.setCheckedIconResource
import o.setClickable
import o.setContentDescriptionNumberless
import o.setOnCheckedChangeListener
import o.updateInsetForeground
import java.util.Objects

/**
 * Each call substitutes secId into the {secId} placeholder of its path, so secId must be the
 * identifier the service expects for this element.
 */
interface RemoteApiService {

  @getParentCardViewCalculatedCornerPadding(HWType = "cli/add-aram-rule/{secId}")
  fun requestAramRuleAddition(
    @updateInsetForeground(values = "secId") secId: String,
    @setOnCheckedChangeListener request: ExtraAraRuleRequest
  ): decodeUrlSafe<Answer>

  @getParentCardViewCalculatedCornerPadding(HWType = "cli/remove-aram-rule/{secId}")
  fun requestAramRuleRemoval(
    @updateInsetForeground(values = "secId") secId: String,
    @setOnCheckedChangeListener request: ExtraAraRuleRequest
  ): decodeUrlSafe<Answer>

  @getParentCardViewCalculatedCornerPadding(HWType = "cli/ssd-creation-request/{secId}")
  fun requestSdCreation(
    @updateInsetForeground(values = "secId") secId: String
  ): decodeUrlSafe<Answer>

  @getParentCardViewCalculatedCornerPadding(HWType = "cli/ssd-deletion-request/{secId}")
  fun requestSdDeletion(
    @updateInsetForeground(values = "secId") secId: String
  ): decodeUrlSafe<Answer>

  companion object {
    fun create(baseUrl: String): RemoteApiService {
      val builder = getCheckedIconSize.values()
      // call adapter factory
      builder.valueOf.add(Objects.requireNonNull(setCheckedIconResource(null), "factory == null"))
      // converter factory
      builder.values.add(Objects.requireNonNull(setClickable(`getClientInfo$sec_client_core_release`()), "factory == null"))
      // A null baseUrl fails here with "baseUrl == null", before the URL is parsed on the next
      // line.
      Objects.requireNonNull(baseUrl, "baseUrl == null")
      val retrofit = builder.RemoteActionCompatParcelizer(setBadgeTextColor.ReaderException(baseUrl))
      val clientBuilder = setContentDescriptionNumberless.ReaderException(setContentDescriptionNumberless())
      // The interceptor is added to the client builder before the client is created below, so
      // every request from this service goes through it.
      clientBuilder.`ActivityViewModelLazyKt$viewModels$factoryPromise$2`.add(UserAgentInterceptor())
      retrofit.HWType = Objects.requireNonNull(
        Objects.requireNonNull(setContentDescriptionNumberless(clientBuilder), "client == null"),
        "factory == null"
      )
      // Returns an implementation of this interface built from the configured instance.
      return retrofit.ReaderException().values(RemoteApiService::class.java)
    }
  }
}
