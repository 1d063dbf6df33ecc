/*
 * The FTP store of files.example that sync uploads to and downloads from (Apache FtpServer): one
 * account, the user and password the app logs in with, writing to a folder of its own that is made
 * new at each start (its sync files, <id>.dat, come only from uploads). It answers upload, download
 * and modification time (MDTM), in passive mode.
 */
package servers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

class FtpStore {

	static final String USER = "FTP_USER_PLACEHOLDER";
	static final String PASSWORD = "FTP_PASSWORD_PLACEHOLDER";

	private final String address;
	private final int port;
	private File home;
	private FtpServer server;

	FtpStore(String address, int port) {
		this.address = address;
		this.port = port;
	}

	void start() throws Exception {
		home = Files.createTempDirectory("files.example").toFile();
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASSWORD);
		user.setHomeDirectory(home.getPath());
		List<Authority> authorities = new ArrayList<Authority>();
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		users.save(user);

		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(address);
		listener.setPort(port);
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		factory.setUserManager(users);
		server = factory.createServer();
		server.start();
	}

	void stop() {
		server.stop();
		for (File f : home.listFiles()) {
			f.delete();
		}
		home.delete();
	}

	File home() {
		return home;
	}
}
