/*
 * Declares the Retrofit calls that identify a device from its CPLC and certificate, fetch a
 * device's description and list its installed apps.
 */
package com.galmevex.sec.local;

import com.galmevex.sec.local.models.ImplicitDeviceCinBatch;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DeviceInfoClient {

  @GET("/devices/identify")
  Call<ImplicitDeviceCinBatch> getImplicitBatch(@Query("cplc") String cplc,
      @Query("cert") String cert);

  /**
   * batchId may be null, in which case Retrofit leaves that query parameter out.
   */
  @GET("/devices/{cin}")
  Call<DeviceDescriptionResponse> getDeviceDescription(@Path("cin") String cin,
      @Query("batchId") Integer batchId);

  @GET("/devices/{cin}/apps")
  Call<InstalledAppsResponse> getInstalledApps(@Path("cin") String cin);
}
