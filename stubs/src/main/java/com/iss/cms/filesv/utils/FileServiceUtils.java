// Stand-in for the maker's file service: files are kept in a local folder (property filesv.root).
package com.iss.cms.filesv.utils;

import com.iss.cms.filesv.common.FileEnmu;
import com.iss.cms.filesv.file.entity.FileServiceEntity;
import com.iss.finance.core.utils.SpringUtil;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import javax.servlet.http.HttpServletResponse;

public final class FileServiceUtils {

    private FileServiceUtils() {
    }

    private static Path root() {
        String root = SpringUtil.getApplicationContext().getEnvironment().getProperty("filesv.root", "./data/filesv");
        return Paths.get(root).toAbsolutePath().normalize();
    }

    /** Only the local folder exists here. */
    public static void useFileService(FileEnmu fileEnmu) {
    }

    /**
     * Stores the stream as relativePath/physicalFileName under the root; afterwards
     * fileAbsolutePath + "/" + fileRelativePath names the stored file.
     */
    public static void uploadFile(FileServiceEntity entity, InputStream inputStream, Boolean... flags) {
        try (InputStream in = inputStream) {
            // a relative path is taken under the root, even when it starts with "/"
            String relative = entity.getFileRelativePath() == null ? "" : entity.getFileRelativePath().replaceFirst("^/+", "");
            String name = entity.getPhysicalFileName() != null ? entity.getPhysicalFileName() : entity.getId();
            Path target = root().resolve(relative).resolve(name).normalize();
            Files.createDirectories(target.getParent());
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            entity.setFileAbsolutePath(root().toString());
            entity.setFileRelativePath(root().relativize(target).toString());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Streams the stored file to the response as an attachment. */
    public static void downloadFile(FileServiceEntity entity, HttpServletResponse response) throws IOException {
        Path base = entity.getFileAbsolutePath() != null ? Paths.get(entity.getFileAbsolutePath()) : root();
        Path file = base.resolve(entity.getFileRelativePath()).normalize();
        String name = entity.getOriginalFileName() != null ? entity.getOriginalFileName() : file.getFileName().toString();
        response.setContentType(entity.getFileType() != null ? entity.getFileType() : "application/octet-stream");
        response.setHeader("Content-Disposition", "attachment; filename=" + URLEncoder.encode(name, StandardCharsets.UTF_8.name()));
        try (OutputStream out = response.getOutputStream()) {
            Files.copy(file, out);
        }
    }
}
