/*
 * Value object pairing a directory path with a clear-database flag; two instances are equal only
 * when both fields match, and toString prints them as Param(directory=..., clearDatabase=...).
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class DirectoryParam2 {
   public final String directory;
   public final boolean clearDatabase;

   public DirectoryParam2(String directory, boolean clearDatabase) {
      if (directory == null) {
         NullChecks.checkParameterIsNotNull("directory");
      }

      this.directory = directory;
      this.clearDatabase = clearDatabase;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DirectoryParam2)) {
         return false;
      } else {
         DirectoryParam2 param = (DirectoryParam2)other;
         // The directory text is compared with equals, so distinct String objects with the same
         // characters still match.
         if (this.directory == null ? param.directory != null : !this.directory.equals(param.directory)) {
            return false;
         } else {
            return this.clearDatabase == param.clearDatabase;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines the two field hashes with the usual 31 multiplier: directory "a" (hash 97) with
      // true gives 97 * 31 + 1231 = 4238, and with false it gives 4244.
      return (this.directory.hashCode() * 31 + Boolean.hashCode(this.clearDatabase));
   }

   @Override
   public final String toString() {
      String directory = this.directory;
      boolean clearDatabase = this.clearDatabase;
      StringBuilder builder = new StringBuilder("Param(directory=");
      builder.append(directory);
      builder.append(", clearDatabase=");
      builder.append(clearDatabase);
      builder.append(")");
      return builder.toString();
   }
}
