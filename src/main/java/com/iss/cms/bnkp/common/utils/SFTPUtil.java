/*
 * Downloads files over SFTP with JSch. Unlike FTPUtil, an instance keeps one session and one sftp
 * channel between calls, so callers must call login before any download and logout when done. The
 * two public constructors choose password or private-key login by which value they leave null.
 * downloadFileList lists one remote folder and calls download for each regular file.
 */
package com.iss.cms.bnkp.common.utils;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SFTP下载工具 (JSch): login by password, or by a private key file. A setting's isDeleteFile of 1
 * removes each downloaded file from the server.
 */
public class SFTPUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(SFTPUtil.class);

    /**
     * Connection settings are final and fixed at construction; only session and sftp change.
     */
    private final String userName;

    private final String password;

    private final String host;

    private final int port;

    private final String privateKey;

    /**
     * Both are null until login succeeds. The download methods use sftp directly, so calling them
     * before login throws NullPointerException.
     */
    private Session session;

    private ChannelSftp sftp;

    /** 密码登录 */
    public SFTPUtil(String userName, String password, String host, int port) {
        this(userName, password, host, port, null);
    }

    /** 私钥登录 */
    public SFTPUtil(String userName, String host, int port, String privateKey) {
        this(userName, null, host, port, privateKey);
    }

    /**
     * Exactly one of password and privateKey is non-null when built through the public
     * constructors; login acts on whichever is set.
     */
    private SFTPUtil(String userName, String password, String host, int port, String privateKey) {
        this.userName = userName;
        this.password = password;
        this.host = host;
        this.port = port;
        this.privateKey = privateKey;
    }

    public void login() throws JSchException {
        JSch jsch = new JSch();
        // The key file must be registered with JSch before the session is created, or it is not
        // offered for authentication.
        if (privateKey != null) {
            jsch.addIdentity(privateKey);
        }
        session = jsch.getSession(userName, host, port);
        if (password != null) {
            session.setPassword(password);
        }
        // Host-key checking is switched off through this session config, so connect does not stop
        // on an unknown host key.
        Properties config = new Properties();
        config.put("StrictHostKeyChecking", "no");
        session.setConfig(config);
        // The session must be connected before a channel can be opened on it, and the channel must
        // be connected before use.
        session.connect();
        sftp = (ChannelSftp) session.openChannel("sftp");
        sftp.connect();
    }

    /**
     * Closes the channel before its session; the null checks make it safe to call when login
     * failed partway or never ran.
     */
    public void logout() {
        if (sftp != null) {
            sftp.disconnect();
        }
        if (session != null) {
            session.disconnect();
        }
    }

    /** Downloads every file of remoteDir into localDir (created if missing). */
    public void downloadFileList(String remoteDir, String localDir, Integer isDeleteFile) throws SftpException {
        new File(localDir).mkdirs();
        // The listing includes every entry of the folder, and the loop filters it.
        Vector<?> entries = sftp.ls(remoteDir);
        for (Object entry : entries) {
            ChannelSftp.LsEntry file = (ChannelSftp.LsEntry) entry;
            // isReg admits only regular files, so folders and entries such as "." and ".." are
            // skipped.
            if (file.getAttrs().isReg()) {
                download(remoteDir, file.getFilename(), localDir);
                // As in FTPUtil, only a value of 1 deletes, and a null value is checked before it
                // is unboxed. rm runs only after get has returned without throwing.
                if (isDeleteFile != null && isDeleteFile == 1) {
                    sftp.rm(remoteDir + "/" + file.getFilename());
                }
            }
        }
    }

    /** Downloads one file of remoteDir into localDir. */
    public void download(String remoteDir, String fileName, String localDir) throws SftpException {
        new File(localDir).mkdirs();
        // Writes to localDir/fileName; a failed transfer throws SftpException instead of returning
        // a flag.
        sftp.get(remoteDir + "/" + fileName, new File(localDir, fileName).getPath());
        LOGGER.info("SFTP下载文件:{}/{}", remoteDir, fileName);
    }
}
