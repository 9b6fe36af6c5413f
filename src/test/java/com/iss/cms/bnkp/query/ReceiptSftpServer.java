// Stand-in for the SFTP server that holds the receipt files: Apache MINA SSHD serving a local folder over SFTP.
package com.iss.cms.bnkp.query;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * Used by the tests, and for a run: {@code ReceiptSftpServer [port] [folder]} (2222, ./data/sftp; user and password
 * bnkp, as sftp.* in application.yml) serves until stopped.
 */
public final class ReceiptSftpServer {

    private ReceiptSftpServer() {
    }

    public static SshServer start(int port, String username, String password, Path root) throws IOException {
        Files.createDirectories(root);
        SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider();
        hostKey.setAlgorithm(KeyUtils.EC_ALGORITHM);
        SshServer server = SshServer.setUpDefaultServer();
        server.setPort(port);
        server.setKeyPairProvider(hostKey);
        server.setPasswordAuthenticator((user, pass, session) -> username.equals(user) && password.equals(pass));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root.toAbsolutePath().normalize()));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 2222;
        Path root = Paths.get(args.length > 1 ? args[1] : "./data/sftp");
        start(port, "bnkp", "bnkp", root);
        System.out.println("SFTP on localhost:" + port + ", folder " + root.toAbsolutePath());
        Thread.currentThread().join();
    }
}
