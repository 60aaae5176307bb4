package com.sylatix.dxp.loggerimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.dxp.logger.LogLevel;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import o.GservicesValue;
import o.Log;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * S11: the dxp logger as the kernel installs it (o.Log hands level, channels and the enabled flag to
 * LoggerImpl), writing through its file channel and, by default, the buffer channel in front of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerImplTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Without this reset, a test left disabled or at INFO would silently drop the records a later
     * test expects to find.
     */
    @After
    public void resetSharedLogger() {
        LoggerImpl logger = LoggerImpl.getInstance();
        logger.setLogChannels(Collections.emptyList());
        logger.setLogObfuscator(Collections.emptyList());
        logger.setLogLevel(LogLevel.TRACE);
        logger.setEnable(true);
    }

    private List<String> logFileLines(String name) throws Exception {
        File file = new File(new File(context.getFilesDir(), "logs"), name);
        // A missing file counts as no lines, so "nothing flushed yet" can be asserted without an
        // exception.
        return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : Collections.emptyList();
    }

    @Test
    public void kernelInstalledLoggerWritesRecordsAtOrAboveItsLevelToTheLogFileOnceTheBufferFills() throws Exception {
        Log.setWriter(LoggerImpl.getInstance());
        Log.setLogLevel(LogLevel.INFO);
        // The buffer holds records until 2048 bytes or 50 records. Here the INFO record below plus
        // the 49 from the loop make exactly 50, which reaches the record limit.
        Log.setLogChannels(Collections.singletonList(new FileChannel(context, new BufferChannelImpl(2048L, 50), "logs", "DXPLogFile", 1024 * 1024L, 1)));
        Log.setEnabled(true);

        // This call goes to LoggerImpl directly at debug level, which is below INFO. It is
        // filtered out and does not count toward the buffer's 50.
        LoggerImpl.getInstance().d("KernelApplication", "TECH", "c-0", "below the level", null);
        Log.i("KernelApplication", "initAppLogger");
        // the buffer channel holds records until 2 KB or 50 records have been given to it
        assertTrue(logFileLines("DXPLogFile_1.txt").isEmpty());
        for (int i = 1; i < 50; i++) {
            Log.i("KernelApplication", "record " + i);
        }

        List<String> lines = logFileLines("DXPLogFile_1.txt");
        assertFalse(lines.isEmpty());
        // The first line must be initAppLogger, so the buffer writes records in the order it
        // received them.
        GservicesValue first = GservicesValue.Companion.parse(lines.get(0));
        assertNotNull(first);
        assertEquals("INFO: KernelApplication", first.getOperation());
        assertEquals("initAppLogger", first.getMessage());
        for (String line : lines) {
            assertFalse(line.contains("below the level"));
        }

        // switched off, nothing more reaches the channel
        Log.setEnabled(false);
        // This channel has no buffer, so a record that got through would be written at once. Its
        // absence therefore comes from the disabled flag, not from buffering.
        Log.setLogChannels(Collections.singletonList(new FileChannel(context, null, "logs", "DXPLogFile", 1024 * 1024L, 1)));
        Log.i("KernelApplication", "while disabled");
        for (String line : logFileLines("DXPLogFile_1.txt")) {
            assertFalse(line.contains("while disabled"));
        }
    }

    @Test
    public void obfuscatorsMaskEmailAndCardNumberInTheWrittenRecordWithoutDroppingIt() throws Exception {
        LoggerImpl logger = LoggerImpl.getInstance();
        logger.setLogObfuscator(Arrays.asList(new EmailObfuscator(), new CreditCardObfuscator()));
        logger.setLogChannels(Collections.singletonList(new FileChannel(context, null, "logs", "Masked", 1024 * 1024L, 1)));

        logger.e("Payment", "TECH", "c-1", "card 4111111111111111 of jane.doe@example.com declined", null);

        List<String> lines = logFileLines("Masked_1.txt");
        assertEquals(1, lines.size());
        GservicesValue written = GservicesValue.Companion.parse(lines.get(0));
        assertNotNull(written);
        assertEquals("ERROR: Payment", written.getOperation());
        // The 16-digit card keeps its first digit and last four: 4, 11 stars, 1111. In "jane.doe"
        // (8 chars) and "example" (7 chars) only the first character stays, giving j plus 7 stars
        // and e plus 6 stars; ".com" is kept.
        assertEquals("card 4***********1111 of j*******@e******.com declined", written.getMessage());
    }

    @Test
    public void fileChannelRotatesToANewFileAndDropsTheOldestBeyondMaxNumFiles() throws Exception {
        LoggerImpl logger = LoggerImpl.getInstance();
        // Each record is longer than 10 bytes, so each one starts a new file. With at most 2
        // files, the third record pushes out "first", as the assertions below check.
        logger.setLogChannels(Collections.singletonList(new FileChannel(context, null, "logs", "Rotating", 10L, 2)));

        logger.i("Op", "TECH", "c", "first", null);
        logger.i("Op", "TECH", "c", "second", null);
        logger.i("Op", "TECH", "c", "third", null);

        assertTrue(logFileLines("Rotating_1.txt").get(0).contains("second"));
        assertTrue(logFileLines("Rotating_2.txt").get(0).contains("third"));
        assertFalse(new File(new File(context.getFilesDir(), "logs"), "Rotating_3.txt").exists());
    }
    @Test
    public void aLoggedLineCarriesTheTimeItWasLogged() throws Exception {
        LoggerImpl logger = LoggerImpl.getInstance();
        logger.setLogChannels(Collections.singletonList(new FileChannel(context, null, "logs", "Timed", 1024 * 1024L, 1)));

        // Rounding down to the whole second only lowers the bound, so a timestamp in the same
        // second still passes.
        long before = System.currentTimeMillis() / 1000 * 1000;
        logger.i("Op", "TECH", "c", "timed", null);
        long after = System.currentTimeMillis();

        // year-month-day hours:minutes:seconds.millis and the zone's offset
        String timestamp = GservicesValue.Companion.parse(logFileLines("Timed_1.txt").get(0)).getTs();
        // Locale.US keeps parsing independent of the default locale; Z reads the zone offset
        // written in the line.
        long logged = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", java.util.Locale.US).parse(timestamp).getTime();
        assertTrue(timestamp, logged >= before && logged <= after);
    }
}
