/*
 * The replacement servers of the hosts the app reaches, all on this machine (the test JVM's
 * jdk.net.hosts.file resolves the hosts' names to a loopback address, 127.0.0.1 unless the build's
 * property hosts.file names another file), each working from its own files
 * under stubs/servers/data:
 * - HTTP on port 80: the files of www.files.example, merchant-icons.example, images.example and
 *   help.example (FileHosts), and the UPC database's XML-RPC at www.upcdatabase.com/rpc (UpcRpc);
 * - HTTPS on port 443: the product search of www.googleapis.com (ProductSearch), with a
 *   certificate for that name that this JVM is told to trust;
 * - FTP on port 21: the sync store of files.example (FtpStore).
 * Tests call start() first and stop() at the end.
 */
package servers;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Servers {

	static final String KEY_PASSWORD = "stubpass";

	private static HttpServer web;
	private static HttpsServer search;
	private static FtpStore ftp;

	private Servers() {
	}

	public static synchronized void start() throws Exception {
		if (web != null) {
			return;
		}
		File data = new File("stubs/servers/data").getAbsoluteFile();
		System.setProperty("javax.net.ssl.trustStore", new File(data, "truststore.p12").getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", KEY_PASSWORD);

		String address = InetAddress.getByName("files.example").getHostAddress();
		web = HttpServer.create(new InetSocketAddress(address, 80), 0);
		web.createContext("/", new FileHosts(data));
		web.createContext("/rpc", new UpcRpc(new File(data, "upc.csv"), new FileHosts(data)));
		web.start();

		search = HttpsServer.create(new InetSocketAddress(address, 443), 0);
		search.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(data, "server.p12"))));
		search.createContext("/shopping/search/v1/public/products", new ProductSearch(new File(data, "products.csv")));
		search.start();

		ftp = new FtpStore(address, 21);
		ftp.start();
	}

	public static synchronized void stop() {
		if (web != null) {
			web.stop(0);
			search.stop(0);
			ftp.stop();
			web = null;
			search = null;
			ftp = null;
		}
	}

	/** The folder the FTP store keeps its files in while it runs. */
	public static File ftpHome() {
		return ftp.home();
	}

	private static SSLContext sslContext(File keyStoreFile) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(keyStoreFile);
		try {
			keyStore.load(in, KEY_PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, KEY_PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}
}
