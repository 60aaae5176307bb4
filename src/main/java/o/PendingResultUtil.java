/*
 * Keeps a process-wide set of 56-bit keys in a FileBackedMap. create opens the map under a name
 * and registers a new instance under that name. addEntries and removeEntries change the set from
 * packed 7-byte records, and isListed tests a hex UID against it, loading blacklist.txt first when
 * no map is open. Both changing methods lock the map object. inflate is a separate helper that
 * unpacks a deflate stream.
 */
package o;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class PendingResultUtil {
    /**
     * Holds the most recently created instance, which each create replaces.
     */
    private static PendingResultUtil instance;

    /**
     * The map that every static method uses. It is null until create runs, so addEntries and
     * removeEntries need create first.
     */
    private static FileBackedMap currentSession;

    /**
     * Maps names to SessionHolder entries, and getHolder returns null for a name that is not here.
     */
    private static HashMap holders = new HashMap();

    public static PendingResultUtil getHolder( String s ){
        final SessionHolder holder = (SessionHolder) PendingResultUtil.holders.get( s );
        return ( holder == null ) ? null : holder.session;
    }

    /**
     * Replaces both the current map and the instance. Older names in holders keep their old
     * instance while the static methods work on the new map.
     */
    public static <G> PendingResultUtil create( final Activity activity, final String s ){
        boolean debug = DebugFlags.debug;
        PendingResultUtil.currentSession = new FileBackedMap<>( activity , s , null );
        PendingResultUtil.instance = new PendingResultUtil();
        final SessionHolder entry = new SessionHolder();
        entry.session = PendingResultUtil.instance;
        PendingResultUtil.holders.put( s , entry );
        return PendingResultUtil.instance;
    }

    public static void addEntries( final byte[] array, final int n ){
        final FileBackedMap instance = PendingResultUtil.currentSession;
        synchronized ( instance ) {
            final String sessionId = instance.TAG;
            instance.map.size();
            boolean debug = DebugFlags.debug;
            final String sessionId2 = instance.TAG;
            Arrays.toString( array );
            // Adds the batch only when n is at least the map's current size. Otherwise the batch
            // is ignored.
            if ( n >= instance.map.size() ) {
                // every 7 bytes form one big-endian key
                for ( int i = 0; i < array.length; i += 7 ) {
                    final long n2 = array[ i ] & 0xFF;
                    final long n3 = array[ i + 1 ] & 0xFF;
                    final long n4 = array[ i + 2 ] & 0xFF;
                    final long n5 = array[ i + 3 ] & 0xFF;
                    final long n6 = array[ i + 4 ] & 0xFF;
                    final long n7 = array[ i + 5 ] & 0xFF;
                    final int n8 = array[ i + 6 ] & 0xFF;
                    // The bytes 01 00 00 00 00 00 FF give 2^48 + 255 = 281474976710911. The value
                    // is always null, so only the keys matter.
                    instance.map.put( (long) ( n2 << 48 ) + (long) ( n3 << 40 ) + (long) ( n4 << 32 ) + (long) ( n5 << 24 ) + (long) ( n6 << 16 ) + (long) ( n7 << 8 ) + n8 , null );
                }
                final String sessionId3 = instance.TAG;
                instance.map.size();
                boolean debug2 = DebugFlags.debug;
            }
            else {
                final String sessionId4 = instance.TAG;
                boolean debug2 = DebugFlags.debug;
            }
        }
    }

    public static void removeEntries( final byte[] array ){
        final FileBackedMap instance = PendingResultUtil.currentSession;
        synchronized ( instance ) {
            final String sessionId = instance.TAG;
            instance.map.size();
            boolean debug = DebugFlags.debug;
            // every 7 bytes form one big-endian key
            for ( int i = 0; i < array.length; i += 7 ) {
                final long n = array[ i ] & 0xFF;
                final long n2 = array[ i + 1 ] & 0xFF;
                final long n3 = array[ i + 2 ] & 0xFF;
                final long n4 = array[ i + 3 ] & 0xFF;
                final long n5 = array[ i + 4 ] & 0xFF;
                final long n6 = array[ i + 5 ] & 0xFF;
                final int n7 = array[ i + 6 ] & 0xFF;
                // Keys are built the same way as in addEntries, so a record removes exactly the
                // key it would have added.
                instance.map.remove( (long) ( n << 48 ) + (long) ( n2 << 40 ) + (long) ( n3 << 32 ) + (long) ( n4 << 24 ) + (long) ( n5 << 16 ) + (long) ( n6 << 8 ) + n7 );
            }
            final String sessionId2 = instance.TAG;
            instance.map.size();
            boolean debug2 = DebugFlags.debug;
        }
    }

    /** True when the tag's UID (hex) is on the blacklist that GCBL stored (blacklist.txt, loaded on first use). */
    public static boolean isListed( final Activity activity, final String uid ){
        if ( PendingResultUtil.currentSession == null ) {
            create( activity , "blacklist.txt" );
        }
        // Requiring 1 to 14 hex digits keeps the UID within 56 bits, like the stored keys, so
        // Long.parseLong cannot overflow. For example, "1A" looks up 26.
        return uid.matches( "[0-9A-Fa-f]{1,14}" ) && PendingResultUtil.currentSession.map.containsKey( Long.parseLong( uid, 16 ) );
    }

    public static FileBackedMap getSession(){
        return PendingResultUtil.currentSession;
    }

    /**
     * Uses the same chunked loop as the converter's inflate, but returns a byte array and takes no
     * lock.
     */
    public static byte[] inflate( final byte[] array ) throws IOException, DataFormatException {
        final Inflater inflater = new Inflater();
        try {
            inflater.setInput( array );
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream( array.length );
            final byte[] array2 = new byte[ 1024 ];
            while ( !inflater.finished() ) {
                final int n = inflater.inflate( array2 );
                if ( n == 0 && ( inflater.needsInput() || inflater.needsDictionary() ) ) {
                    throw new DataFormatException( "Incomplete deflate stream" );
                }
                byteArrayOutputStream.write( array2, 0, n );
            }
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } finally {
            inflater.end();
        }
    }

    /**
     * Wraps one instance for the holders map.
     */
    static final class SessionHolder
    {
        PendingResultUtil session;
    }
}
