/*
 * Callback for user-management web service calls: wsResponse receives the WsResponse, and
 * wsFailure receives an error message; GET and POST are the constants 0 and 1.
 */
package com.solsafen.xippos.modules.user_management.interfaces;

import java.io.Serializable;

import shared.WsResponse;

public interface UserMngResponseInterface extends Serializable {
    int GET  = 0;
    int POST = 1;
    void wsResponse(WsResponse wsResponse);
    void wsFailure(String errorMessage);
}
