// Stand-in for the banks' statement-file servers: an FTP and an SFTP server on localhost serving the simulated bank's statement folder.
package com.iss.cms.bnkp.statementfile;

import java.io.File;
import java.net.ServerSocket;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * The banks' file servers for tests and runs: an FTP server (Apache FtpServer) and an SFTP server
 * (Apache MINA SSHD) on localhost, both serving one folder (the simulated bank's statement folder)
 * to one user, who may also delete. Run as a program:
 * {@code StatementFileServers [folder] [ftpPort] [sftpPort] [user] [password]} (defaults
 * data/simbank/statements 2121 2223 bnkp bnkp; 2222 is the receipt files' SFTP server); it
 * serves until stopped.
 */
public final class StatementFileServers implements AutoCloseable {

    static final String USER = "bnkp";

    static final String PASSWORD = "bnkp";

    private static StatementFileServers shared;

    final int ftpPort;

    final int sftpPort;

    private final FtpServer ftp;

    private final SshServer sftp;

    public StatementFileServers(File folder, int ftpPort, int sftpPort, String user, String password) throws Exception {
        this.ftpPort = ftpPort;
        this.sftpPort = sftpPort;
        folder.mkdirs();
        FtpServerFactory ftpFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(ftpPort);
        ftpFactory.addListener("default", listener.createListener());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser ftpUser = new BaseUser();
        ftpUser.setName(user);
        ftpUser.setPassword(password);
        ftpUser.setHomeDirectory(folder.getAbsolutePath());
        ftpUser.setAuthorities(Collections.singletonList(new WritePermission()));
        users.save(ftpUser);
        ftpFactory.setUserManager(users);
        ftp = ftpFactory.createServer();
        ftp.start();

        sftp = SshServer.setUpDefaultServer();
        sftp.setHost("127.0.0.1");
        sftp.setPort(sftpPort);
        SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider();
        hostKey.setAlgorithm(KeyUtils.EC_ALGORITHM);
        sftp.setKeyPairProvider(hostKey);
        sftp.setPasswordAuthenticator((name, secret, session) -> user.equals(name) && password.equals(secret));
        sftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(folder.getAbsoluteFile().toPath()));
        sftp.start();
    }

    @Override
    public void close() throws Exception {
        ftp.stop();
        sftp.stop();
    }

    /** For the tests: one pair on free ports for the whole run, serving the simulated bank's folder. */
    static synchronized StatementFileServers shared() throws Exception {
        if (shared == null) {
            File folder = new File(System.getProperty("simbank.statement.dir", "data/simbank/statements"));
            shared = new StatementFileServers(folder, freePort(), freePort(), USER, PASSWORD);
        }
        return shared;
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : "data/simbank/statements");
        int ftpPort = args.length > 1 ? Integer.parseInt(args[1]) : 2121;
        int sftpPort = args.length > 2 ? Integer.parseInt(args[2]) : 2223;
        String user = args.length > 3 ? args[3] : USER;
        String password = args.length > 4 ? args[4] : PASSWORD;
        new StatementFileServers(folder, ftpPort, sftpPort, user, password);
        System.out.println("FTP on localhost:" + ftpPort + ", SFTP on localhost:" + sftpPort + ", serving " + folder.getAbsolutePath()
                + " to " + user);
        Thread.currentThread().join();
    }
}
