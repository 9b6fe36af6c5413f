/*
 * Downloads files from an FTP server using commons-net. Each public call opens its own connection
 * through login, copies files with retrieve, and closes the connection in a finally block through
 * logout, so no client object outlives a call. login sets a UTF-8 control encoding, passive mode
 * and binary transfers before any file is read. downloadFileList walks one remote folder, and the
 * bank-specific method only delegates to it.
 */
package com.iss.cms.bnkp.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FTP下载工具 (commons-net): binary transfers in passive mode. A setting's isDeleteFile of 1
 * removes each downloaded file from the server.
 */
public class FTPUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(FTPUtil.class);

    /** Downloads every file of remoteDir into localDir (created if missing). */
    public static void downloadFileList(String ip, Integer port, String userName, String password, String remoteDir,
            String localDir, Integer isDeleteFile) throws IOException {
        // Connect and log in first; if this throws, there is nothing to close yet, so it sits
        // outside the try.
        FTPClient ftp = login(ip, port, userName, password);
        try {
            // mkdirs returns false when the folder already exists, and that is fine here.
            new File(localDir).mkdirs();
            // Only plain files are taken; subfolders in remoteDir are skipped and never searched.
            for (FTPFile file : ftp.listFiles(remoteDir)) {
                if (file.isFile()) {
                    retrieve(ftp, remoteDir, file.getName(), localDir);
                    // The null check comes first because unboxing a null Integer would throw. Any
                    // value other than 1 keeps the server copy.
                    if (isDeleteFile != null && isDeleteFile == 1) {
                        // The server copy is deleted only after retrieve has returned without an
                        // exception, so a failed download leaves it in place. The boolean result
                        // of deleteFile is ignored.
                        ftp.deleteFile(remoteDir + "/" + file.getName());
                    }
                }
            }
        } finally {
            // Runs even when a download throws, so the connection is always released.
            logout(ftp);
        }
    }

    /** 中行: its server is read the same way. */
    public static void downloadBOCFileList(String ip, Integer port, String userName, String password, String remoteDir,
            String localDir, Integer isDeleteFile) throws IOException {
        downloadFileList(ip, port, userName, password, remoteDir, localDir, isDeleteFile);
    }

    /** Downloads one file of remoteDir into localDir. */
    public static void downloadFile(String ip, Integer port, String userName, String password, String remoteDir,
            String fileName, String localDir) throws IOException {
        FTPClient ftp = login(ip, port, userName, password);
        try {
            new File(localDir).mkdirs();
            retrieve(ftp, remoteDir, fileName, localDir);
        } finally {
            logout(ftp);
        }
    }

    /**
     * Returns a client that is connected, logged in, in passive mode and set to binary. On a bad
     * connect reply or a rejected login, it closes the connection and throws IOException.
     */
    private static FTPClient login(String ip, Integer port, String userName, String password) throws IOException {
        FTPClient ftp = new FTPClient();
        // Must be set before connect so that non-ASCII file names in listings and paths decode as
        // UTF-8.
        ftp.setControlEncoding("UTF-8");
        // Unboxes port, so a null port throws NullPointerException here.
        ftp.connect(ip, port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login(userName, password)) {
            logout(ftp);
            throw new IOException("FTP登录失败:" + ip + ":" + port + " " + ftp.getReplyString());
        }
        // Passive mode lets the client open the data connection itself, and it must be set after
        // login for this client.
        ftp.enterLocalPassiveMode();
        // Binary type stops line-ending conversion, which would otherwise corrupt archives and
        // other non-text files.
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        return ftp;
    }

    private static void retrieve(FTPClient ftp, String remoteDir, String fileName, String localDir) throws IOException {
        // Creates or overwrites localDir/fileName before the transfer starts, so a failed transfer
        // can leave a partial or empty local file.
        try (OutputStream out = new FileOutputStream(new File(localDir, fileName))) {
            // retrieveFile signals a refused transfer by returning false rather than throwing, so
            // that case is turned into an IOException here.
            if (!ftp.retrieveFile(remoteDir + "/" + fileName, out)) {
                throw new IOException("FTP下载失败:" + remoteDir + "/" + fileName + " " + ftp.getReplyString());
            }
        }
        LOGGER.info("FTP下载文件:{}/{}", remoteDir, fileName);
    }

    /**
     * Closes the connection without throwing: an IOException from logout or disconnect is logged,
     * not rethrown, so it cannot hide an exception already in flight.
     */
    private static void logout(FTPClient ftp) {
        try {
            if (ftp.isConnected()) {
                // disconnect sits in the inner finally, so the socket closes even when the logout
                // command fails.
                try {
                    ftp.logout();
                } finally {
                    ftp.disconnect();
                }
            }
        } catch (IOException ex) {
            LOGGER.info("FTP断开连接异常:" + ex.getMessage());
        }
    }
}
