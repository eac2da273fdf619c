/*
 * Null-tolerant helpers over java.io that report failure as null or false and print exceptions
 * instead of throwing. The String overloads go through toFile, which maps blank names to null, so
 * blank input becomes a plain failure. Writes go through createFile, which first builds missing
 * parent directories with ensureDirectory, and streams are closed with closeQuietly in finally
 * blocks, so each helper closes the streams it opens.
 */
package com.tornera.android.util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {

    public static File toFile(String fileName) {
        return isBlank(fileName) ? null : new File(fileName);
    }

    public static String readText(File file, String encoding) {
        if (file == null) {
            return null;
        } else {
            BufferedReader reader = null;
            try {
                StringBuilder sb = new StringBuilder();
                // A blank encoding falls back to the platform default charset. An unknown name
                // throws UnsupportedEncodingException, which is an IOException, so the method
                // returns null.
                reader = isBlank(encoding) ? new BufferedReader(new InputStreamReader(new FileInputStream(file))) : new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));

                String s;
                while((s = reader.readLine()) != null) {
                    // Each line is rejoined with CRLF whatever its original ending. For example,
                    // lines "a" and "b" build "a\r\nb\r\n", which the trim below turns into
                    // "a\r\nb", and an empty file gives "".
                    sb.append(s).append("\r\n");
                }

                // drop the trailing line break
                if (sb.length() >= 2) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                return sb.toString();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                closeQuietly(reader);
            }

            return null;
        }
    }

    public static String readText(String fileName, String encoding) {
        return readText(toFile(fileName), encoding);
    }

    /**
     * Null entries are skipped so callers can pass streams that were never opened. Each close is
     * attempted even if an earlier one failed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables != null) {
            for(Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * True when the path already is a directory or mkdirs creates it. False for null, which
     * getParentFile returns for a bare name, and for an existing regular file.
     */
    public static boolean ensureDirectory(File directory) {
        return directory != null && (directory.exists() ? directory.isDirectory() : directory.mkdirs());
    }

    public static boolean copyFile(File sourceFile, File destinationFile) {
        return copyFile(sourceFile, destinationFile, false);
    }

    private static boolean copyFile(File sourceFile, File destinationFile, boolean isMove) {
        boolean result = false;
        // Never overwrites: the copy runs only when the source is an existing regular file, the
        // destination is not already a regular file, and the destination's parent exists or can be
        // made.
        if (sourceFile != null && destinationFile != null && sourceFile.exists() && sourceFile.isFile() && (!destinationFile.exists() || !destinationFile.isFile()) && ensureDirectory(destinationFile.getParentFile())) {
            try {
                // writeStream takes the input stream and closes it on every path, including when
                // it refuses to write.
                result = writeStream(destinationFile, new FileInputStream(sourceFile), false);
                if (result && isMove) {
                    // For a move, the source is deleted only after a successful copy, and the
                    // result then reflects the delete.
                    result = deleteFile(sourceFile);
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    public static boolean writeStream(File file, InputStream sourceStream, boolean isAppend) {
        boolean result = false;
        if (file != null && sourceStream != null && createFile(file)) {
            OutputStream stream = null;

            try {
                // With isAppend false, an existing file is truncated; createFile has already
                // ensured the file exists as a regular file.
                stream = new BufferedOutputStream(new FileOutputStream(file, isAppend));
                byte[] buff = new byte[1024];

                int length;
                // read may return fewer than 1024 bytes, so only length bytes are written each
                // pass.
                while((length = sourceStream.read(buff, 0, 1024)) != -1) {
                    stream.write(buff, 0, length);
                }

                result = true;
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                closeQuietly(sourceStream, stream);
            }
        } else {
            closeQuietly(sourceStream);
        }

        return result;
    }

    public static boolean writeText(File file, String text, boolean isAppend) {
        boolean result = false;
        if (file != null && text != null && createFile(file)) {
            BufferedWriter bufWriter = null;

            try {
                // FileWriter encodes with the platform default charset.
                bufWriter = new BufferedWriter(new FileWriter(file, isAppend));
                bufWriter.write(text);
                result = true;
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                closeQuietly(bufWriter);
            }
        }

        return result;
    }

    public static boolean writeText(String fileName, String text, boolean isAppend) {
        return writeText(toFile(fileName), text, isAppend);
    }

    public static boolean createFile(File file) {
        boolean result = false;
        if (file != null) {
            if (file.exists()) {
                // An existing path counts as success only when it is a regular file, so a
                // directory with that name gives false.
                result = file.isFile();
            } else if (ensureDirectory(file.getParentFile())) {
                try {
                    result = file.createNewFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return result;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as deleted. An existing directory is never removed and gives
        // false.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    public static boolean copyFile(String sourceFileName, String destinationFileName) {
        return copyFile(toFile(sourceFileName), toFile(destinationFileName));
    }
}
