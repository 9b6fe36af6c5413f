package com.iss.cms.bnkp.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 压缩文件解压与文件列表: .zip and .gz archives; listings are never null.
 */
public class CompressionAndDecompressionUtils {

    /** The files and folders directly in dir; empty when dir does not exist. */
    public static List<File> getFileList(String dir) {
        List<File> list = new ArrayList<File>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file);
            }
        }
        return list;
    }

    /** 工行: its archives hold folders, so every file below dir, at any depth. */
    public static List<File> getICBCFileList(String dir) {
        List<File> list = new ArrayList<File>();
        for (File file : getFileList(dir)) {
            if (file.isDirectory()) {
                list.addAll(getICBCFileList(file.getPath()));
            } else {
                list.add(file);
            }
        }
        return list;
    }

    /** Unpacks srcDir/fileName into destDir: a .zip's entries, or a .gz's one file (its name less ".gz"). */
    public static void decompress(String srcDir, String fileName, String destDir) throws IOException {
        File src = new File(srcDir, fileName);
        Path dest = new File(destDir).toPath();
        Files.createDirectories(dest);
        if (fileName.toLowerCase().endsWith(".gz")) {
            try (InputStream in = new GZIPInputStream(new FileInputStream(src))) {
                Files.copy(in, dest.resolve(fileName.substring(0, fileName.length() - 3)), StandardCopyOption.REPLACE_EXISTING);
            }
            return;
        }
        try (ZipFile zip = new ZipFile(src)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                Path target = dest.toAbsolutePath().normalize().resolve(entry.getName()).normalize();
                if (!target.startsWith(dest.toAbsolutePath().normalize())) {
                    throw new IOException("Zip entry outside destination folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
