package com.galmevex.sec.local;

import com.galmevex.sec.local.models.ImplicitDeviceCinBatch;

import lib.Call;
import lib.Get;
import lib.Path;
import lib.Query;

/**
 * Implemented at runtime by DeviceInfoClientFactory; every path here is relative to the base URL
 * it sets.
 */
public interface DeviceInfoClient {

  @Get("/devices/identify")
  Call<ImplicitDeviceCinBatch> getImplicitBatch(@Query("cplc") String cplc,
      @Query("cert") String cert);

  @Get("/devices/{cin}")
  Call<DeviceDescriptionResponse> getDeviceDescription(@Path("cin") String cin,
      @Query("batchId") Integer batchId);

  @Get("/devices/{cin}/apps")
  Call<InstalledAppsResponse> getInstalledApps(@Path("cin") String cin);
}
