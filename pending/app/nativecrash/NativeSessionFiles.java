/*
 * Gives access to the files and binary-image details that a native crash component exposes for one
 * session.
 */
package app.nativecrash;

import hd.CrashReport;

import java.io.File;

public interface NativeSessionFiles {
    CrashReport.BinaryImagesInfo getBinaryImagesInfo();

    File getMetadataFile();

    File getMinidumpFile();

    File getAnalyticsFile();

    File getBinaryFile();

    File getSessionLogFile();

    File getSessionEventFile();
}
