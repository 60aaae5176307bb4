/*
 * Holds a session id, a data string and a directory. The constructor runs
 * NullChecks.checkParameterIsNotNull for each argument that is null before it assigns the fields.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class SessionDataParams {
   public final String sessionId;
   public final String data;
   public final String directory;

   public SessionDataParams(String sessionId, String data, String directory) {
      if (sessionId == null) {
         NullChecks.checkParameterIsNotNull("sessionId");
      }

      if (data == null) {
         NullChecks.checkParameterIsNotNull("data");
      }

      if (directory == null) {
         NullChecks.checkParameterIsNotNull("directory");
      }

      this.sessionId = sessionId;
      this.data = data;
      this.directory = directory;
   }
}
