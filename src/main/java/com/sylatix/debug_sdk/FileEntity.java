/*
 * Immutable value record for one debug file and its upload state, with equality, hashing and text
 * form computed from all eight fields.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class FileEntity {
   public final String checksum;
   public final String filePath;
   public final boolean isSent;
   public final String sessionId;
   public final boolean fatalErrorOccurred;
   public final int uploadRetryCounter;
   public final int fileType;
   public final long id;

   /**
    * The three String fields are checked for null through NullChecks.throwParameterIsNull before
    * any field is assigned; the remaining fields are primitives and need no check.
    */
   public FileEntity(String checksum, String filePath, boolean isSent, String sessionId, boolean fatalErrorOccurred, int uploadRetryCounter, int fileType, long id) {
      if(checksum == null) {
         NullChecks.throwParameterIsNull("checksum");
      }
      if(filePath == null) {
         NullChecks.throwParameterIsNull("filePath");
      }
      if(sessionId == null) {
         NullChecks.throwParameterIsNull("sessionId");
      }
      this.checksum = checksum;
      this.filePath = filePath;
      this.isSent = isSent;
      this.sessionId = sessionId;
      this.fatalErrorOccurred = fatalErrorOccurred;
      this.uploadRetryCounter = uploadRetryCounter;
      this.fileType = fileType;
      this.id = id;
   }

   /**
    * Shortcut for a new record that is not sent, has no fatal error, has zero retries and has id
    * 0L; only the checksum, path, session and type are supplied.
    */
   public FileEntity(String checksum, String filePath, String sessionId, int fileType) {
      this(checksum, filePath, false, sessionId, false, 0, fileType, 0L);
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof FileEntity)) {
         return false;
      }
      FileEntity entity = (FileEntity)other;
      // Strings are compared null-safely with equals; primitives are compared with ==.
      if(this.checksum == null ? entity.checksum != null : !this.checksum.equals(entity.checksum)) {
         return false;
      }
      if(this.filePath == null ? entity.filePath != null : !this.filePath.equals(entity.filePath)) {
         return false;
      }
      if(this.isSent != entity.isSent) {
         return false;
      }
      if(this.sessionId == null ? entity.sessionId != null : !this.sessionId.equals(entity.sessionId)) {
         return false;
      }
      if(this.fatalErrorOccurred != entity.fatalErrorOccurred) {
         return false;
      }
      if(this.uploadRetryCounter != entity.uploadRetryCounter) {
         return false;
      }
      if(this.fileType != entity.fileType) {
         return false;
      }
      return this.id == entity.id;
   }

   @Override
   public final int hashCode() {
      // Folds the fields in declaration order with multiplier 31 (0x1F), letting int overflow
      // wrap. Starting from checksum.hashCode(), each step is previous * 31 + the next field's
      // hash, where Boolean.hashCode gives 1231 for true and 1237 for false. Records that are
      // equal therefore produce equal hashes, as equals requires.
      return Long.hashCode(this.id) + (Integer.hashCode(this.fileType) + (Integer.hashCode(this.uploadRetryCounter) + (Boolean.hashCode(this.fatalErrorOccurred) + (this.sessionId.hashCode() + (Boolean.hashCode(this.isSent) + (this.filePath.hashCode() + this.checksum.hashCode() * 0x1F) * 0x1F) * 0x1F) * 0x1F) * 0x1F) * 0x1F) * 0x1F;
   }

   @Override
   public final String toString() {
      // Prints every field with its name, in declaration order.
      return "FileEntity(checksum=" + this.checksum + ", filePath=" + this.filePath + ", isSent=" + this.isSent + ", sessionId=" + this.sessionId + ", fatalErrorOccurred=" + this.fatalErrorOccurred + ", uploadRetryCounter=" + this.uploadRetryCounter + ", fileType=" + this.fileType + ", id=" + this.id + ")";
   }
}
