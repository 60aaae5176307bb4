/*
 * Opens a classpath resource as a stream, found through this class's loader or else the system
 * loader, with URL caching turned off. A null path raises a NullPointerException built by
 * NullChecks. Any failure is rethrown unchanged.
 */
package o;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ResourceLoader
  {
    public final InputStream openResource(String resource)
    {
      try {
        if (resource == null) {
          throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("path")), NullChecks.class.getName());
        }

        ClassLoader classLoader = ResourceLoader.this.getClass().getClassLoader();
        if (classLoader == null) {
          // A null loader stands for the bootstrap loader, so the lookup goes to the system
          // loader.
          return ClassLoader.getSystemResourceAsStream(resource);
        }

        URL url = classLoader.getResource(resource);
        if (url == null) {
          // A resource that cannot be found gives null rather than an exception.
          return null;
        }

        URLConnection urlc = url.openConnection();
        urlc.setUseCaches(false);
        return urlc.getInputStream();
      }
      catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
      throw (T) thrown;
    }
  }
